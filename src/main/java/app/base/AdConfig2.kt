/*
 * Holds ad setup values: two activity classes, app and unit IDs for several ad networks, an API
 * key, a media-source label, and on/off flags for ad formats, consent and debug. Callers fill the
 * nested Builder through chained with* calls, each returning the same builder. build() then
 * creates a fresh AdConfig2 and copies the builder's values onto it. The ID, key and activity
 * properties have private setters, so outside code can only read them and must set them through
 * the builder. The flags, debug and media source keep public setters and can still be changed
 * after build().
 */
package app.base

import android.app.Activity

class AdConfig2 {
    /**
     * Null until set through the builder, so readers must handle null for both activity classes.
     */
    var splashActivity: Class<out Activity>? = null
        private set

    var mainActivity: Class<out Activity>? = null
        private set

    /**
     * Ad IDs and keys default to an empty string rather than null, and no with* method checks the
     * value it is given.
     */
    var applovinOpenAdId: String = ""
        private set

    var applovinRewardAdId: String = ""
        private set

    var applovinInterAdId: String = ""
        private set

    var applovinBannerId: String = ""
        private set

    var applovinNativeId: String = ""
        private set

    var applovinMrecsId: String = ""
        private set


    /**
     * Like the other ID properties, the private setter means only code inside AdConfig2, including
     * its nested Builder, can assign this.
     */
    var bigoAppId: String = ""
        private set

    var bigoOpenAdId: String = ""
        private set

    var bigoRewardAdId: String = ""
        private set

    var bigoInterAdId: String = ""
        private set

    var admobOpenAdId: String = ""
        private set


    /**
     * Pangle values follow the same pattern: they are readable from outside and assignable only
     * from within this class.
     */
    var pangleAppId: String = ""
        private set

    var pangleOpenAdId: String = ""
        private set

    var toponAppId: String = ""
        private set

    var toponAppKey: String = ""
        private set

    var toponOpenAdId: String = ""
        private set
    
    var toponRewardAdId: String = ""
        private set
    
    var toponInterAdId: String = ""
        private set

    var galdeliaApiKey: String = ""
        private set

    /**
     * Starts as test_self here and in the Builder, so a config made without withUserMediaSource
     * still reads test_self. Unlike the IDs, its setter is public, so it can change after build().
     */
    var userMediaSource:String = "test_self"

    /**
     * Every flag starts false, so a format or option stays off unless the builder or a later
     * assignment turns it on. These setters are public.
     */
    var isBannerEnabled: Boolean = false
        
    var isInterstitialEnabled: Boolean = false

    var isRewardedEnabled: Boolean = false

    var isOpenAdEnabled: Boolean = false

    /**
     * Both consent flags are plain values here; this class only carries them and applies neither.
     */
    var isGdprEnabled:Boolean = false

    var isDebug: Boolean = false

    var isCcpaEnabled:Boolean = false


    /**
     * Keeps its own private copies of every value, so nothing reaches an AdConfig2 until build().
     * One builder can build several configs, each a separate object with the values set so far.
     */
    class Builder {
        private var splashActivity: Class<out Activity>? = null

        private var mainActivity: Class<out Activity>? = null

        private var applovinOpenAdId: String = ""

        private var applovinRewardAdId: String = ""

        private var applovinInterAdId: String = ""

        private var applovinBannerId: String = ""

        private var applovinNativeId: String = ""

        private var applovinMrecsId: String = ""

        private var bigoAppId: String = ""

        private var bigoOpenAdId: String = ""

        private var bigoRewardAdId: String = ""

        private var bigoInterAdId: String = ""

        private var admobOpenAdId: String = ""


        private var pangleAppId: String = ""

        private var pangleOpenAdId: String = ""

        private var toponAppId: String = ""

        /**
         * Topon takes both an app ID and an app key, set separately through withToponAppId and
         * withToponAppKey.
         */
        private var toponAppKey: String = ""
        private var toponOpenAdId: String = ""

        private var toponRewardAdId: String = ""

        private var toponInterAdId: String = ""

        private var galdeliaApiKey: String = ""

        private var bannerEnabled: Boolean = false

        private var interstitialEnabled: Boolean = false

        private var rewardedEnabled: Boolean = false

        private var openAdEnabled: Boolean = false

        private var gdprEnabled: Boolean = false

        private var ccpaEnabled: Boolean = false

        /**
         * Same default as AdConfig2.userMediaSource, so building without withUserMediaSource keeps
         * test_self.
         */
        private var userMediaSource: String = "test_self"

        private var debug: Boolean = false

        /**
         * Each with* method stores its argument and returns this builder through apply, so calls
         * chain in any order. Repeating a call keeps the last value.
         */
        fun withSplashActivity(splashActivity: Class<out Activity>?) = apply {
            this.splashActivity = splashActivity
        }

        fun withMainActivity(mainActivity: Class<out Activity>?) = apply {
            this.mainActivity = mainActivity
        }

        fun withApplovinOpenAdId(applovinOpenAdId: String) = apply {
            this.applovinOpenAdId = applovinOpenAdId
        }

        fun withApplovinRewardAdId(applovinRewardAdId: String) = apply {
            this.applovinRewardAdId = applovinRewardAdId
        }

        fun withApplovinInterAdId(applovinInterAdId: String) = apply {
            this.applovinInterAdId = applovinInterAdId
        }

        fun withApplovinBannerId(applovinBannerId: String) = apply {
            this.applovinBannerId = applovinBannerId
        }

        fun withApplovinNativeId(applovinNativeId: String) = apply {
            this.applovinNativeId = applovinNativeId
        }

        /**
         * The parameter spelling differs from the property name; the value is stored as
         * applovinMrecsId.
         */
        fun withApplovinMrecsId(applovinMRECsId: String) = apply {
            this.applovinMrecsId = applovinMRECsId
        }


        fun withBigoAppId(bigoAppId: String) = apply {
            this.bigoAppId = bigoAppId
        }

        fun withBigoOpenAdId(bigoOpenAdId: String) = apply {
            this.bigoOpenAdId = bigoOpenAdId
        }

        fun withBigoRewardAdId(bigoRewardAdId: String) = apply {
            this.bigoRewardAdId = bigoRewardAdId
        }

        fun withBigoInterAdId(bigoInterAdId: String) = apply {
            this.bigoInterAdId = bigoInterAdId
        }

        fun withAdmobOpenAdId(admobOpenAdId: String) = apply {
            this.admobOpenAdId = admobOpenAdId
        }


        fun withPangleAppId(pangleAppId: String) = apply {
            this.pangleAppId = pangleAppId
        }

        fun withPangleOpenAdId(pangleOpenAdId: String) = apply {
            this.pangleOpenAdId = pangleOpenAdId
        }

        fun withToponAppId(toponAppId: String) = apply {
            this.toponAppId = toponAppId
        }

        fun withToponAppKey(toponAppKey: String) = apply {
            this.toponAppKey = toponAppKey
        }

        fun withToponOpenAdId(toponOpenAdId: String) = apply {
            this.toponOpenAdId = toponOpenAdId
        }

        fun withToponRewardAdId(toponRewardAdId: String) = apply {
            this.toponRewardAdId = toponRewardAdId
        }
        
        fun withToponInterAdId(toponInterAdId: String) = apply {
            this.toponInterAdId = toponInterAdId
        }

        fun withGaldeliaApiKey(galdeliaApiKey: String) = apply {
            this.galdeliaApiKey = galdeliaApiKey
        }

        fun withBannerEnabled(bannerEnabled: Boolean) = apply {
            this.bannerEnabled = bannerEnabled
        }

        fun withInterstitialEnabled(interstitialEnabled: Boolean) = apply {
            this.interstitialEnabled = interstitialEnabled
        }

        fun withRewardedEnabled(rewardedEnabled: Boolean) = apply {
            this.rewardedEnabled = rewardedEnabled
        }

        fun withOpenAdEnabled(openAdEnabled: Boolean) = apply {
            this.openAdEnabled = openAdEnabled
        }

        fun withGdprEnabled(gdprEnabled: Boolean) = apply {
            this.gdprEnabled = gdprEnabled
        }


        fun withCcpaEnabled(ccpaEnabled: Boolean) = apply {
            this.ccpaEnabled = ccpaEnabled
        }

        fun withUserMediaSource(userMediaSource: String) = apply {
            this.userMediaSource = userMediaSource
        }

        fun withDebug(debug: Boolean) = apply {
            this.debug = debug
        }

        /**
         * Assigns values field by field onto a new instance. This compiles because a nested class
         * may use the outer class's private setters. Configs already built keep their values when
         * the builder is changed later, because each property was assigned its own reference.
         */
        fun build(): AdConfig2 {
            val config = AdConfig2()
            config.splashActivity = splashActivity
            config.mainActivity = mainActivity
            config.applovinOpenAdId = applovinOpenAdId
            config.applovinRewardAdId = applovinRewardAdId
            config.applovinInterAdId = applovinInterAdId
            config.applovinBannerId = applovinBannerId
            config.applovinNativeId = applovinNativeId
            config.applovinMrecsId = applovinMrecsId
            config.bigoAppId = bigoAppId
            config.bigoOpenAdId = bigoOpenAdId
            config.bigoRewardAdId = bigoRewardAdId
            config.bigoInterAdId = bigoInterAdId
            config.admobOpenAdId = admobOpenAdId
            config.toponAppId = toponAppId
            config.toponAppKey = toponAppKey
            config.toponOpenAdId = toponOpenAdId
            config.toponRewardAdId = toponRewardAdId
            config.toponInterAdId = toponInterAdId
            config.galdeliaApiKey = galdeliaApiKey
            // The builder's boolean names map to is* properties: bannerEnabled becomes
            // isBannerEnabled, debug becomes isDebug, and so on.
            config.userMediaSource = userMediaSource
            config.isBannerEnabled = bannerEnabled
            config.isInterstitialEnabled = interstitialEnabled
            config.isRewardedEnabled = rewardedEnabled
            config.isOpenAdEnabled = openAdEnabled
            config.isGdprEnabled = gdprEnabled
            config.isDebug = debug
            config.isCcpaEnabled = ccpaEnabled
            return config
        }
    }
}
