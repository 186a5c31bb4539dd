/*
 * Wraps an AppLovin MAX banner view pinned to the bottom of an activity's content view, and
 * exposes its load state and revenue through IBidding. The constructor wires the listener, sizes
 * the view to 50 dp and starts the first load. showBanner attaches the view and starts
 * auto-refresh; destroy detaches it and stops refreshing. Load callbacks update the loading and
 * adReady flags, failures retry with exponential backoff, and each event is sent to AdStatistics
 * and AdEventTracker.
 */
package ad.provider

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.sdk.core.base.mediation.AdEventTracker
import app.ads.init.AdSdkInitializer
import app.ad.stats.AdStatistics
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class MaxBannerAd(activity: Activity, adUnitId: String) : IBidding {
    private val adView: MaxAdView = MaxAdView(adUnitId, activity)
    private val contentView: ViewGroup
    private var adReady = false
    private var loadedAd: MaxAd? = null
    /**
     * Kept as a Double because it feeds straight into pow for the backoff delay.
     */
    private var retryCount = 0.0
    private var loading = false
    private var networkName: String? = null
    private var placementId: String? = null
    private var revenue = 0.0
    private var entrance = AdStatistics.bannerEntrance

    init {
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdExpanded(ad: MaxAd?) {}
            override fun onAdCollapsed(ad: MaxAd?) {}
            // Stores the network name, placement id and revenue of the loaded ad for the IBidding
            // getters, and resets the backoff.
            override fun onAdLoaded(maxAd: MaxAd) {
                loadedAd = maxAd
                LogUtil.e("applovin_banner", "onAdLoaded")

                networkName = AdSdkInitializer.normalizeNetworkName(maxAd.networkName)
                placementId = AdSdkInitializer.extractPlacementId(maxAd)
                revenue = maxAd.revenue
                LogUtil.d(
                    "applovin_banner",
                    "onAdLoaded: adNetwork:$networkName; thirdPartyAdPlacementId:$placementId;"
                )
                retryCount = 0.0
                loading = false
                adReady = true
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtil.e("applovin_banner", "onAdDisplayed")
                // Reports the revenue of this impression from maxAd, not the stored revenue field.
                AdStatistics.trackShow(entrance, MOBPUB_MEDIA_BANNER, networkName, placementId, maxAd.revenue)
                AdSdkInitializer.trackMaxAd(maxAd)

                AdEventTracker.getInstance().trackImpression("MAX", "banner", maxAd.revenue)
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtil.e("applovin_banner", "onAdHidden:")
                AdStatistics.trackClose(entrance, MOBPUB_MEDIA_BANNER, networkName, placementId)

                AdEventTracker.getInstance().trackClose("MAX", "banner", false)
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtil.e("applovin_banner", "onAdClicked")
                AdStatistics.trackClick(entrance, MOBPUB_MEDIA_BANNER, networkName, placementId)
                AdEventTracker.getInstance().trackClick("MAX", "banner")
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.e("applovin_banner", "onAdLoadFailed:errorCode:$error")
                AdStatistics.trackFailed(entrance, MOBPUB_MEDIA_BANNER, error.code.toString())

                retryCount++
                loading = false
                adReady = false
                // The delay doubles with each consecutive failure, up to 2^6: the first failure
                // waits 2 s, the second 4 s, and the sixth and later ones 64 s.
                val retryDelayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryCount)).toLong())
                // isRetry = true keeps retryCount, so the next failure waits longer.
                TaskManager.execTaskOnUIThreadDelay(Runnable { loadAd(isRetry = true) }, retryDelayMillis)
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, errorCode: MaxError) {
                LogUtil.e("applovin_banner", "onAdDisplayFailed:errorCode:$errorCode \n $maxAd")
                AdStatistics.trackError(entrance, MOBPUB_MEDIA_BANNER, networkName, placementId)
                // A display failure reloads at once with isRetry false, so the backoff starts
                // again from zero.
                loadAd()
            }
        })

        // 50 dp converted to pixels for this device, full width, anchored bottom-centre in the
        // content FrameLayout.
        val height = DisplayUtils.dip2px(BaseLibApp.getAppContext(), 50.toFloat())
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        adView.setLayoutParams(params)
        contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        loadAd()
    }

    /**
     * Has a side effect: if no ad is ready it starts a load. The loading guard in loadAd keeps
     * repeated checks from sending duplicate requests.
     */
    override fun isAdReady(): Boolean {
        val readyNoLoad = checkIsAdReadyNoLoad()
        if (!readyNoLoad) {
            loadAd()
        }
        return readyNoLoad
    }

    /**
     * Syncs the stored revenue with the held ad's current value. After loadAd clears loadedAd,
     * this yields 0.0 until the next onAdLoaded.
     */
    override fun retrieveAdInfo() {
        val revenue = loadedAd?.revenue ?: 0.0
        if (revenue.compareTo(this.revenue) != 0) {
            LogUtil.e("applovin_banner", "修正广告价值为：$revenue")
            this.revenue = revenue
        }
    }

    override fun getNetwork(): String {
        return networkName ?: ""
    }

    override fun getRevenue(): Double {
        return revenue
    }

    override fun checkIsAdReadyNoLoad(): Boolean {
        return adReady
    }

    override fun loadAdByDestroy(entrance: String) {
    }

    override fun getStatisticAdType(): String {
        return MOBPUB_MEDIA_BANNER
    }

    fun destroy() {
        contentView.removeView(adView)
        adView.stopAutoRefresh()
    }

    /**
     * Returns at once while a request is in flight. A call that is not a retry resets the backoff.
     * adReady is not cleared here, so it keeps its last value until a load callback sets it.
     */
    fun loadAd(entrance: String = this.entrance, isRetry: Boolean = false) {
        if (loading) {
            LogUtil.e("applovin_banner", "adLoading no request")
            return
        }
        if (!isRetry) {
            retryCount = 0.0
        }
        loadedAd = null
        loading = true

        LogUtil.e("applovin_banner", "loadAd")
        this.entrance = entrance

        AdStatistics.trackRequest(entrance, MOBPUB_MEDIA_BANNER, null)
        adView.loadAd()
    }

    fun showBanner() {
        AdEventTracker.getInstance().trackShowStart("MAX", "banner")

        // The tag lookup keeps repeated showBanner calls from adding the same view twice.
        if (contentView.findViewWithTag<MaxAdView>("Banner") == null) {
            adView.setTag("Banner")
            contentView.addView(adView)
        }
        // The placement is the install-day count as text; for example, 3 days gives "3".
        adView.setPlacement(StatAppUtil.getInstallDays().toString())
        adView.startAutoRefresh()
    }

    companion object {
        private const val MOBPUB_MEDIA_BANNER = "mobpub_media_banner"
    }
}
