/*
 * Builds the link pairs for both tabs and the interactive ad URL. Each tab reads its own fields
 * from the "h5_game_info" config bean. A field that is missing or does not start with "http" is
 * replaced by a constant, and each field is checked on its own. The ad URL comes from config with
 * the device gaid put into it.
 */
package app.minigame.web

import app.stat.StatManager
import com.ss.baselib.base.netConfig.ShotConfigManager

class MiniGameUrls {

    companion object {
        const val TAG = "MiniGame"
        const val DEFAULT_HOME_URL = "https://hall.minigame.vip/money"
        const val DEFAULT_SECOND_PAGE_URL = "https://hall.minigame.vip/money/"

        private const val GAME_BASE_URL = "https://game.gamerplay49.space/"
        private const val AD_URL: String =
            "https://gamerplay49.space?portal=YOUR_PORTAL_ID&l_slot=YOUR_L_SLOT_ID&b_slot=YOUR_B_SLOT_ID&s=YOUR_S_ID"


        /**
         * Reads homePage2 and gameFormat2; a valid homePage2 with an invalid gameFormat2 yields
         * the configured home and GAME_BASE_URL.
         */
        fun getGameLinks(): LinkInfo {
            val bean: MiniGameInfo? =
                ShotConfigManager.getInstance().getBeanAction(
                    "h5_game_info",
                    MiniGameInfo::class.java
                )
            // The "http" check also accepts https values.
            val homepage = if (bean?.homePage2?.takeIf { it.startsWith("http") } != null) {
                bean!!.homePage2!!
            } else {
                AD_URL
            }
            val formats = if (bean?.gameFormat2?.takeIf { it.startsWith("http") } != null) {
                bean!!.gameFormat2!!
            } else {
                GAME_BASE_URL
            }
            return LinkInfo(homepage, formats)
        }


        /**
         * Returns an empty string when the configured URL is null or blank, which the tab takes as
         * the signal to hide the ad icon; every "{gaid}" occurrence is replaced.
         */
        fun getInteractAdUrlWithGaid(): String {
            val rawUrl = ShotConfigManager.getInstance().getInteractAdUrl()
            if (rawUrl.isNullOrBlank()) return ""
            return rawUrl.replace("{gaid}", formatGaid())
        }

        // Inserts dashes into a 32-character gaid so it has the UUID layout 8-4-4-4-12.
        private fun formatGaid(): String {
            var gaid: String = StatManager.getInstance().mobile.gaid
            // Only a non-blank, dash-free value of at least 32 characters is reshaped, into 36
            // characters; characters past index 31 are dropped. Shorter or already dashed values
            // come back unchanged.
            if (gaid.isNotBlank() && !gaid.contains("-") && gaid.length >= 32) {
                gaid = gaid.substring(
                    0,
                    8
                ) + "-" + gaid.substring(8, 12) + "-" + gaid.substring(
                    12,
                    16
                ) + "-" + gaid.substring(16, 20) + "-" + gaid.substring(20, 32)
            }
            return gaid
        }

        /**
         * Reads homePage and gameFormat. The default home has no trailing slash while the default
         * prefix adds one, so pages under the hall count as second-level.
         */
        fun getHallLinks(): LinkInfo {
            val bean: MiniGameInfo? =
                ShotConfigManager.getInstance().getBeanAction(
                    "h5_game_info",
                    MiniGameInfo::class.java
                )
            val homepage = if (bean?.homePage?.takeIf { it.startsWith("http") } != null) {
                bean!!.homePage!!
            } else {
                DEFAULT_HOME_URL
            }
            val formats = if (bean?.gameFormat?.takeIf { it.startsWith("http") } != null) {
                bean!!.gameFormat!!
            } else {
                DEFAULT_SECOND_PAGE_URL
            }

            return LinkInfo(homepage, formats)
        }
    }

}
