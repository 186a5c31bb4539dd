/*
 * Hosts a WebView in an activity and drives a progress indicator from its load events. A subclass
 * assigns webView, then calls loadUrl, which sets up the settings, both clients and the JS bridge
 * before loading the page. The chrome client passes each progress change to onProgressUpdated,
 * which picks an indicator step. The view client calls onPageLoaded when a page finishes and sends
 * non-http links to startMarketUrl. Back presses step through WebView history before closing, and
 * onDestroy releases the WebView.
 */
package com.melnorex.money.reward.free.base.web

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.activity.BaseBarActivity
import com.melnorex.money.reward.free.base.widget.indicator.WebIndicator
import com.ss.baselib.base.util.LogUtil

import app.steps.MoneyManager
import app.util.IntentLauncher
import app.shared.core.main.common.base.webview.WebViewHelper
import app.shared.core.main.common.base.webview.bridge.JsBridge

abstract class BaseWebActivity<Binding : ViewDataBinding> : BaseBarActivity<Binding>() {

    /**
     * Filled either by setWebIndicator or, on first use, by getWebIndicator's layout lookup.
     */
    private var webIndicator: WebIndicator? = null
    var webView: WebView? = null
    var titleView: TextView? = null
    /**
     * Last progress handled; it starts at -1 so the first callback, even 0, is never skipped as a
     * repeat.
     */
    private var progress = -1

    /**
     * Empty hook that subclasses override to act once a page has finished loading.
     */
    open fun onPageLoaded(view: WebView?, url: String?) {

    }

    /**
     * A repeated value returns at once. Otherwise 0 resets the bar, 5 shows it and 50 only moves
     * it. Any other value, such as 95 or 100, moves the bar and then hides it.
     */
    open fun onProgressUpdated(view: WebView?, progress: Int) {
        if (progress == this.progress) return
        this.progress = progress
        when (progress) {
            0 -> {
                resetIndicator()
            }
            in 1..10 -> {
                showIndicator()
            }
            in 11..94 -> {
                setIndicatorProgress(progress)
            }
            else -> {
                setIndicatorProgress(progress)
                hideIndicator()
            }
        }
    }

    private fun createChromeClient() = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            onProgressUpdated(view, newProgress)
        }
    }

    /**
     * The non-null webView argument goes to startMarketUrl because the callback's own view
     * parameter is nullable.
     */
    private fun createWebViewClient(webView: WebView): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onPageLoaded(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                LogUtil.i(tag, "shouldOverrideUrlLoading: ------url 00= ${request?.url}")
                // A null request turns into the text "null", which then takes the non-http branch.
                val uri = request?.url.toString()
                // 非 http(s) 链接交给外部应用处理
                if (!uri.startsWith("http")) {
                    startMarketUrl(uri, webView)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    private fun setupWebView(view: WebView, url: String) {
        val settings = view.settings
        settings.useWideViewPort = true// 设置此属性，可任意比例缩放
        settings.javaScriptEnabled = true// 支持js
        settings.domStorageEnabled = true// 设置DOM storage API是否可用。
        settings.allowFileAccess = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT// 设置缓存模式;
        settings.allowContentAccess = false
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.loadWithOverviewMode = true// 缩放屏幕

        // Both clients are installed before loadUrl, so the first page's progress and finish
        // events reach the indicator and the hooks.
        view.isDrawingCacheEnabled = true
        view.webChromeClient = createChromeClient()
        view.webViewClient = createWebViewClient(view)
        view.addJavascriptInterface(JsBridge(), "xiaobu")
        view.loadUrl(url)
        // Shows the indicator at once, before the first progress callback arrives.
        showIndicator()
    }

    fun getCachedIndicator(): WebIndicator? = webIndicator

    fun setWebIndicator(indicator: WebIndicator?) {
        webIndicator = indicator
    }

    /**
     * Looks the view up again on each call while it is still null. If the layout has no
     * web_indicator, every indicator method does nothing.
     */
    fun getWebIndicator(): WebIndicator? {
        if (webIndicator == null) {
            webIndicator = findViewById(R.id.web_indicator)
        }
        return webIndicator
    }

    fun hideIndicator() {
        getWebIndicator()?.hide()
    }

    fun resetIndicator() {
        getWebIndicator()?.reset()
    }

    fun setIndicatorProgress(progress: Int) {
        getWebIndicator()?.setProgress(progress)
    }

    fun showIndicator() {
        getWebIndicator()?.show()
    }

    /**
     * Requires webView to be assigned first.
     */
    fun loadUrl(url: String) {
        setupWebView(webView!!, url)
    }

    fun startMarketUrl(url: String, webView: WebView) {
        try {
            if (url.startsWith("market://details?")) {
                IntentLauncher.openGooglePlay(this, url)
            } else {
                IntentLauncher.openIntentUrl(this, url, webView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.i(tag, "startMarketUrl: ---- url = $url")
        }
    }

    override fun onBackPressed() {
        // While the click cooldown is active, the press is ignored entirely.
        if (MoneyManager.isClickCooldown()) return
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Expects webView to be assigned, as it is for loadUrl.
        WebViewHelper.release(webView!!)
    }

}
