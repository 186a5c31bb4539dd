/*
 * Wraps one AppLovin MaxAdView in MREC format: it loads the view, places it in a caller's
 * container and reports each lifecycle event to the statistics and tracking helpers. Loading
 * starts from loadAd, or from isAdReady when no ad is ready. The listener set in init then records
 * the network, placement ID and revenue on success, or schedules a delayed retry on failure. The
 * adLoading and adReady flags and the retry counter are shared between these calls and the
 * callbacks, and they stop a second request while one is in flight. showAd attaches the view in a
 * task posted to the container, then loads and starts auto-refresh; release clears the container
 * and stops refresh.
 */
package ad.provider

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import app.ads.init.AdSdkInitializer
import app.ad.stats.AdStatistics
import app.sdk.core.base.mediation.AdEventTracker
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * 中矩形广告（MREC / Media Rectangle）控制器
 *
 * 封装 AppLovin MaxAdView 的加载、显示、释放和收益追踪逻辑，
 * 支持指数退避重试和自动刷新。
 *
 * @param mActivity Activity 上下文
 * @param adUnitId  MREC 广告单元 ID
 */
class MrecAdController(mActivity: Activity, adUnitId: String) : IBidding {

    /**
     * Single view created in init and reused for every load and show.
     */
    private val adView: MaxAdView
    /**
     * Statistics entrance label; starts from AdStatistics.mrecsEntrance and is overwritten by
     * every loadAd or showAd call.
     */
    private var entrance: String

    /**
     * Set from the last successful load and reused by display, error, close and click tracking.
     */
    private var network: String? = null
    private var placementId: String? = null
    private var revenue: Double = 0.0

    private var adReady = false
    private var adLoading = false
    /**
     * Count of failures since the last non-retry load, used as the exponent of the retry delay;
     * kept as a Double so it feeds pow directly.
     */
    private var retryCount = 0.0
    /**
     * Weak reference so release can clear the container without keeping it alive.
     */
    private var viewGroupRef: WeakReference<ViewGroup>? = null
    private var closeListener: AdCloseListener? = null
    /**
     * Cleared at the start of every load, so retrieveAdInfo sees 0.0 revenue while a request is
     * pending.
     */
    private var lastAd: MaxAd? = null

    init {
        adView = MaxAdView(adUnitId, MaxAdFormat.MREC, mActivity)
        entrance = AdStatistics.mrecsEntrance

        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                lastAd = maxAd
                LogUtil.e("applovin_mrecs", "onAdLoaded size = ${maxAd.size}")
                network = AdSdkInitializer.normalizeNetworkName(maxAd.networkName)
                placementId = AdSdkInitializer.extractPlacementId(maxAd)
                revenue = maxAd.revenue
                AdStatistics.trackLoaded(
                    entrance, "mobpub_media_mrecs", network, placementId, getRevenue()
                )
                LogUtil.d("applovin_mrecs", "onAdLoaded: adNetwork:$network; thirdPartyAdPlacementId:$placementId; revenue = $revenue")
                // Success resets the backoff and marks the ad ready for checkIsAdReadyNoLoad and
                // isAdReady.
                retryCount = 0.0
                adLoading = false
                adReady = true
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.e("applovin_mrecs", "onAdLoadFailed:errorCode:$error")
                AdStatistics.trackFailed(
                    entrance, "mobpub_media_mrecs", error.code.toString()
                )
                // Delay is 2^retryCount seconds with the exponent capped at 6: first failure waits
                // 2 s, second 4 s, sixth and later 64 s; retry = true keeps the count from being
                // reset.
                retryCount++
                adLoading = false
                adReady = false
                // 指数退避重试
                val delayMillis = TimeUnit.SECONDS.toMillis(
                    2.0.pow(retryCount.coerceAtMost(6.0)).toLong()
                )
                TaskManager.execTaskOnUIThreadDelay({ loadAd(retry = true) }, delayMillis)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtil.e("applovin_mrecs", "onAdDisplayed")
                AdStatistics.trackShow(
                    entrance, "mobpub_media_mrecs", network, placementId, maxAd.revenue
                )

                // 上报广告收益
                AdSdkInitializer.trackMaxAd(maxAd)
                AdEventTracker.getInstance().trackImpression("MAX", "native", maxAd.revenue)
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, errorCode: MaxError) {
                LogUtil.e("applovin_mrecs", "onAdDisplayFailed:errorCode:$errorCode \n $maxAd")
                AdStatistics.trackError(
                    entrance, "mobpub_media_mrecs", network, placementId
                )
                // A display failure is reported to the listener as a close with false, then a
                // fresh load is requested.
                closeListener?.adClose(false)
                loadAd()
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtil.e("applovin_mrecs", "onAdHidden:")
                AdStatistics.trackClose(
                    entrance, "mobpub_media_mrecs", network, placementId
                )
                closeListener?.adClose(true)

                AdEventTracker.getInstance().trackClose("MAX", "native", false)
            }

            override fun onAdCollapsed(ad: MaxAd?) {
            }

            override fun onAdExpanded(ad: MaxAd?) {
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtil.e("applovin_mrecs", "onAdClicked")
                AdStatistics.trackClick(
                    entrance, "mobpub_media_mrecs", network, placementId
                )

                AdEventTracker.getInstance().trackClick("MAX", "native")
            }
        })

        // The revenue callback only logs; revenue reporting happens in onAdDisplayed.
        adView.setRevenueListener { ad: MaxAd -> logAdRevenue(ad) }
    }

    private fun logAdRevenue(ad: MaxAd) {
        LogUtil.i("applovin_mrecs", "onAdRevenuePaid: revenue = ${ad.revenue}")
    }

    /**
     * Walks the view tree recursively and logs only leaf views with their measured size.
     */
    private fun logViewTree(view: View) {
        if (view is ViewGroup) {
            view.children.forEach {
                logViewTree(it)
            }
        } else {
            LogUtil.e("applovin_mrecs", "printView view = $view, ${view.width} * ${view.height}")
        }
    }

    // ==================== IBidding 接口实现 ====================

    override fun getStatisticAdType(): String = "mobpub_media_mrecs"

    /**
     * Empty string until a load has succeeded.
     */
    override fun getNetwork(): String = network ?: ""

    override fun getRevenue(): Double = revenue

    override fun checkIsAdReadyNoLoad(): Boolean = adReady

    /**
     * Unlike checkIsAdReadyNoLoad, a not-ready result also starts a load, which loadAd refuses if
     * one is already pending.
     */
    override fun isAdReady(): Boolean {
        val isReady = checkIsAdReadyNoLoad()
        if (!isReady) loadAd()
        return isReady
    }

    /**
     * Resyncs revenue with lastAd; with no last ad it drops to 0.0. Double.compare treats two NaN
     * values as equal, so no change is made then.
     */
    override fun retrieveAdInfo() {
        var realRevenue = lastAd?.revenue ?: 0.0
        if (java.lang.Double.compare(realRevenue, revenue) != 0) {
            LogUtil.e("applovin_reward", "修正广告价值为：$realRevenue")
            revenue = realRevenue
        }
    }

    // ==================== 生命周期 ====================

    override fun loadAdByDestroy(entrance: String) {
    }

    /**
     * Only detaches and stops refresh; the view is not destroyed here.
     */
    fun release() {
        viewGroupRef?.get()?.removeAllViews()
        adView.stopAutoRefresh()
    }

    // ==================== 加载与显示 ====================

    /**
     * 加载 MREC 广告
     *
     * @param entrance 广告请求入口标识
     * @param retry    是否为重试请求（重试时不重置重试计数）
     * @return 是否开始了加载
     */
    fun loadAd(entrance: String = this.entrance, retry: Boolean = false): Boolean {
        // Refuses overlapping requests and returns false so callers know nothing was sent.
        if (adLoading) {
            LogUtil.e("applovin_mrecs", "adLoading no request")
            return false
        }
        // A caller-initiated load restarts the backoff at 2 s.
        if (!retry) retryCount = 0.0
        adLoading = true
        lastAd = null
        LogUtil.i("applovin_mrecs", "loadAd")
        this.entrance = entrance
        // Each request carries the install day count as its placement string.
        adView.placement = StatAppUtil.getInstallDays().toString()
        AdStatistics.trackRequest(this.entrance, "mobpub_media_mrecs", null)
        adView.loadAd()
        return true
    }

    /**
     * 将广告视图添加到指定容器并开始自动刷新
     *
     * @param entrance  广告入口标识
     * @param viewGroup 展示广告的容器
     * @param listener  广告关闭回调
     */
    fun showAd(entrance: String, viewGroup: ViewGroup, listener: AdCloseListener?) {
        // While a load is pending nothing is shown, and the previous entrance and listener are
        // kept.
        if (adLoading) {
            LogUtil.e("applovin_mrecs", "adLoading no request")
            return
        }

        this.entrance = entrance
        closeListener = listener
        viewGroupRef = WeakReference(viewGroup)
        // Container is emptied right away, but the ad view is added only when the posted task
        // runs.
        viewGroup.removeAllViews()

        AdEventTracker.getInstance().trackShowStart("MAX", "native")

        // Layout params, attach, load and auto-refresh all run in this posted task, after the
        // current message in the container's queue.
        viewGroup.post {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            adView.layoutParams = params
            viewGroup.addView(adView)

            // The load is sent only once the view is in the container, with the entrance passed to
            // showAd.
            loadAd(entrance)

            adView.startAutoRefresh()
        }
    }
}
