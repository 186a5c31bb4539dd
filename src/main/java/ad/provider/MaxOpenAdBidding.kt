/*
 * Owns one AppLovin MAX app-open ad: it creates the ad, loads it when the MAX open mediation
 * switch is on, shows it on request and reports its lifecycle to AdStatistics, AdEventTracker and
 * OpenAdManager. The class is its own MaxAdListener, so the SDK callbacks drive its state. A load
 * stores network and revenue, a hide clears the ad and loads the next one, and a failed load
 * retries while the network is up, within an error limit. loadAdByDestroy replaces the SDK object
 * and loads at once, while the constructor's first load waits for the configured delay.
 */
package ad.provider

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.ad.openad.OpenAdManager
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import app.sdk.core.base.mediation.AdEventTracker
import app.mediation.MediationConfigManager
import app.ads.init.AdSdkInitializer
import app.ad.stats.AdStatistics
import app.prefs.AppPrefs

open class MaxOpenAdBidding(private val adUnitId: String) : MaxAdListener, IBidding {
    private var maxAd: MaxAd? = null
    private var appOpenAd: MaxAppOpenAd? = null

    private var entrance: String = AdStatistics.openEntrance
    private var revenue: Double = 0.0
    private var adNetwork: String? = null
    private var thirdPartyPlacementId: String? = null

    /**
     * Counts failed loads that were retried. It is reset by a successful load, resetAndLoad and
     * loadAdByDestroy.
     */
    private var errorRetryCount = 0
    private var lastNetwork: String? = null
    /**
     * Read in init from the preference key that onAdDisplayed writes.
     */
    private var lastShowTime: Long = 0
    // Set by loadAdByDestroy so the next load runs even if an ad is still ready
    private var forceReload = false
    /**
     * True from showAdNow until a hide, a display failure, or a new load or teardown clears it.
     */
    private var showingAd = false

    init {
        init(false)
    }

    fun getAdUnitId(): String = adUnitId

    /**
     * Returns silently when there is no app context. Each call makes a new MaxAppOpenAd bound to
     * this listener, and forceLoad picks an immediate loadAd over the delayed path.
     */
    fun init(forceLoad: Boolean = false) {
        val context = BaseLibApp.getAppContext() ?: return
        val ad = MaxAppOpenAd(adUnitId, context)
        ad.setListener(this)
        ad.setRevenueListener { ad -> onRevenuePaid(ad) }
        appOpenAd = ad

        val prefs = AppPrefs.getInstance()
        lastShowTime = prefs.getLong("key_open_ad_show_time", 0)

        if (!forceLoad) {
            delayLoad()
        } else {
            loadAd()
        }
    }

    fun delayLoad() {
        val mediationConfig = MediationConfigManager.findConfig("MAX", "open")
        if (mediationConfig.isSwitchOn == true) {
            val lazyInitTime = mediationConfig.lazyInitSecond
            LogUtil.e("applovin_open", "延迟 ${lazyInitTime} s加载广告")
            TaskManager.execTaskOnUIThreadDelay({
                loadAdFromDelay()
            }, lazyInitTime * 1000L)
        } else {
            LogUtil.e("applovin_open", "mediationConfig配置关闭，不请求")
        }
    }

    private fun loadAdFromDelay() {
        loadAd()
    }

    fun loadAd() {
        val mediationConfig = MediationConfigManager.findConfig("MAX", "open")
        if (mediationConfig.isSwitchOn != true) {
            LogUtil.e("applovin_open", "mediationConfig配置关闭，不请求")
            return
        }

        // Worked case: failures raise the count to 1, 2 and 3, and each of those retries. The
        // fourth failure makes the count 4 and the request stops here, so at most four attempts
        // fail in a row while the network is up.
        if (errorRetryCount > 3) {
            LogUtil.i("ApplovinOpenAdTool", "loadAd: ------ stop, error too much.   errorRetryTimes = $errorRetryCount")
            return
        }
        LogUtil.d("applovin_open", "loadAd")

        // forceReload skips the ready check for one request only, since it is cleared right after.
        if (checkIsAdReadyNoLoad() && !forceReload) {
            LogUtil.e("applovin_open", "ad is ready, no load")
            return
        }
        forceReload = false

        showingAd = false
        revenue = 0.0
        maxAd = null

        LogUtil.d("applovin_open", "is not ready loadAd")

        AdStatistics.trackRequest(entrance, "mobpub_media_open", null)
        appOpenAd?.loadAd()
    }

    /**
     * Lets loading resume after loadAd has stopped at the error limit.
     */
    fun resetAndLoad() {
        errorRetryCount = 0
        loadAd()
    }

    /**
     * Tears down the SDK object and its data, then init(true) creates a replacement and loads it
     * at once. forceReload makes that load skip the ready check.
     */
    override fun loadAdByDestroy(entrance: String) {
        appOpenAd?.destroy()
        showingAd = false
        revenue = 0.0
        lastNetwork = null
        thirdPartyPlacementId = null
        maxAd = null
        this.entrance = entrance

        forceReload = true
        errorRetryCount = 0
        this.entrance = entrance

        LogUtil.d("applovin_open", "reloadAd")
        init(true)
    }

    fun showAd(entrance: String) {
        this.entrance = entrance
        showIfReady()
    }

    /**
     * Nothing happens until the AppLovin SDK is initialized. A ready ad is shown on the UI thread
     * if the switch is on; otherwise a load is requested and no show is queued for later.
     */
    private fun showIfReady() {
        if (appOpenAd == null) return

        val context = BaseLibApp.getAppContext() ?: return
        if (AppLovinSdk.getInstance(context).isInitialized == true) {
            if (checkIsAdReadyNoLoad()) {
                val mediationConfig = MediationConfigManager.findConfig("MAX", "open")
                if (mediationConfig.isSwitchOn != true) {
                    LogUtil.e("applovin_open", "mediationConfig配置关闭，不展示")
                    return
                }

                AdEventTracker.getInstance().trackShowStart("MAX", "open")
                TaskManager.execTaskOnUIThread {
                    showAdNow()
                }
            } else {
                loadAd()
            }
        }
    }

    private fun showAdNow() {
        showingAd = true
        // The entrance is passed to the SDK as the placement for this show.
        appOpenAd?.showAd(entrance)
    }

    /**
     * Works like checkIsAdReadyNoLoad, but a negative answer also calls loadAd.
     */
    override fun isAdReady(): Boolean {
        val ready = checkIsAdReadyNoLoad()
        if (!ready) {
            loadAd()
        }
        return ready
    }

    /**
     * Readiness comes only from the SDK's isReady; maxAd and revenue are not consulted.
     */
    override fun checkIsAdReadyNoLoad(): Boolean {
        return appOpenAd?.isReady ?: false
    }

    /**
     * Copies the held ad's revenue, or 0.0 when there is no ad, into revenue.
     */
    override fun retrieveAdInfo() {
        val revenue = if (maxAd == null) 0.0 else maxAd!!.revenue
        if (java.lang.Double.compare(revenue, this.revenue) != 0) {
            LogUtil.e("applovin_open", "修正广告价值为：$revenue")
            this.revenue = revenue
        }
    }

    override fun getRevenue(): Double {
        return this.revenue
    }

    override fun getNetwork(): String {
        return adNetwork ?: ""
    }

    override fun getStatisticAdType(): String {
        return "mobpub_media_open"
    }

    /**
     * Network, placement and revenue are stored before reporting, so this event and later show,
     * click and close events carry them.
     */
    override fun onAdLoaded(ad: MaxAd) {
        this.maxAd = ad
        adNetwork = AdSdkInitializer.normalizeNetworkName(ad.networkName)
        lastNetwork = adNetwork
        thirdPartyPlacementId = AdSdkInitializer.extractPlacementId(ad)
        revenue = ad.revenue

        LogUtil.d(
            "applovin_open",
            "onAdLoaded: adNetwork:${adNetwork}; thirdPartyAdPlacementId:$thirdPartyPlacementId; revenue:$revenue"
        )

        AdStatistics.trackLoaded(entrance, "mobpub_media_open", adNetwork, thirdPartyPlacementId, getRevenue())

        DebugUtil.log("loadEnd success  mRevenue = $revenue")
        getOpenAdManager().onHasLoadAdEnd("applovin_open", true)
        errorRetryCount = 0
    }

    /**
     * OpenAdManager is told about the failure first. The retry follows at once, with no delay, and
     * only while the network is available.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        LogUtil.e("applovin_open", "onAdLoadFailed:errorCode:" + error.code + ", " + error.message)
        DebugUtil.log("loadEnd fail")
        AdStatistics.trackFailed(entrance, "mobpub_media_open", error.code.toString())

        getOpenAdManager().onHasLoadAdEnd("applovin_open", false)

        if (AppUtils.isNetworkAvailable()) {
            errorRetryCount++
            LogUtil.i("ApplovinOpenAdTool", "loadAd: ------   errorRetryTimes = $errorRetryCount")
            loadAd()
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        LogUtil.e("applovin_open", "onAdDisplayed:$adNetwork")
        DebugUtil.log("onAdDisplayed")

        // This is the key that init reads into lastShowTime.
        AppPrefs.getInstance().putLong3("key_open_ad_show_time", System.currentTimeMillis())
        AdStatistics.trackShow(entrance, "mobpub_media_open", adNetwork, thirdPartyPlacementId, ad.revenue)
        getOpenAdManager().closeOpenAd("applovin_open", true)

        AdSdkInitializer.trackMaxAd(ad)

        AdEventTracker.getInstance().trackImpression(
            "MAX",
            "open",
            ad.revenue
        )
    }

    override fun onAdClicked(ad: MaxAd) {
        LogUtil.d("applovin_open", "onOpenAdClicked")
        AdStatistics.trackClick(entrance, "mobpub_media_open", adNetwork, thirdPartyPlacementId)
        AdEventTracker.getInstance().trackClick(
            "MAX",
            "open"
        )
    }

    /**
     * A replacement starts loading as soon as this ad is dismissed.
     */
    override fun onAdHidden(ad: MaxAd) {
        LogUtil.e("applovin_open", "onOpenAdHidden")
        DebugUtil.log("onAdHidden")

        AdStatistics.trackClose(entrance, "mobpub_media_open", adNetwork, thirdPartyPlacementId)
        showingAd = false
        maxAd = null
        getOpenAdManager().closeOpenAdByTag("applovin_open")

        AdEventTracker.getInstance().trackClose(
            "MAX",
            "open",
            false
        )

        loadAd()
    }

    /**
     * Requests a replacement, then clears showingAd and reports the unshown ad to OpenAdManager.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogUtil.e("applovin_open", "onOpenAdDisplayFailed")
        loadAd()
        showingAd = false
        getOpenAdManager().closeOpenAd("applovin_open", false)

        AdStatistics.trackError(entrance, "mobpub_media_open", adNetwork, thirdPartyPlacementId)
    }

    private fun onRevenuePaid(ad: MaxAd) {
        LogUtil.i("applovin_open", "onAdRevenuePaid: revenue = ${ad.revenue}")
    }

    private fun getOpenAdManager(): OpenAdManager = OpenAdManager.instance

    fun isShowingAd(): Boolean = showingAd
}
