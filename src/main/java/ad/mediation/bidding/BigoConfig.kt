package ad.mediation.bidding

import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.unity.UnityTool

import app.analytics.FirebaseRevenueManager
import app.galdelia.GaldeliaAttribution

/**
 * Bigo Ads 配置常量
 */
object BigoConfig {

    const val APP_ID = "YOUR_BIGO_APP_ID"

    const val INTERSTITIAL_SLOT_ID = "YOUR_BIGO_INTERSTITIAL_SLOT_ID"
    const val REWARD_SLOT_ID = "YOUR_BIGO_REWARD_SLOT_ID"
    const val BANNER_SLOT_ID = "YOUR_BIGO_BANNER_SLOT_ID"

    /**
     * True only in debug mode with the isDebug flag set in the init data.
     */
    fun isEnabled(): Boolean =
        BaseLibApp.debugMode && UnityTool.getInitData().isDebug

    /**
     * Bigo 的收入统一上报
     */
    fun reportRevenue(revenue: Double) {
        // The same amount goes to both Firebase and Galdelia, tagged with bigo as network and
        // source.
        FirebaseRevenueManager.reportAdRevenue("bigo", "bigo", "", "", "", revenue)
        GaldeliaAttribution.sendBigoRevenue(revenue)
    }
}
