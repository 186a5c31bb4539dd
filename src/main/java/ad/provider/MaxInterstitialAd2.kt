/*
 * Wraps one AppLovin MAX interstitial ad unit behind IBidding and tracks the loaded ad's network,
 * placement and revenue for statistics. init builds one shared MaxAdListener and creates the
 * MaxInterstitialAd for the current activity. It then schedules a delayed first load, or loads at
 * once when called from loadAdByDestroy. Listener callbacks update the shared fields: a load sets
 * maxAd, network and revenue, a failure retries with exponential backoff, and hiding or a display
 * failure notifies the close listener and reloads. Every request goes through loadAd, which the
 * config switch and the loading flag guard.
 */
package ad.provider

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager

import app.ad.stats.AdStatistics
import app.ads.init.AdSdkInitializer
import app.sdk.core.base.mediation.AdEventTracker
import app.mediation.MediationConfigManager

import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class MaxInterstitialAd2(private val adUnitId: String) : IBidding {
    private var maxAd: MaxAd? = null
    private var interstitialAd: MaxInterstitialAd? = null
    private var adListener: MaxAdListener? = null
    /**
     * Set from MAX in onAdLoaded, reset to 0.0 whenever a load starts or the ad is destroyed, and
     * corrected by retrieveAdInfo.
     */
    private var revenue = 0.0
    private var network: String? = null
    private var loading = false
    /**
     * Counts consecutive load failures as a Double for min and pow. A success resets it, and so
     * does any non-retry loadAd.
     */
    private var retryCount = 0.0
    private var closeListener: AdCloseListener? = null
    private var showingAd = false
    private var placementId: String? = null
    private var entrance: String = AdStatistics.interEntrance

    init { init() }

    /**
     * Calls loadAd with its defaults, so a delayed load is a fresh one with the cached entrance.
     */
    private fun reloadAd(ad: MaxInterstitialAd2) { ad.loadAd() }

    private fun logRevenue(ad: MaxAd) {
        LogUtil.i("applovin_inter", "onAdRevenuePaid: revenue = ${ad.revenue}")
    }

    private fun init(isInitIdDataLoad: Boolean = false) {
        loading = false
        showingAd = false
        // Created only once, then reused by every MaxInterstitialAd that init builds, including
        // the ones built after loadAdByDestroy.
        if (adListener == null) {
            adListener = object : MaxAdListener {
                private var adNetwork: String? = null // 广告的中介
                // Reads entrance when the retry runs, so it uses the latest value. It passes
                // isRetry so the failure count is kept.
                private fun retryLoad(ad: MaxInterstitialAd2) { ad.loadAd(entrance, true) }

                override fun onAdLoaded(ad: MaxAd) {
                    maxAd = ad
                    adNetwork = AdSdkInitializer.normalizeNetworkName(ad.networkName)
                    network = adNetwork
                    placementId = AdSdkInitializer.extractPlacementId(ad)
                    revenue = ad.revenue
                    LogUtil.d("applovin_inter", "onAdLoaded: adNetwork:${adNetwork}; thirdPartyAdPlacementId:${placementId}; revenue:${revenue}")
                    AdStatistics.trackLoaded(entrance, "mobpub_media_screen", adNetwork, placementId, revenue)
                    retryCount = 0.0
                    loading = false
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    LogUtil.e("applovin_inter", "onAdLoadFailed:errorCode:$error")
                    AdStatistics.trackFailed(entrance, "mobpub_media_screen", "${error.code}")
                    // A pending show request learns of the failure here. showAd keeps its listener
                    // when it starts a load instead of showing.
                    closeListener?.adClose(false)
                    closeListener = null
                    showingAd = false
                    retryCount++
                    loading = false
                    // The delay is 2^min(6, retryCount) seconds: 2, 4, 8, 16 and 32 s, then 64 s
                    // for the sixth and every later failure. Retries continue without a limit.
                    val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryCount)).toLong())
                    TaskManager.execTaskOnUIThreadDelay({ retryLoad(this@MaxInterstitialAd2) }, delayMillis)
                }

                override fun onAdClicked(ad: MaxAd) {
                    LogUtil.e("applovin_inter", "onInterstitialVideoAdPlayClicked")
                    AdStatistics.trackClick(entrance, "mobpub_media_screen", adNetwork, placementId)
                    AdEventTracker.getInstance().trackClick("MAX", "inter")
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    showingAd = true
                    LogUtil.e("applovin_inter", "onAdDisplayed")
                    AdStatistics.trackShow(entrance, "mobpub_media_screen", adNetwork, placementId, ad.revenue)
                    AdSdkInitializer.trackMaxAd(ad)
                    AdEventTracker.getInstance().trackImpression("MAX", "inter", ad.revenue)
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    loading = false
                    LogUtil.e("applovin_inter", "onAdDisplayFailed:errorCode:$error \n $ad")
                    AdStatistics.trackError(entrance, "mobpub_media_screen", adNetwork, placementId)
                    closeListener?.adClose(false)
                    closeListener = null
                    showingAd = false
                    // Reloads without the retry flag, so the failure count restarts from zero.
                    loadAd()
                }

                override fun onAdHidden(ad: MaxAd) {
                    LogUtil.e("applovin_inter", "onInterstitialVideoAdClosed:")
                    AdStatistics.trackClose(entrance, "mobpub_media_screen", adNetwork, placementId)
                    closeListener?.adClose(true)
                    // Told once: a failure of the reload that follows must not reach it again.
                    closeListener = null
                    showingAd = false
                    maxAd = null
                    AdEventTracker.getInstance().trackClose("MAX", "inter", false)
                    loadAd()
                }
            }
        }
        // With no current activity, no ad object is created and nothing loads. interstitialAd
        // keeps its previous value, which is null on first construction or after loadAdByDestroy,
        // so readiness stays false.
        val activity = BaseLibApp.getCurrentActivity() ?: return
        interstitialAd = MaxInterstitialAd(adUnitId, activity).apply {
            setListener(adListener)
            // The revenue callback only logs. Statistics use the revenue read in onAdLoaded and
            // onAdDisplayed.
            setRevenueListener { ad -> logRevenue(ad) }
        }
        // The constructor path waits for the configured delay, while loadAdByDestroy passes true
        // to load at once.
        if (!isInitIdDataLoad) {
            delayLoad()
        } else {
            loadAd(entrance, false)
        }
    }

    override fun isAdReady(): Boolean {
        val isReady = checkIsAdReadyNoLoad()
        // A false answer also starts a load, unless one is already running.
        if (!isReady) loadAd()
        return isReady
    }

    override fun checkIsAdReadyNoLoad(): Boolean = interstitialAd?.isReady == true

    fun isShowingAd() = showingAd
    fun getAdUnitId() = adUnitId
    override fun getNetwork(): String = network ?: ""
    override fun getRevenue(): Double = revenue

    override fun retrieveAdInfo() {
        val currRevenue = maxAd?.revenue ?: 0.0
        // compareTo gives an exact comparison. With no maxAd, the revenue is reset to 0.0.
        if (currRevenue.compareTo(revenue) != 0) {
            LogUtil.e("applovin_inter", "修正广告价值为：$currRevenue")
            revenue = currRevenue
        }
    }

    override fun loadAdByDestroy(entrance: String) {
        interstitialAd?.destroy()
        interstitialAd = null
        maxAd = null
        network = null
        placementId = null
        revenue = 0.0
        this.entrance = entrance
        // Cleared so that the loadAd reached through init(true) is not blocked by an earlier
        // request's loading flag.
        loading = false
        LogUtil.e("applovin_inter", "loadAdByDestroy")
        init(true)
    }

    fun loadAd(entrance: String = this.entrance, isRetry: Boolean = false) {
        if (!MediationConfigManager.findConfig("MAX", "inter").isSwitchOn) {
            LogUtil.e("applovin_inter", "mediationConfig配置关闭，不请求")
            return
        }
        if (loading) {
            LogUtil.e("applovin_inter", "adLoading no request")
            return
        }
        if (!isRetry) retryCount = 0.0
        // The previous ad's data is dropped before the request. Until onAdLoaded, getRevenue
        // returns 0.0 and getNetwork returns an empty string. placementId is left as it was.
        maxAd = null
        network = null
        loading = true
        revenue = 0.0
        LogUtil.e("applovin_inter", "loadAd")
        this.entrance = entrance
        AdStatistics.trackRequest(entrance, "mobpub_media_screen", null)
        interstitialAd?.loadAd()
    }

    override fun getStatisticAdType(): String = "mobpub_media_screen"

    fun delayLoad() {
        // Does nothing when an ad is already cached. Otherwise it waits lazyInitSecond seconds
        // (3 gives 3000 ms) before a fresh load.
        if (maxAd != null) { LogUtil.e("applovin_inter", "已缓存有广告，不重复请求"); return }
        val mediationConfig = MediationConfigManager.findConfig("MAX", "inter")
        if (mediationConfig.isSwitchOn) {
            val delay = mediationConfig.lazyInitSecond
            LogUtil.e("applovin_inter", "延迟 $delay s加载广告")
            // maxAd is checked when the load is scheduled, not when the task runs. At run time
            // only loadAd's own guards apply.
            TaskManager.execTaskOnUIThreadDelay({ reloadAd(this) }, delay * 1000L)
        } else {
            LogUtil.e("applovin_inter", "mediationConfig配置关闭，不请求")
        }
    }

    fun showAd(entrance: String, listener: AdCloseListener?): Boolean {
        this.entrance = entrance
        closeListener = listener
        return if (checkIsAdReadyNoLoad()) {
            AdEventTracker.getInstance().trackShowStart("MAX", "inter")
            // The install-day count is passed to MAX as the placement string for this show.
            interstitialAd?.showAd(StatAppUtil.getInstallDays().toString())
            true
        } else {
            // When no ad is ready, a fresh load starts and false is returned. The listener stays
            // stored and receives false if that load fails.
            loadAd(entrance, false)
            false
        }
    }
}
