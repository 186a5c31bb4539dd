/*
 * Loads and shows Bigo splash ads for the app-open slot and reports each step to the open-ad
 * manager and the statistics trackers. The init block builds one request and loader, then
 * delayLoad schedules the first loadAd after a configured number of seconds. adLoadListener stores
 * the loaded SplashAd with its bid and price and attaches interactionListener. showWithEntrance
 * shows the ad in a full-screen container over the activity content. Finishing, skipping or a
 * display error tears the ad down and requests a new one. The loading flag, the showingAd flag,
 * splashAd and revenueEcpm are shared by these callbacks.
 */
package ad.mediation.bidding

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.openad.OpenAdManager
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager

import app.sdk.core.base.mediation.AdEventTracker
import app.mediation.MediationConfigManager
import app.base.sync.task.SyncTask
import app.ad.stats.AdStatistics

import java.util.concurrent.TimeUnit
import kotlin.math.min

import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest

class BigoOpenAd(adUnitId: String) : BidSource {
    var request: SplashAdRequest? = null
    var loader: SplashAdLoader? = null
    var bid: AdBid? = null
    /**
     * Counts load failures since the last fresh load; it is the exponent of the retry back-off.
     */
    private var retryCount = 0.0

    var splashAd: SplashAd? = null
    private var loading: Boolean = false
    private var showingAd: Boolean = false
    var callback: SyncTask? = null

    private var entrance: String = AdStatistics.openEntrance
    private val adNetwork: String = "Bigo"
    /**
     * Bid price of the loaded ad; getRevenue divides it by 1000 to get the per-impression value.
     */
    var revenueEcpm: Double = 0.0
    var adUnitId: String? = ""
    override fun getStatisticAdType(): String {
        return "bigo_open"
    }

    override fun isAdReady(): Boolean {
        // Has a side effect: when no usable ad is held, a load is started and false is returned.
        if (checkIsAdReadyNoLoad()) {
            return true
        }
        loadAd(entrance)
        return false
    }

    override fun checkIsAdReadyNoLoad(): Boolean {
        // An expired ad counts as not ready even though it is still held.
        return splashAd != null && !splashAd!!.isExpired
    }

    /**
     * 加载广告
     */
    override fun loadAdByDestroy(entrance: String) {
        // Drops any held ad and its revenue before requesting a fresh one, which resets the retry
        // count.
        if (splashAd != null) {
            splashAd!!.destroy()
        }
        splashAd = null
        revenueEcpm = 0.0
        this.entrance = entrance
        LogUtil.e("applovin_bigo_open", "loadAdByDestroy")
        loadAd()
    }

    override fun retrieveAdInfo() {
        revenueEcpm = if (bid == null) 0.0 else bid!!.price
    }

    fun loadAd(entrance: String = this.entrance, isReload: Boolean = false) {
        //判断是否关闭
        if (!MediationConfigManager.findConfig("Bigo", "open").isSwitchOn) {
            LogUtil.e("applovin_bigo_open", "mediationConfig配置关闭，不请求")
            return
        }
        // Retries pass isReload = true, so the back-off keeps growing; any other call starts it
        // again from zero.
        if (!isReload) {
            retryCount = 0.0
            revenueEcpm = 0.0
        }
        // Only one request runs at a time; the flag is cleared again by the load result or by the
        // close and error paths.
        if (loading) {
            return
        }
        bid = null
        loading = true
        showingAd = false
        LogUtil.d("applovin_bigo_open", "loadAd")
        AdStatistics.trackRequest(this.entrance, getStatisticAdType(), adNetwork)
        loader?.loadAd(request)
    }

    var interactionListener: SplashAdInteractionListener? = object : SplashAdInteractionListener {
        override fun onAdError(adError: AdError) {
            LogUtil.d("applovin_bigo_open", "onAdDiaplayError:" + adError.code + " msg:" + adError.message)
            destroyAd()
            showingAd = false
            loading = false
            // A display error throws away the current ad, starts a fresh load, closes the
            // manager's open ad as not shown and runs the waiting callback.
            loadAd(isReload = false)
            adManager?.closeOpenAd("applovin_bigo_open", false)
            AdStatistics.trackError(entrance, getStatisticAdType(), adNetwork, null)
            callback?.run()
        }

        override fun onAdClicked() {
            LogUtil.d("applovin_bigo_open", "onAdClicked")
            AdStatistics.trackClick(entrance, getStatisticAdType(), adNetwork, null)
            AdEventTracker.getInstance().trackClick("Bigo", "open")
        }

        override fun onAdOpened() {
            LogUtil.d("applovin_bigo_open", "onAdOpened")
        }

        override fun onAdFinished() {
            LogUtil.d("applovin_bigo_open", "onAdFinished")
            reloadAd()
        }

        override fun onAdClosed() {
            LogUtil.d("applovin_bigo_open", "onAdClosed")
            // Closing does not reload; finish and skip do that through reloadAd.
            loading = false
            AdEventTracker.getInstance().trackClose("Bigo", "open", false)
        }

        override fun onAdImpression() {
            LogUtil.d("applovin_bigo_open", "onAdImpression")
            adManager?.closeOpenAd("applovin_bigo_open", true)
            AdStatistics.trackShow(entrance, getStatisticAdType(), adNetwork, null, getRevenue())
            // The two trackers get different scales: with a price of 2.0, trackShow gets 0.002 and
            // trackRevenue gets 2000.0.
            AdStatistics.trackRevenue(entrance, getStatisticAdType(), adNetwork, null, revenueEcpm * 1000.0)
            BigoConfig.reportRevenue(getRevenue())
            AdEventTracker.getInstance().trackImpression("Bigo", "open", getRevenue())
        }

        override fun onAdSkipped() {
            LogUtil.d("applovin_bigo_open", "onAdSkipped")
            reloadAd()
        }
    }

    private val adLoadListener = object : AdLoadListener<SplashAd> {
        override fun onAdLoaded(splashAd: SplashAd) {
            bid = splashAd.bid
            // With no bid attached, revenue is 0 and the ad is still kept as loaded.
            revenueEcpm = if (bid == null) 0.0 else bid!!.price
            loading = false
            LogUtil.d("applovin_bigo_open", "onAdLoaded: adNetwork:" + adNetwork + " ----isBigoTest = " + BigoConfig.isEnabled() + " -- mRevenueEcpm = " + revenueEcpm)
            this@BigoOpenAd.splashAd = splashAd
            // Events during showing go to interactionListener, which tears down and reloads the
            // ad.
            this@BigoOpenAd.splashAd?.setAdInteractionListener(interactionListener)
            adManager?.onHasLoadAdEnd("applovin_bigo_open", true)
            AdStatistics.trackLoaded(entrance, getStatisticAdType(), adNetwork, null, getRevenue())
        }

        override fun onError(adError: AdError) {
            loading = false
            LogUtil.e("applovin_bigo_open", "onAdLoadFailed:errorCode:" + adError.code)
            AdStatistics.trackFailed(entrance, getStatisticAdType(), adError.code.toString() + "")
            adManager?.onHasLoadAdEnd("applovin_bigo_open", false)
            retryCount += 1.0
            // Delay is 2^retryCount seconds, capped at 2^5: failures 1 to 4 give 2, 4, 8 and 16 s
            // and are retried; the fifth gives 32 s and stops, so a fresh load gets at most four
            // retries.
            val retryDelay = TimeUnit.SECONDS.toMillis(Math.pow(2.0, min(5.0, retryCount)).toLong())
            // stop retrying once the back-off exceeds 16 seconds
            if (retryDelay > TimeUnit.SECONDS.toMillis(16)) {
                return
            }
            TaskManager.execTaskOnUIThreadDelay({ loadAd(isReload = true) }, retryDelay)
        }
    }
    override fun getAdBid(): AdBid? {
        return bid
    }

    override fun getRevenue(): Double {
        return revenueEcpm / 1000.0
    }

    private fun show() {
        // This is set before the activity check and cleared again when no activity is available
        // and nothing is shown.
        showingAd = true
        val activity: Activity? = BaseLibApp.getAndroidActivity()
        if (activity == null) {
            LogUtil.i("applovin_bigo_open", "showAd error: activity is null")
            showingAd = false
            callback?.run()
            return
        }
        AdEventTracker.getInstance().trackShowStart("Bigo", "open")
        val root = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        adContainer = createContainer(activity, root)
        // A new container is made for each show; the !! holds because it was assigned on the line
        // above.
        splashAd?.showInAdContainer(adContainer!!)
    }

    /**
     * Runs after the ad finishes or is skipped. The container is torn down, the waiting callback
     * runs, the manager and the tracker are told the ad closed, and a new ad is requested.
     */
    private fun reloadAd() {
        destroyAd()
        callback?.run()
        showingAd = false
        loading = false
        adManager?.closeOpenAdByTag("applovin_bigo_open")
        AdEventTracker.getInstance().trackClose("Bigo", "open", false)
        // This is a fresh load, so the retry count and revenue start from zero for the next ad.
        loadAdByDestroy(entrance)
        AdStatistics.trackClose(entrance, getStatisticAdType(), adNetwork, null)
    }


    /**
     * The container fills its parent; with a null root it is built but never attached, and the ad
     * is shown in it anyway.
     */
    private fun createContainer(context: Context, root: ViewGroup?): ViewGroup {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val container: ViewGroup = RelativeLayout(context)
        container.setLayoutParams(params)
        root?.addView(container)
        return container
    }

    val isShowingAd: Boolean
        get() = showingAd
    var adContainer: ViewGroup? = null

    /**
     * lazyInitSecond is in seconds, so a value of 3 schedules the first load after 3000 ms.
     */
    fun delayLoad() {
        val mediationConfig = MediationConfigManager.findConfig("Bigo", "open")
        if (mediationConfig.isSwitchOn) {
            val second = mediationConfig.lazyInitSecond
            LogUtil.e("applovin_bigo_open", "延迟 " + second + " s加载广告")
            TaskManager.execTaskOnUIThreadDelay({ loadAd() }, second * 1000L)
        } else {
            LogUtil.e("applovin_bigo_open", "mediationConfig配置关闭，不请求")
        }
    }

    /**
     * The manager instance is read again on each access, never cached.
     */
    private val adManager: OpenAdManager?
        private get() = OpenAdManager.instance


    private fun destroyAd() {
        if (splashAd != null) {
            splashAd!!.destroy()
        }
        splashAd = null
        if (adContainer != null) {
            adContainer!!.removeAllViews()
        }
        // Without a current activity this returns early: the container's views are cleared but it
        // stays attached and adContainer keeps its reference.
        val activity = BaseLibApp.getAndroidActivity() ?: return
        val root = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        if (root != null) {
            root.removeView(adContainer)
        }
        adContainer = null
    }

    fun showWithEntrance(entrance: String, syncTask: SyncTask?) {
        this.entrance = entrance
        callback = syncTask
        // If no ad is ready, a load is started, nothing is shown and the stored callback is not
        // run here.
        if (isAdReady()) {
            show()
        }
    }

    override fun getNetwork(): String {
        return adNetwork
    }

    /**
     * This block must stay below adLoadListener and the other property initializers, since Kotlin
     * runs them in declaration order and the loader needs the listener already built.
     */
    init {
        // When BigoConfig is enabled, the test slot replaces the constructor's ad unit id.
        this.adUnitId = if (BigoConfig.isEnabled()) "BIGO_TEST_SLOT_ID" else adUnitId
        request = SplashAdRequest.Builder().withSlotId(this.adUnitId).withAppName(AppUtils.getAppName(
            BaseLibApp.getAppContext()))
            .build()
        loader = SplashAdLoader.Builder().withAdLoadListener(adLoadListener).build()
        delayLoad()
    }
}
