/*
 * Gson type token for deserializing a JSON array into MediationConfig objects.
 */
package app.mediation

import com.ss.baselib.base.netConfig.MediationConfig
import com.google.gson.reflect.TypeToken

class MediationConfigListType : TypeToken<List<MediationConfig>>()
