package app.sdk.core.base.mediation

import com.ss.baselib.base.util.LogUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Follows each full-screen or inline ad from the show request to its close, by ad type ("open", "reward",
 * "inter", "native", "banner"): which types are on screen now.
 */
object AdEventTracker {
    private const val TAG = "AdEventTracker"
    private val showing = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun getInstance(): AdEventTracker = this

    fun init() {
        showing.clear()
    }

    fun trackShowStart(platform: String, type: String) {
        LogUtil.d(TAG, "show requested $platform $type")
    }

    fun trackImpression(platform: String, type: String, value: Double) {
        showing[type] = true
        LogUtil.d(TAG, "impression $platform $type $value")
    }

    fun trackClick(platform: String, type: String) {
        LogUtil.d(TAG, "click $platform $type")
    }

    fun trackClose(platform: String, type: String, rewarded: Boolean) {
        showing[type] = false
        LogUtil.d(TAG, "close $platform $type rewarded = $rewarded")
    }

    /** True between an ad's impression and its close. */
    @JvmStatic
    fun isAdShowing(type: String): Boolean = showing[type] == true

    /** An ad of this type is on screen, so its host screen must stay. */
    @JvmStatic
    fun isAdAvailable(type: String): Boolean = isAdShowing(type)
}
