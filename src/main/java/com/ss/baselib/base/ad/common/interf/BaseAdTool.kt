/*
 * Holds the shared state and default behaviour for one ad unit: show flags, revenue, placement
 * fields, and an exponential retry after load errors. On a failure path, loadAdWhenError schedules
 * reLoadRunnable. That runnable marks the next loadAd as a retry, so the attempt counter is kept.
 * Any other loadAd call, or onAdLoaded, sets the counter back to zero. The showAd overloads record
 * the entrance and pass into the four-argument form.
 */
package com.ss.baselib.base.ad.common.interf

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.pow

abstract class BaseAdTool(
    val adType: String,
    val tag: String,
) : IAdTool {

    /**
     * 是否处于显示状态
     */
    var isShowing = false

    /**
     * 是否需要强制加载
     */
    var forceLoad = false

    /**
     * 存在加载失败的情况
     */
    var retryAttempt: Int = 0

    private var error = false

    /**
     * 广告出错重新加载一次广告
     */
    private var isRetry = false

    /**
     * 当前的展示场景
     *
     * @property entrance String
     */
    var entrance = "unknown_entrance"


    /**
     * 当前的ad 唯一标识
     *
     * @property thirdPartyAdId String?
     */
    var thirdPartyAdId: String? = null


    /**
     * 当前展示的广告网络
     *
     * @property adNetwork String?
     */
    var adNetwork: String? = null


    /**
     * 该广告展示的收益
     */
    var curRevenue = 0.0

    /**
     * 出错后延时重新加载广告
     */
    private val reLoadRunnable = Runnable {
        // Set before calling loadAd, so that the base loadAd keeps retryAttempt instead of zeroing
        // it.
        isRetry = true
        loadAd(BaseLibApp.getCurrentActivity())
    }


    /**
     * 出错后调用
     */
    fun loadAdWhenError() {
        // The counter is raised first, so the first retry waits 2 s; after seven scheduled
        // retries, the eighth call stops below.
        retryAttempt++
        if (retryAttempt >= 8) {
            LogUtil.e(tag,"adError, retry load count over 8")
            return
        }
        // The delay is 2^min(retryAttempt, 6) seconds: attempt 3 gives 8 s, and attempts 6 and 7
        // both give 64 s.
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(6.coerceAtMost(retryAttempt)).toLong())
        LogUtil.i(
            tag,
            "adError, retry to load retryAttempt = $retryAttempt, second = ${
                TimeUnit.MILLISECONDS.toSeconds(
                    delayMillis
                )
            } s"
        )
        TaskManager.execThreadPoolTaskDelay(reLoadRunnable, delayMillis)
    }

    override fun getError(): Boolean {
        return error
    }

    override fun setError(flag: Boolean) {
        this.error = flag
    }

    override fun getName(): String {
        return tag
    }

    override fun getRevenue(): Double {
        return curRevenue
    }

    override fun isShowingAd(): Boolean {
        return isShowing
    }


    override fun loadAd(context: Context?) {
        // A retry uses up the flag and keeps the count; any other load starts the backoff again
        // from zero.
        if (isRetry) {
            isRetry = false
        } else {
            retryAttempt = 0
        }
    }

    override fun onAdLoaded() {
        retryAttempt = 0
    }

    override fun onAdLoadError() {
        forceLoad = true
    }

    override fun onAdClick() {
    }

    override fun showAd(entrance: String, adCloseListener: RewardAdCloseListener?) {
        this.entrance = entrance
        showAd(entrance, adCloseListener, null, null)
    }

    override fun showAd(
        entrance: String,
        adCloseListener: RewardAdCloseListener?,
        activity: Activity?
    ) {
        this.entrance = entrance
        showAd(entrance, adCloseListener, activity, null)
    }

    override fun showAd(
        entrance: String,
        adCloseListener: RewardAdCloseListener?,
        activity: Activity?,
        container: ViewGroup?
    ) {
        // The base form only records the entrance; the two shorter overloads pass a null activity
        // and container here.
        this.entrance = entrance
    }


    override fun onAdShow() {
        isShowing = true
    }

    override fun onAdShowError() {
        isShowing = false
        forceLoad = true
    }

    override fun onAdClose() {
        isShowing = false
    }

    override fun loadAdByDestroy(entrance: String) {
    }

}
