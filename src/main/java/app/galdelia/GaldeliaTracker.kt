/*
 * Keeps the last attribution values from two install callbacks in memory and pushes them on. Both
 * handlers drop empty or "organic" networks before touching campaign fields, then call
 * reportCampaign. reportCampaign maps the raw network to a source label, writes the values to
 * AppPrefs, reports them to Firebase and signals Unity. handleInstallData also stores and logs the
 * advertising id first, even for organic installs.
 */
package app.galdelia

import android.text.TextUtils
import app.analytics.FirebaseReporter
import app.prefs.AppPrefs
import app.stat.StatManager
import app.tracking.galdelia.model.GaldeliaInstallInfo
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.unity.UnityTool

/**
 * Galdelia attribution tracking — shared storage for campaign/attribution data.
 */
object GaldeliaTracker {

    const val AD_NETWORK = "ad_network"
    const val CAMPAIGN_NAME = "campaign_name"
    const val CAMPAIGN_ID = "campaign_id"
    const val SITE_ID = "site_id"
    const val ADVERTISING_ID = "advertising_id"

    const val BYTEDANCE_SOURCE_NAME = "ByteDance Global - Android"
    const val APPLOVIN_SOURCE_NAME = "AppLovin - Android"
    const val UNITY_SOURCE_NAME = "UnityAds - Android"
    const val MINTEGRAL_SOURCE_NAME = "MIntegral - Android"

    const val TIKTOK = "tiktok"
    const val APPLOVIN = "applovin"
    const val APPLIFIER = "applifier"
    const val MINTEGRAL = "mintegral"
    const val EMPTY_GAID = "00000000000000000000000000000000"


    /**
     * Values live in memory only. Each callback overwrites just the fields it sets, so creativeId
     * from handleGaldeliaInstallInfo survives a later handleInstallData.
     */
    private var adNetwork: String = ""
    private var campaignName: String = ""
    private var campaignId: String = ""
    private var advertisingId: String = ""
    private var creativeId: String = ""
    private var siteId: String = ""
    private var adSet: String = ""
    /**
     * Never changed in this object; reportCampaign sends it as is.
     */
    private var agentCode: String = "1"
    /**
     * Never changed in this object; reportCampaign stores and reports it as is.
     */
    private var isFirstInstall: Boolean = true

    /**
     * Empty values and values over 100 characters are skipped, so any earlier stored value for the
     * key stays.
     */
    private fun setShotParam(key: String, value: String) {
        if (!TextUtils.isEmpty(value)) {
            if (value.length > 100) return
            AppPrefs.getInstance().putString3(key, value)
        }
    }

    /**
     * Does nothing while advertisingId is empty. It writes to "shot_gaid" only when the stored
     * value is blank or equals EMPTY_GAID (case ignored), so the first real id kept is never
     * replaced. The event is logged on every call.
     */
    fun reportGaid() {
        val shotGaid = AppPrefs.getInstance().getString("shot_gaid", "")
        if (!TextUtils.isEmpty(advertisingId)) {
            if (EMPTY_GAID.equals(shotGaid, ignoreCase = true) || TextUtils.isEmpty(shotGaid)) {
                AppPrefs.getInstance().putString3("shot_gaid", advertisingId)
            }
            StatManager.logEventWithRemark("galdelia_advertising_id", advertisingId)
        }
    }

    fun handleInstallData(data: Map<String, String>) {
        val adNet = data[AD_NETWORK]
        // A missing key clears the id, and reportGaid then skips.
        advertisingId = data[ADVERTISING_ID] ?: ""
        reportGaid()
        // The return comes after reportGaid and before any campaign field changes, so values set
        // earlier by handleGaldeliaInstallInfo stay.
        if (TextUtils.isEmpty(adNet) || "organic".equals(adNet, ignoreCase = true)) return

        adNetwork = adNet!!
        campaignName = data[CAMPAIGN_NAME] ?: ""
        campaignId = data[CAMPAIGN_ID] ?: ""
        siteId = data[SITE_ID] ?: ""

        reportCampaign()
        GaldeliaAttribution.scheduleRetry()
    }

    /**
     * Galdelia SDK 回调设置属性变量
     */
    fun handleGaldeliaInstallInfo(info: GaldeliaInstallInfo) {
        // Uses the same non-organic test as handleInstallData; the prefs flag below is set only
        // for non-organic networks.
        if (TextUtils.isEmpty(info.adNetwork) || "organic".equals(info.adNetwork, ignoreCase = true)) return
        AppPrefs.getInstance().putBoolean3("is_get_server_campaign", true)
        adNetwork = info.adNetwork ?: ""
        campaignName = info.campaignName ?: ""
        campaignId = info.remoteCampaignId ?: ""
        siteId = info.siteId ?: ""
        // Only this path sets creativeId; handleInstallData leaves it unchanged.
        creativeId = info.creativeName ?: ""
        reportCampaign()
    }

    /**
     * A missing or empty ad_network gives false, as does "organic" in any letter case.
     */
    fun isNonOrganic(data: Map<String, String>): Boolean {
        return !TextUtils.isEmpty(data[AD_NETWORK]) &&
            !"organic".equals(data[AD_NETWORK], ignoreCase = true)
    }

    fun reportCampaign() {
        var ms: String = adNetwork
        var adc: String = campaignName
        // Matching is exact and case-sensitive; any other network, such as "TikTok", passes
        // through unchanged as the source name.
        when (ms) {
            APPLIFIER -> ms = UNITY_SOURCE_NAME
            TIKTOK -> {
                // Cuts the campaign at the first '(': "Summer (v2)" becomes "Summer". Only
                // shot_adc gets this trimmed form; Firebase receives campaignName.
                val index = adc.indexOf('(')
                if (index != -1) {
                    adc = adc.substring(0, index).trim()
                }
                ms = BYTEDANCE_SOURCE_NAME
            }

            MINTEGRAL -> {
                // Copies the campaign name into adSet. The field is kept, so later calls for other
                // networks still send it.
                adSet = campaignName
                ms = MINTEGRAL_SOURCE_NAME
            }

            APPLOVIN -> ms = APPLOVIN_SOURCE_NAME
        }

        // Source and campaign are written even when empty, unlike the fields below, which go
        // through setShotParam.
        AppPrefs.getInstance().putString3("shot_ms", ms)
        AppPrefs.getInstance().putString3("shot_adc", adc)
        setShotParam("shot_ad_campaign_id", campaignId)
        setShotParam("shot_ad_creavive_id", creativeId)
        setShotParam("shot_ad_site_id", siteId)
        setShotParam("shot_ad_set_id", adSet)
        AppPrefs.getInstance().putBoolean3("shot_ad_is_first_install", isFirstInstall)

        FirebaseReporter.reportAdAttribution(
            ms,
            campaignName,
            campaignId,
            creativeId,
            adSet,
            siteId,
            agentCode,
            isFirstInstall
        )

        // Any exception from the Unity message or the config refresh is swallowed, so prefs and
        // Firebase values already written stay in place.
        try {
            UnityTool.sendMsgToUnity("isBonusShow", "0")
            ShotConfigManager.getInstance().handleConfigRefresh()
        } catch (_: Exception) {
        }
    }
}
