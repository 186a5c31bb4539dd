/*
 * Supplies a base fragment that hosts a WebView: subclasses provide the container and assign
 * webView, and loadUrl then configures settings, clients and a JavaScript bridge before loading.
 * Page progress goes from the Chrome client to onProgressChanged2, which shows or hides a lazily
 * found progress bar. Back presses walk the WebView history, and onDestroy hands webView to
 * WebViewHelper.release.
 */
package e.h.a.a.a.e.webview

import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.step.ui.BaseFragment
import app.shared.core.main.common.base.webview.WebViewHelper
import app.shared.core.main.common.base.webview.bridge.JsBridge
import com.melnorex.money.reward.free.R

abstract class BaseWebFragment<Binding : ViewDataBinding> : BaseFragment<Binding>(), KeyEventHandler {

    var loading = false
    var progressBar: ProgressBar? = null
    var ready = false

    var titleView: TextView? = null
    var webView: WebView? = null

    var placeholderView: View? = null

    abstract fun createContainer(): FrameLayout

    /**
     * Runs on every loadUrl call, so settings, both clients and the bridge are applied again each
     * time, and loading is reset to false before the load starts.
     */
    private fun configureAndLoad(w: WebView, url: String) {
        w.settings.apply {
            useWideViewPort = true
            javaScriptEnabled = true
            domStorageEnabled = true

            setAllowFileAccess(false)
            setAllowContentAccess(false)

            setJavaScriptCanOpenWindowsAutomatically(true)
            mediaPlaybackRequiresUserGesture = false

            loadWithOverviewMode = true
        }
        w.webChromeClient = createChromeClient()
        w.webViewClient = createWebViewClient()

        w.addJavascriptInterface(JsBridge(), "xiaobu")

        loading = false
        w.loadUrl(url)
    }

    open fun createWebViewClient(): WebViewClient {
        return EmptyWebViewClient()
    }

    /**
     * Caches the first non-null lookup; a null result is looked up again on the next call.
     */
    fun findProgressBar(): ProgressBar? {
        if (null == progressBar) {
            progressBar = findView(R.id.web_progressBar) as ProgressBar?
        }
        return progressBar
    }

    fun showProgress() {
        val pb = findProgressBar()
        pb?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        val pb = findProgressBar()
        pb?.visibility = View.GONE
    }

    open fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                onProgressChanged2(view, newProgress)
            }
        }
    }

    open fun onProgressChanged2(view: WebView?, newProgress: Int) {
        // 0 through 10 shows the bar, 11 through 94 leaves it as it is, and anything else hides
        // it; for example 50 changes nothing and 100 hides it.
        if (newProgress == 0 || newProgress > 0 && newProgress <= 10) {
            showProgress()
        } else if (newProgress in 11..94) {
            // mid-way progress leaves the bar as it is
        } else {
            hideProgress()
        }
    }

    /**
     * Does nothing while webView is null.
     */
    fun loadUrl(url: String) {
        webView?.let {
            configureAndLoad(it, url)
        }
    }

    /**
     * Consumes only a back key-down while the WebView has history; key-up events and other keys
     * return false so the caller can handle them.
     */
    override fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != event && event.action == KeyEvent.ACTION_DOWN) {
                webView?.let {
                    if (it.canGoBack()) {
                        it.goBack()
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requires webView to be non-null here, since the force-unwrap throws otherwise.
        WebViewHelper.release(webView!!)
    }

    /**
     * Default client from createWebViewClient, with no overrides.
     */
    class EmptyWebViewClient : WebViewClient()
}
