/*
 * A source-only annotation for value parameters whose companion holds the string keys for
 * attribution user properties; FirebaseReporter uses eight of its eleven keys when it reports ad
 * attribution.
 */
package app.analytics

/*
* 用于表示类对象的 KEY
* */
@Target(AnnotationTarget.VALUE_PARAMETER)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class AttributionParam(){

    companion object{
        const val appVersionKey = "app_version"
        const val countryKey = "country"
        const val mediaSourceKey = "media_source"
        const val adCampaignKey = "ad_campaign"
        const val adCampaignIdKey = "ad_campaign_id"
        const val adCreativeKey = "ad_creative"
        const val adSiteIdKey = "ad_site_id"
        const val adSetKey = "ad_set"
        const val agentCodeKey = "agent_code"
        const val isFirstInstallKey = "is_first_install"
        const val firstDateKey = "first_date"
    }
}
