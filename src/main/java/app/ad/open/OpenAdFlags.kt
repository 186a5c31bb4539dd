/*
 * Reports, at most once per arming, how long each platform's app-open ad took to load or fail.
 * markAllReady arms the Admob, Applovin and Bigo flags together. reportOpenAdTime then clears the
 * flag that matches its tag and logs one "app_open_ad_time" event. Later calls for the same tag
 * are skipped until markAllReady runs again. The flags live in the companion object, so one set is
 * shared by the whole process.
 */
package app.ad.open

import ad.provider.LogTimeUtil
import app.stat.StatManager

/**
 * App Open 广告耗时上报标志 <br></br>
 * 每个平台的耗时只上报一次.
 */
class OpenAdFlags {
    companion object {
        /**
         * Admob 开屏耗时是否待上报.
         */
        private var isAdmobReady = false

        /**
         * Applovin 开屏耗时是否待上报.
         */
        private var isApplovinReady = false

        /**
         * Bigo 开屏耗时是否待上报.
         */
        private var isBigoReady = false

        /**
         * Must run before reportOpenAdTime can log anything, because every flag starts false and a
         * report with a cleared flag does nothing.
         */
        fun markAllReady() {
            isAdmobReady = true
            isApplovinReady = true
            isBigoReady = true
        }

        fun reportOpenAdTime(tag: String, isSuccess: Boolean) {
            // The success or failure outcome only labels the event; it does not decide whether the
            // event is sent.
            val typeName = if (isSuccess) "success" else "fail"
            // Only these three tags are handled; any other tag, such as "topon_open", logs
            // nothing. The elapsed value is divided by 1000 and given an "s" suffix, so 2500
            // becomes "2.5s".
            when (tag) {
                "admob_open" -> {
                    if (isAdmobReady) {
                        // The flag is cleared before logging, so a repeated success or fail
                        // callback for the same platform adds no second event.
                        isAdmobReady = false
                        StatManager.logEventWithLocation(
                            "app_open_ad_time",
                            typeName,
                            "${LogTimeUtil.getElapsedTime().toFloat() / 1000}s",
                            "admob"
                        )
                    }
                }

                "applovin_open" -> {
                    if (isApplovinReady) {
                        isApplovinReady = false
                        StatManager.logEventWithLocation(
                            "app_open_ad_time",
                            typeName,
                            "${LogTimeUtil.getElapsedTime().toFloat() / 1000}s",
                            "applovin"
                        )
                    }
                }

                "applovin_bigo_open" -> {
                    if (isBigoReady) {
                        isBigoReady = false
                        StatManager.logEventWithLocation(
                            "app_open_ad_time",
                            typeName,
                            "${LogTimeUtil.getElapsedTime().toFloat() / 1000}s",
                            "bigo"
                        )
                    }
                }
            }
        }
    }
}
