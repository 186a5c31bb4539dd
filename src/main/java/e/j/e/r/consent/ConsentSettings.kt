/*
 * Collects optional Firebase Analytics consent statuses for ad and analytics storage and turns the
 * set ones into a map keyed by consent type.
 */
package e.j.e.r.consent

import com.google.firebase.analytics.FirebaseAnalytics

class ConsentSettings {
    var adStorage: FirebaseAnalytics.ConsentStatus? = null
    var analyticsStorage: FirebaseAnalytics.ConsentStatus? = null

    fun toMap(): MutableMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> {
        // Null fields are skipped, so an untouched instance yields an empty map; LinkedHashMap
        // keeps ad storage ahead of analytics storage.
        val map: MutableMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> = LinkedHashMap()
        adStorage?.run {
            map[FirebaseAnalytics.ConsentType.AD_STORAGE] = this
        }
        analyticsStorage?.let {
            map[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = it
        }
        return map
    }
}
