/*
 * Holds two pairs of page and format strings that Gson reads from the keys home_page, game_format
 * and their _two variants. Any key that is missing leaves its field null.
 */
package app.minigame.web

import com.google.gson.annotations.SerializedName

data class MiniGameInfo(
    @SerializedName("home_page")
    var homePage: String? = null,
    @SerializedName("game_format")
    var gameFormat: String? = null,
    @SerializedName("home_page_two")
    var homePage2: String? = null,
    @SerializedName("game_format_two")
    var gameFormat2: String? = null
) {
    override fun toString(): String {
        return "NewMiniGameInfo(homePage=$homePage, gameFormat=$gameFormat, homePage2=$homePage2, gameFormat2=$gameFormat2)"
    }
}
