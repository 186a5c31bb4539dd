/*
 * A source-only annotation limiting parameters to the ad type strings below. The companion object
 * holds those strings, and toNetworkName maps each one to its AdNetwork name for the stats calls.
 */
package app.ad.stats

/**
 * 广告类型注解.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class AdType {

    companion object {
        /**
         * The six mobpub types are the ones that toNetworkName maps to "MAX".
         */
        const val mobpubMediaReward = "mobpub_media_reward"
        const val mobpubMediaScreen = "mobpub_media_screen"
        const val mobpubMediaBanner = "mobpub_media_banner"
        const val mobpubMediaOpen = "mobpub_media_open"
        const val mobpubMediaNative = "mobpub_media_native"
        const val mobpubMediaMrecs = "mobpub_media_mrecs"

        // Admob
        const val admobOpen = "admob_open"

        // Bigo
        const val bigoOpen = "bigo_open"
        const val bigoReward = "bigo_reward"
        const val bigoInter = "bigo_inter"

        // Topon
        const val toponOpen = "topon_open"
        const val toponReward = "topon_reward"
        const val toponInter = "topon_inter"

        // Default
        const val defaultOpen = "default_open"
        const val defaultReward = "default_reward"
        const val defaultInter = "default_inter"
        const val defaultBanner = "default_banner"
        const val defaultNative = "default_native"
        const val defaultMrecs = "default_mrecs"

        /**
         * Matches exact strings: six mobpub types give "MAX", "admob_open" gives "Admob", three
         * bigo types give "Bigo", three topon types give "TOPON", and six default types give
         * "default". Any other string gives "unknown". This includes "" and tags such as
         * "applovin_open".
         */
        fun String.toNetworkName(): String {
            return when (this) {
                // Applovin
                mobpubMediaOpen, mobpubMediaReward, mobpubMediaScreen, mobpubMediaBanner, mobpubMediaNative, mobpubMediaMrecs -> {
                    AdNetwork.maxNetwork
                }
                admobOpen -> {
                    AdNetwork.admobNetwork
                }
                bigoOpen, bigoReward, bigoInter -> {
                    AdNetwork.bigoNetwork
                }
                toponOpen, toponReward, toponInter -> {
                    AdNetwork.toponNetwork
                }
                defaultOpen, defaultBanner, defaultInter, defaultNative, defaultReward, defaultMrecs -> {
                    AdNetwork.defaultNetwork
                }
                else -> {
                    "unknown"
                }
            }
        }
    }
}
