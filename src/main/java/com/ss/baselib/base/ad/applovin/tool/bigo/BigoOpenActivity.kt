/*
 * Full-screen host activity for an app-open ad. start launches it with an entrance label and a
 * platform name as extras, and onCreate reads them and finds the ad container. The first onResume
 * asks the Bigo tool or TopOn to show the ad and passes this activity as the close listener. Both
 * adClose and run finish the activity, and later resumes also finish it when no open ad is
 * reported available.
 */
package com.ss.baselib.base.ad.applovin.tool.bigo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.sdk.core.base.mediation.AdEventTracker
import app.base.sync.task.SyncTask
import ad.topon.adapter.TopOnAdUtil
import com.safedk.android.utils.Logger
import com.ss.baselib.R
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil

class BigoOpenActivity : AppCompatActivity(), SyncTask, RewardAdCloseListener {

    /** 是否已展示广告 */
    private var adShown = false

    /** 激励广告关闭回调 */
    override fun adClose(fromAd: Boolean, rewardCount: Int) {
        finish()
    }

    override fun run() {
        LogUtil.d("applovin_bigo_open", "adClose")
        finish()
    }

    /**
     * Defaults to "unknown_entrance" both here and in onCreate when the extra is missing.
     */
    private var entrance: String = "unknown_entrance"
    private var adPlatform: String? = null

    companion object Launcher {

        private const val KEY_ENTRANCE = "key_entrance"
        private const val KEY_AD_PLATFORM = "key_ad_platform"

        fun start(context: Context, entrance: String, adPlatform: String) {
            startActivityLogged(
                context,
                Intent(context, BigoOpenActivity::class.java).apply {
                    // NEW_TASK lets start be called from a context that is not an Activity, such
                    // as the application context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(KEY_ENTRANCE, entrance)
                    putExtra(KEY_AD_PLATFORM, adPlatform)
                }
            )
        }

        /** 记录调用日志后启动页面 */
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns after the log line without starting anything.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    private lateinit var adContainer: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bigo_open)
        entrance = intent.getStringExtra(KEY_ENTRANCE) ?: "unknown_entrance"
        adPlatform = intent.getStringExtra(KEY_AD_PLATFORM)
        adContainer = findViewById(R.id.fl_ad_container)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 广告展示中拦截 Home/返回键，否则关闭页面
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key while either SDK reports an open ad on screen;
            // otherwise the activity finishes and the event still goes on to the default handling.
            if (UnityTool.getBigoOpenAdTool()?.isShowingAd == true) return true
            if (TopOnAdUtil.isShowingAd("open")) return true
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // The ad is requested only on the first resume; adShown is set even when the platform
        // matches neither "Bigo" nor "TOPON", in which case nothing is shown and later resumes go
        // to the availability check.
        if (!adShown) {
            if (adPlatform == "Bigo") {
                UnityTool.showBigoOpenAd(entrance, this)
            } else if (adPlatform == "TOPON") {
                TopOnAdUtil.showAd("open", entrance, this, this, adContainer)
            }

            adShown = true
        } else if (!AdEventTracker.isAdAvailable("open")) {
            finish()
        }
    }
}
