/*
 * Loads one AppLovin MAX native ad at a time and places its view into a container given by the
 * caller. It reports loads, failures, shows and clicks to AdStatistics and AdEventTracker. The
 * constructor attaches the loader's listener and, when the MAX native switch is on, schedules the
 * first loadAd after the configured delay. showAd inserts a ready view at once or starts a load,
 * and the loaded callback then finishes the show through the weakly held container. Failures and
 * expiries retry on the UI thread with a growing delay.
 */
package ad.provider

import android.app.Activity
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.ss.baselib.R
import com.ss.baselib.base.ad.common.adListener.AdListener
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import app.sdk.core.base.mediation.AdEventTracker
import app.mediation.MediationConfigManager
import app.ads.init.AdSdkInitializer
import app.ad.stats.AdStatistics
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

/**
 * maxAd and nativeAdView are set together on load, and the ad counts as ready only while both are
 * non-null.
 */
open class MaxNativeAdBidding(private val activity: Activity, adUnitId: String) : IBidding {
    private var nativeAdLoader: MaxNativeAdLoader = MaxNativeAdLoader(adUnitId, activity)
    private var nativeAdView: MaxNativeAdView? = null
    private var maxAd: MaxAd? = null
    /**
     * Revenue read at load time, reset to 0.0 when a load starts or the ad is destroyed.
     */
    private var cachedRevenue: Double = 0.0

    private var entrance: String = AdStatistics.nativeEntrance
    private var adUnitId: String? = null
    private var lastAdNetwork: String? = null
    private var adNetwork: String? = null
    private var thirdPartyPlacementId: String? = null

    /**
     * Held weakly so that a waiting show does not keep the caller's views alive. It stays set
     * until clearAdContainer, so every successful load shows into it while the container is still
     * alive.
     */
    private var adContainer: WeakReference<ViewGroup>? = null
    private var adListener: AdListener? = null
    /**
     * Counts consecutive failures and expiries, and is a Double so it feeds 2.0.pow directly.
     */
    private var loadFailCount: Double = 0.0
    private var adLoading = false
    /**
     * Set when showAd found no ready ad, so that a failed load can answer the listener with
     * adClose(false).
     */
    private var showPending = false

    init {
        this.adUnitId = adUnitId
        this.nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, maxAd)
                LogUtil.e("applovin_native", "onAdLoaded nativeAdView = $nativeAdView, maxAd = $maxAd")
                if (this@MaxNativeAdBidding.maxAd != null) {
                    nativeAdLoader.destroy(this@MaxNativeAdBidding.maxAd)
                }
                this@MaxNativeAdBidding.nativeAdView = nativeAdView
                this@MaxNativeAdBidding.maxAd = maxAd

                adNetwork = AdSdkInitializer.normalizeNetworkName(maxAd.networkName)
                lastAdNetwork = adNetwork
                thirdPartyPlacementId = AdSdkInitializer.extractPlacementId(maxAd)
                cachedRevenue = maxAd.revenue

                AdStatistics.trackLoaded(
                    entrance,
                    "mobpub_media_native",
                    lastAdNetwork,
                    thirdPartyPlacementId,
                    getRevenue()
                )

                LogUtil.d(
                    "applovin_native",
                    "onAdLoaded: adNetwork:" + adNetwork + "; thirdPartyAdPlacementId:" + thirdPartyPlacementId +
                            "; adContainer:" + adContainer?.get() + "; revenue:" + cachedRevenue
                )

                // Clearing both ends the backoff and lets loadAd start new requests.
                loadFailCount = 0.0
                adLoading = false

                // A show request was made before the ad was ready: show it now
                if (adContainer != null) {
                    val container = adContainer!!.get()
                    if (container != null) {
                        showAdNow(container)
                    }
                }
            }

            override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, error)
                LogUtil.e("applovin_native", "onAdLoadFailed:errorCode:" + error.code + ", errorMsg:" + error.message)
                AdStatistics.trackFailed(entrance, "mobpub_media_native", error.code.toString())

                // Only a caller that is waiting on showAd hears about the failure.
                if (showPending) {
                    showPending = false
                    adListener?.adClose(false)
                }
                // With the delay below, the first failure waits 2^1 = 2 s and the third waits 8 s.
                // The sixth and every later failure wait 2^6 = 64 s.
                loadFailCount++
                adLoading = false

                // Exponential backoff, capped at 2^6 seconds
                TaskManager.execTaskOnUIThreadDelay({
                    retryAfterExpire()
                }, TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, loadFailCount)).toLong()))
            }

            override fun onNativeAdClicked(maxAd: MaxAd) {
                super.onNativeAdClicked(maxAd)
                LogUtil.e("applovin_native", "onNativeAdClicked")
                AdStatistics.trackClick(entrance, "mobpub_media_native", adNetwork, thirdPartyPlacementId)
                AdEventTracker.getInstance().trackClick("MAX", "native")
            }

            override fun onNativeAdExpired(maxAd: MaxAd) {
                super.onNativeAdExpired(maxAd)
                LogUtil.e("applovin_native", "onNativeAdExpired")
                // An expiry is handled like a failure: the ad is dropped, the listener gets
                // adClose(false) even when no show is waiting, and a backoff retry is scheduled.
                nativeAdLoader.destroy(this@MaxNativeAdBidding.maxAd)
                this@MaxNativeAdBidding.maxAd = null
                this@MaxNativeAdBidding.nativeAdView = null
                adListener?.adClose(false)
                AdStatistics.trackError(entrance, "mobpub_media_native", adNetwork, thirdPartyPlacementId)
                loadFailCount++
                adLoading = false

                TaskManager.execTaskOnUIThreadDelay({
                    retryAfterExpire()
                }, TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, loadFailCount)).toLong()))
            }
        })

        nativeAdLoader.setRevenueListener { ad -> onRevenuePaid(ad) }

        // When the switch is off, nothing is scheduled here, and loadAd checks the switch again on
        // every call.
        val mediationConfig = MediationConfigManager.findConfig("MAX", "native")
        if (mediationConfig.isSwitchOn == true) {
            val lazyInitTime = mediationConfig.lazyInitSecond
            LogUtil.e("applovin_native", "延迟 ${lazyInitTime} s加载广告")
            TaskManager.execTaskOnUIThreadDelay({
                loadAd()
            }, lazyInitTime * 1000L)
        } else {
            LogUtil.e("applovin_native", "mediationConfig配置关闭，不请求")
        }
    }

    private fun retryAfterExpire() {
        // Keeping the count lets each further failure lengthen the delay instead of restarting it
        // at 2 s.
        loadAd(keepFailCount = true)
    }

    private fun onRevenuePaid(ad: MaxAd) {
        LogUtil.i("applovin_native", "onAdRevenuePaid: revenue = ${ad.revenue}")
    }

    /**
     * A fresh view is built for each load. The binder maps each ad asset to a view id in the
     * layout, and the loader returns the filled view in onNativeAdLoaded.
     */
    private fun buildNativeAdView(): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(R.layout.base_lib_layout_native_ad)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setAdvertiserTextViewId(R.id.advertiser_text_view)
            .setIconImageViewId(R.id.icon_image_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setOptionsContentViewGroupId(R.id.options_view)
            .setStarRatingContentViewGroupId(R.id.star_rating_view)
            .setCallToActionButtonId(R.id.cta_button)
            .build()
        return MaxNativeAdView(binder, activity)
    }

    /**
     * Returns early while the switch is off or while a request is in flight, so overlapping calls
     * make only one request. Otherwise the old ad and revenue are cleared first, so nothing counts
     * as ready until the new load arrives.
     */
    fun loadAd(entrance: String = this.entrance, keepFailCount: Boolean = false) {
        val mediationConfig = MediationConfigManager.findConfig("MAX", "native")
        if (mediationConfig.isSwitchOn != true) {
            LogUtil.e("applovin_native", "mediationConfig配置关闭，不请求")
            return
        }

        if (adLoading) {
            LogUtil.e("applovin_native", "adLoading no request")
            return
        }

        if (!keepFailCount) {
            loadFailCount = 0.0
        }
        lastAdNetwork = null
        adLoading = true
        cachedRevenue = 0.0
        nativeAdLoader.destroy(maxAd)
        maxAd = null

        LogUtil.e("applovin_native", "loadAd")

        this.entrance = entrance
        nativeAdLoader.setPlacement(StatAppUtil.getInstallDays().toString())
        AdStatistics.trackRequest(this.entrance, "mobpub_media_native", null)
        nativeAdLoader.loadAd(buildNativeAdView())
    }

    /**
     * Returns true if the view was inserted now. False means the container is filled later, when a
     * load succeeds. When no ad is ready, isAdReady has already started a load with this entrance,
     * so the following loadAd usually stops at the adLoading check.
     */
    fun showAd(entrance: String, adContainer: ViewGroup, adListener: AdListener?): Boolean {
        this.entrance = entrance
        this.adListener = adListener
        this.adContainer = WeakReference(adContainer)

        LogUtil.e("applovin_native", "showAd entrance = $entrance, adContainer = $adContainer")

        return if (isAdReady()) {
            showAdNow(adContainer)
            true
        } else {
            showPending = true
            loadAd(entrance)
            false
        }
    }

    /**
     * An Android view can have only one parent, so the ad view is detached from any earlier
     * container before this one is emptied and given it. Tracking runs only if maxAd is set.
     */
    private fun showAdNow(adContainer: ViewGroup) {
        showPending = false
        adListener?.adPreShow()
        AdEventTracker.getInstance().trackShowStart("MAX", "native")

        LogUtil.e("applovin_native", "showAd adContainer = $adContainer, mNativeAdView = $nativeAdView, mMaxAd = $maxAd")

        val parent = if (nativeAdView == null) null else nativeAdView!!.parent
        val parentView = if (parent is ViewGroup) parent else null
        if (parentView != null && parentView.indexOfChild(nativeAdView) != -1) {
            parentView.removeView(nativeAdView)
        }
        adContainer.removeAllViews()
        adContainer.addView(nativeAdView)

        val ad = maxAd
        if (ad != null) {
            AdStatistics.trackShow(
                entrance,
                "mobpub_media_native",
                adNetwork,
                thirdPartyPlacementId,
                ad.revenue
            )
            AdSdkInitializer.trackMaxAd(ad)

            AdEventTracker.getInstance().trackImpression(
                "MAX", "native",
                ad.revenue
            )
        }
    }

    /**
     * Unlike checkIsAdReadyNoLoad, a negative answer here also starts a load.
     */
    override fun isAdReady(): Boolean {
        val ready = checkIsAdReadyNoLoad()
        if (!ready) {
            loadAd()
        }
        return ready
    }

    override fun getRevenue(): Double {
        return cachedRevenue
    }

    override fun getNetwork(): String {
        return adNetwork ?: ""
    }

    override fun checkIsAdReadyNoLoad(): Boolean {
        return nativeAdView != null && maxAd != null
    }

    /**
     * Releases the ad and clears revenue and readiness without starting a new request.
     */
    override fun loadAdByDestroy(entrance: String) {
        nativeAdLoader.destroy(maxAd)
        cachedRevenue = 0.0
        nativeAdView = null
        maxAd = null
        LogUtil.e("applovin_native", "loadAdByDestroy")
    }

    override fun getStatisticAdType(): String {
        return "mobpub_media_native"
    }

    /**
     * Copies the held ad's revenue, or 0.0 when there is no ad, into cachedRevenue. Double.compare
     * treats two NaN values as equal.
     */
    override fun retrieveAdInfo() {
        val revenue = if (maxAd == null) 0.0 else maxAd!!.revenue
        if (java.lang.Double.compare(revenue, cachedRevenue) != 0) {
            LogUtil.e("applovin_native", "修正广告价值为：$revenue")
            cachedRevenue = revenue
        }
    }

    /**
     * After this call, a later successful load no longer shows into the last container.
     */
    fun clearAdContainer() {
        this.adContainer = null
    }
}
