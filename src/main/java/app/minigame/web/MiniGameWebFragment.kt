/*
 * Shows one tab's web page and sends its links to the right place. initView reads the URL type,
 * home page and prefix from the arguments and replaces invalid values with the hall defaults.
 * initData loads the home page and injects the JS bridge. The chrome client sets loading once
 * progress reaches 100, and onPageStarted clears it, so links are intercepted only on a fully
 * loaded page. ready is set when a load fails offline, and a network event then reloads the home
 * page. loadUrls lets the tab fragment swap both links.
 */
package app.minigame.web

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.constants.Constants
import app.stat.StatManager
import app.ui.binding.MiniGameChildFragmentBinding
import e.h.a.a.a.e.webview.BaseWebFragment
import com.melnorex.money.reward.free.base.module.minigame.MiniGameUtils
import com.melnorex.money.reward.free.base.web.WebActivity
import com.ironsource.sdk.mediation.R
import com.ss.baselib.base.util.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MiniGameWebFragment : BaseWebFragment<MiniGameChildFragmentBinding>() {

    companion object {
        const val KEY_URL_TYPE = "key_url_type"
        const val KEY_HOME_PAGE = "key_home_page"
        const val KEY_SECOND_PAGE_PREFIX = "key_second_page_prefix"

        private const val HTTPS_PREFIX = "https://"
        private const val HTTP_PREFIX = "http://"
    }


    /**
     * Set by the tab fragment to 0 or 3; selects the stat event and the WebActivity type.
     */
    private var urlType = 0
    /**
     * Controls the page-shown statistics in onPageFinished.
     */
    private var resumed = false
    private var homePage = ""
    private var secondPagePrefix = ""
    override fun getPageType(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return com.melnorex.money.reward.free.R.layout.fragment_mini_game_child
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        // getInt yields 0 when the key is absent.
        urlType = arguments?.getInt(KEY_URL_TYPE) ?: 0
        // A null or non-http value falls back to the hall default on both tabs, not to the game
        // tab's constants.
        homePage = arguments?.getString(KEY_HOME_PAGE) ?: MiniGameUrls.DEFAULT_HOME_URL
        if (!homePage.startsWith("http")) {
            homePage = MiniGameUrls.DEFAULT_HOME_URL
        }
        secondPagePrefix = arguments?.getString(KEY_SECOND_PAGE_PREFIX) ?: MiniGameUrls.DEFAULT_SECOND_PAGE_URL
        if (!secondPagePrefix.startsWith("http")) {
            secondPagePrefix = MiniGameUrls.DEFAULT_SECOND_PAGE_URL
        }
    }

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        resumed = false
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        resumed = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun createContainer(): FrameLayout {
        return mBinding.fragWebParent
    }

    override fun initData() {
        webView = findCachedView(R.id.webView) as WebView?
        loadUrl(homePage)
        // The bridge is injected after the home load has been issued.
        MiniGameUtils.injectJsBridge(webView)
    }

    override fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                onProgressChanged2(view, newProgress)
                // The current script is reapplied on every progress step, not only at the end.
                MiniGameUtils.loadCurrentScript(webView)
                // True only at full progress; shouldOverrideUrlLoading acts only then.
                loading = newProgress == 100
            }
        }
    }

    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Logged only while the page is visible; type 0 and other types log different
                // events.
                if (resumed) {
                    if (urlType == 0) {
                        StatManager.logSimpleEvent("show_minigame_page1")
                    } else {
                        StatManager.logSimpleEvent("show_qiezih5_page1")
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // A new load clears both flags, so link interception pauses until progress reaches
                // 100 again.
                ready = false
                loading = false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                // ready is set only when the error happens with no network, so onNetNormalEvent
                // retries only those failures.
                if (!AppUtils.isNetworkAvailable()) {
                    ready = true
                }
            }

            /**
             * The prefix is checked before the home page, case-insensitively. With the hall
             * defaults, a link under home plus "/" opens in WebActivity, a link equal to the home
             * page loads in place, and any other http(s) link goes to an external app.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (loading) {
                    val url: String = request?.url.toString()
                    if (url.isNotBlank() && (url.startsWith(HTTP_PREFIX) || url.startsWith(
                            HTTPS_PREFIX
                        ))
                    ) {
                        // Second-level pages open in their own web page, other foreign links in the browser.
                        if (url.startsWith(secondPagePrefix, true)) {
                            // Types 0 and 1 map to 1 and anything else, such as the second tab's
                            // 3, maps to 4.
                            val t = if (urlType == 0 || urlType == 1) {
                                1
                            } else {
                                4
                            }
                            WebActivity.start(hostActivity, t, url)
                            return true
                        }
                        if (!url.startsWith(homePage, true)) {
                            openExternalUrl(url)
                            return true
                        }
                    }
                }
                // Blank or non-http(s) links, and every link while loading is false, get the
                // default handling.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * Reached from the tab fragment's reward callback.
     */
    fun initMiniGame() {
        MiniGameUtils.autoEnterGame(webView)
    }

    /**
     * Sends an ACTION_VIEW intent and adds the BROWSABLE category only for http(s) links. Any
     * exception, such as having no app that handles the link, is printed and swallowed.
     */
    fun openExternalUrl(url: String) {
        try {
            startActivity(Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(url)
                if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    public fun onNetNormalEvent(event: Constants?) {
        // Reloads only after an offline failure; the WebView is looked up again if it is null.
        if (ready) {
            if (webView == null) {
                webView = findCachedView(R.id.webView) as WebView?
            }
            loadUrl(homePage)
        }
    }

    /**
     * Called from the tab's refreshCurrentPage. Both fields are replaced before loading, so later
     * link routing uses the new values.
     */
    fun loadUrls(homePage: String, secondPagePrefix: String) {
        this.homePage = homePage
        this.secondPagePrefix = secondPagePrefix
        loadUrl(homePage)
    }
}
