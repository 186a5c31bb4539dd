package com.melnorex.money.reward.free.base.module.minigame

import android.webkit.WebView
import app.shared.core.main.common.base.webview.bridge.JsBridge

/**
 * The scripts the app runs in its mini-game pages. Hall pages get links that open in the same view (so the page's
 * link routing sees them); other game pages get none. autoEnterGame presses the page's first play button.
 */
object MiniGameUtils {
    private const val HALL_SCRIPT =
        "(function(){var a=document.querySelectorAll('a[target]');for(var i=0;i<a.length;i++){a[i].removeAttribute('target');}})();"
    private const val ENTER_GAME_SCRIPT =
        "(function(){var b=document.querySelector('[class*=play],[id*=play]');if(b){b.click();}})();"

    private var currentScript: String? = HALL_SCRIPT

    fun injectJsBridge(webView: WebView?) {
        webView?.addJavascriptInterface(JsBridge(), "xiaobu")
    }

    /** true: hall pages under the default hall URL; false: other game pages. */
    fun selectScriptByMode(hallMode: Boolean) {
        currentScript = if (hallMode) HALL_SCRIPT else null
    }

    fun loadCurrentScript(webView: WebView?) {
        currentScript?.let { webView?.evaluateJavascript(it, null) }
    }

    fun autoEnterGame(webView: WebView?) {
        webView?.evaluateJavascript(ENTER_GAME_SCRIPT, null)
    }
}
