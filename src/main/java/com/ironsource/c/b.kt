/*
 * Offers three static string getters: the SDK version from SDKUtils, a field read from another
 * class, and the fixed string "7".
 */
package com.ironsource.c

import com.ironsource.sdk.utils.SDKUtils

class b {

    companion object {

        @JvmStatic
        fun a(): String = SDKUtils.getSDKVersion()

        @JvmStatic
        fun b(): String = com.ironsource.sdk.e.a.a.a

        @JvmStatic
        fun c(): String = "7"
    }
}
