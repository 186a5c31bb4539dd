/*
 * Holds a page's home URL and the prefix that marks its second-level pages.
 */
package app.minigame.web

data class LinkInfo(
    var homePage: String,
    var secondPagePrefix: String
)
