/*
 * Logs a set of ad attribution values and stores each one as a Firebase Analytics user property
 * under the matching AttributionParam key. It also exposes the single-property setter for other
 * callers.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.util.LogUtil

object FirebaseReporter {

    /**
     * Fetched once, when the object is first used, from the base library's app context, so that
     * context must already be available.
     */
    private var analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(
        BaseLibApp.getAppContext())

    fun reportAdAttribution(
        mediaSource: String,
        adCampaign: String,
        adCampaignId: String,
        adCreative: String,
        adSet: String,
        adSite: String,
        agentCode: String,
        isFirstInstall: Boolean) {

        LogUtil.d("firebase",
            "media_source:${mediaSource}; ad_campaign:${adCampaign }; ad_campaign_id:${adCampaignId }; " +
                "ad_creative:${adCreative }; ad_set:${adSet }; " +
                "ad_site_id:${adSite }; agent_code:${agentCode }; " +
                "is_first_install:${isFirstInstall };" )

        setUserProperty(AttributionParam.mediaSourceKey, mediaSource)
        setUserProperty(AttributionParam.adCampaignKey, adCampaign)
        setUserProperty(AttributionParam.adCampaignIdKey, adCampaignId)
        setUserProperty(AttributionParam.adCreativeKey, adCreative)
        setUserProperty(AttributionParam.adSetKey, adSet )
        setUserProperty(AttributionParam.adSiteIdKey, adSite )
        setUserProperty(AttributionParam.agentCodeKey, agentCode )
        // User properties hold strings, so the boolean is stored as "true" or "false".
        setUserProperty(AttributionParam.isFirstInstallKey, isFirstInstall.toString() )
    }

    /**
     * Every write is logged first; a null value makes Firebase remove the property.
     */
    fun setUserProperty(key: String, value: String?) {
        LogUtil.d("firebase","key:$key, value:$value")
        analytics.setUserProperty(key, value)
    }
}
