/*
 * Opens a web page chosen by intent extras and uses a type code to decide which counters and
 * statistics it updates. initView binds the views and injects the mini-game bridge. initData reads
 * the extras, sets the title and loads the URL. After a page loads, the current mini-game script
 * is loaded, and pressing the back icon closes the screen.
 */
package com.melnorex.money.reward.free.base.web

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.module.minigame.MiniGameUtils
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager

import app.stat.StatManager
import app.steps.MoneyManager
import app.task.advanced.DailyTaskTracker
import app.ui.binding.ActivityWebBinding

class WebActivity : BaseWebActivity<ActivityWebBinding>() {

    companion object {
        private const val KEY_URL_TYPE = "key_url_type"
        private const val KEY_URL = "key_url"
        private const val KEY_TITLE = "key_title"

        /**
         * These values travel in the intent; only the reward, mini-game and QIEZI types trigger
         * counters or events.
         */
        const val TYPE_DEFAULT = 0
        const val TYPE_MINI_GAME = 1
        const val TYPE_REWARD_A = 2
        const val TYPE_REWARD_B = 3
        const val TYPE_QIEZI = 4
        const val TYPE_FALLBACK = 5

        /**
         * Passing a null title makes initData fall back to the mini_game string.
         */
        fun start(context: Context, urlType: Int, url: String, title: String? = null) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(KEY_URL_TYPE, urlType)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            context.startActivity(intent)
        }
    }

    /**
     * Used when the intent carries no type extra.
     */
    private var urlType = TYPE_FALLBACK
    private var url: String? = null
    private var title: String? = null
    private lateinit var flTitle: FrameLayout

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun getAdjustableView(): View {
        return flTitle
    }

    /**
     * Assigns webView, which loadUrl in initData needs.
     */
    override fun initView() {
        titleView = findViewById(R.id.tv_title)
        flTitle = findViewById(R.id.layout_top)
        webView = findViewById(R.id.webView)
        // The cast requires layout_top to sit in a LinearLayout; its top margin is forced to 0.
        val layoutParams = flTitle.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = 0
        flTitle.layoutParams = layoutParams
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view ->
            onBackClick(view)
        }

        MiniGameUtils.injectJsBridge(webView)
    }

    override fun initData() {
        intent?.run {
            urlType = getIntExtra(KEY_URL_TYPE, TYPE_FALLBACK)
        }
        url = intent?.getStringExtra(KEY_URL)
        title = intent?.getStringExtra(KEY_TITLE) ?: getString(R.string.mini_game)
        titleView?.run {
            text = title
        }
        LogUtil.i("WebActivity", "initGifAd: ----------- url = $url")
        // A null or blank URL loads nothing, so the indicator is never shown.
        url?.let {
            if (it.isNotBlank()) {
                loadUrl(it)
            }
        }

        // Counts are raised at open time whenever the network check passes, whether or not the
        // page loads. Type A raises the app luck count and type B the games played count.
        if (AppUtils.isNetworkOK()) {
            if (urlType == TYPE_REWARD_A) {
                DailyTaskTracker.incrementAppLuckCount()
            } else if (urlType == TYPE_REWARD_B){
                DailyTaskTracker.incrementDayPlayGamesCount()
            }
        }
    }

    private fun onPageLoadedDelayed() {
        MiniGameUtils.loadCurrentScript(webView)
    }

    /**
     * Queues a script load on the UI thread 500 ms later. Together with the load at progress 100,
     * the script can be loaded twice for one page.
     */
    override fun onPageLoaded(view: WebView?, url: String?) {
        TaskManager.execTaskOnUIThreadDelay({
            onPageLoadedDelayed()
        }, 500)
        if (urlType == TYPE_MINI_GAME) {
            StatManager.logSimpleEvent("show_minigame_page2")
        } else if (urlType == TYPE_QIEZI) {
            StatManager.logSimpleEvent("show_qiezih5_page2")
        }
    }

    override fun onProgressUpdated(view: WebView?, progress: Int) {
        // Calls the base method first so the indicator still updates.
        super.onProgressUpdated(view, progress)
        if (progress == 100) {
            MiniGameUtils.loadCurrentScript(webView)
        }
    }

    /**
     * Unlike the system back press, this ignores WebView history and closes the screen directly.
     */
    private fun onBackClick(view: View) {
        if (MoneyManager.isClickCooldown()) return
        stopTracking()
        finish()
    }
}
