/*
 * Loads, holds and shows one Bigo rewarded video ad and reports its lifecycle to statistics and
 * event tracking. Construction builds the loader and schedules a first load after a remotely
 * configured delay. Every load goes through requestAd, which is gated by the mediation switch and
 * the loading flag. The load callback stores the ad, its bid and the bid price as revenue, then
 * attaches the interaction listener. That listener's close and display-error callbacks notify the
 * close listener and start the next load. Failed loads retry with exponential backoff until the
 * delay would exceed 64 seconds.
 */
package ad.mediation.bidding

import app.sdk.core.base.mediation.AdEventTracker
import app.mediation.MediationConfigManager
import app.ad.stats.AdStatistics
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.netConfig.MediationConfig
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest

open class BigoRewardAd(adUnitId: String) : BidSource {
    private val network = "Bigo"
    var slotId: String? = null
    var bid: AdBid? = null
    /**
     * True from a request until onError or onAdLoaded; requestAd ignores calls while it is set, so
     * at most one load is in flight.
     */
    private var loading = false
    /**
     * Bid price of the current ad; getECPM returns it as is and getRevenue divides it by 1000. It
     * is reset to 0 on non-retry requests and in loadAdByDestroy.
     */
    private var revenue = 0.0
    /**
     * Consecutive load failures, kept as a Double so it feeds pow directly; it is reset only when
     * a request is not a retry.
     */
    private var errorCount = 0.0
    private var showing = false
    private var closeListener: RewardAdCloseListener? = null
    private var entrance = AdStatistics.rewardEntrance

    private var adLoader: RewardVideoAdLoader? = null

    private var rewardAd: RewardVideoAd? = null

    /**
     * Set to 1 by onAdRewarded and to 0 on each successful load, then passed to the close listener
     * to tell whether the reward was earned.
     */
    var rewardCount: Int = 0
    override fun checkIsAdReadyNoLoad(): Boolean {
        // Gives false when no ad is held, because a null isExpired does not equal false.
        return rewardAd?.isExpired == false
    }

    /**
     * Built once during construction and reused for every load, so slotId stays fixed for the
     * object's lifetime.
     */
    private val adRequest: RewardVideoAdRequest = let {
        slotId = if (BigoConfig.isEnabled()) "YOUR_BIGO_SLOT_ID" else adUnitId
        RewardVideoAdRequest.Builder().withSlotId(slotId).build()
    }

    private val interactionListener: RewardAdInteractionListener =
        object : RewardAdInteractionListener {
            override fun onAdImpression() {
                showing = true
                LogUtil.d("applovin_bigo_reward", "onAdImpression")
                // Show, revenue and the BigoConfig report all derive from the same stored bid
                // price.
                AdStatistics.trackShow(
                    entrance,
                    getStatisticAdType(),
                    getNetworkName(),
                    null,
                    getRevenue()
                )
                AdStatistics
                    .trackRevenue(entrance, getStatisticAdType(), getNetworkName(), null, getECPM() * 1000)
                BigoConfig.reportRevenue(getRevenue())
                AdEventTracker.getInstance()
                    .trackImpression("Bigo", "reward", getRevenue())
            }

            override fun onAdOpened() {
                showing = true
                LogUtil.d("applovin_bigo_reward", "onAdOpened")
            }

            override fun onAdClicked() {
                LogUtil.d("applovin_bigo_reward", "onAdClicked")
                AdStatistics.trackClick(entrance, getStatisticAdType(), getNetworkName(), null)
                AdEventTracker.getInstance()
                    .trackClick("Bigo", "reward")
            }

            override fun onAdClosed() {
                showing = false
                LogUtil.d("applovin_bigo_reward", "onAdClosed")
                AdStatistics.trackClose(entrance, getStatisticAdType(), getNetworkName(), null)
                // The listener is told before the ad is destroyed, with whatever rewardCount
                // onAdRewarded set during this show.
                closeListener?.adClose(true, rewardCount)
                rewardAd?.destroy()
                rewardAd = null
                AdEventTracker.getInstance().trackClose(
                    "Bigo",
                    "reward", rewardCount > 0
                )
                // Starts the next load under the last entrance so that an ad is ready for the
                // following show.
                loadAd()
            }

            override fun onAdError(adError: AdError) {
                LogUtil.e("applovin_bigo_reward", "display onAdError")
                showing = false
                AdStatistics.trackError(entrance, getStatisticAdType(), getNetworkName(), null)
                // A display failure is reported as a close with no reward; unlike onAdClosed, the
                // ad object is kept.
                closeListener?.adClose(false, 0)
                loadAd()
            }

            override fun onAdRewarded() {
                rewardCount = 1
            }
        }

    private val adLoadListener = object : AdLoadListener<RewardVideoAd> {
        override fun onError(adError: AdError) {
            LogUtil.e("applovin_bigo_reward", "onError:errorCode:" + adError.code + " errorMsg:" + adError.message)
            // Backoff example: errorCount 1 gives 2 s, 2 gives 4 s, and so on up to 6, which gives
            // 64 s. At 7 the delay becomes 128 s, which exceeds the 64 s cap, so retries stop
            // until a non-retry load resets the count.
            errorCount++
            loading = false
            // 按指数退避延迟重试
            val time: Long = TimeUnit.SECONDS.toMillis(
                2.0.pow(min(7.0, errorCount)).toLong()
            )
            showing = false
            AdStatistics.trackFailed(
                entrance,
                getStatisticAdType(), adError.code.toString()
            )
            if (time > TimeUnit.SECONDS.toMillis(64)) {
                return
            }


            // Retries pass isRetry = true, so requestAd keeps errorCount and the delay keeps
            // growing.
            TaskManager.execTaskOnUIThreadDelay({
                loadAd(
                    entrance,
                    true
                )
            }, time)
        }

        override fun onAdLoaded(ad: RewardVideoAd) {
            // Destroys a different, previously held ad before replacing it, so only one ad object
            // is kept.
            if (rewardAd !== ad) rewardAd?.destroy()
            rewardAd = ad
            rewardAd?.setAdInteractionListener(interactionListener)
            bid = ad.bid
            // A load without a bid yields revenue 0, and this channel then reports 0 in price
            // comparisons.
            revenue = (if (bid == null) 0.0 else bid!!.price)
            LogUtil.d(
                "applovin_bigo_reward",
                "onAdLoaded: adNetwork:" + getNetworkName() + " mRevenueEcpm:" + getECPM()
            )
            AdStatistics.trackLoaded(
                entrance,
                getStatisticAdType(),
                getNetworkName(),
                null,
                getRevenue()
            )
            loading = false
            // A fresh ad starts with no reward earned.
            rewardCount = 0
        }
    }

    init {
        adLoader = RewardVideoAdLoader.Builder().withAdLoadListener(adLoadListener).build()
        // The loader has to exist before delayLoad schedules a request that uses it.
        delayLoad()
    }

    /**
     * Unlike checkIsAdReadyNoLoad, this starts a load when no unexpired ad is held.
     */
    override fun isAdReady(): Boolean {
        if (checkIsAdReadyNoLoad()) {
            LogUtil.d("applovin_bigo_reward", "isAdReady")
            return true
        }
        LogUtil.e("applovin_bigo_reward", "isAd Not Ready")
        loadAd(entrance)
        return false
    }

    /**
     * Schedules the first load on the UI thread after lazyInitSecond seconds, so 3 gives a 3000 ms
     * delay, and only when the remote switch is on.
     */
    fun delayLoad() {
        val mediationConfig: MediationConfig = MediationConfigManager.findConfig(
            "Bigo", "reward"
        )
        if (mediationConfig.isSwitchOn) {
            val lazyInitSecond: Int = mediationConfig.lazyInitSecond
            LogUtil.e("applovin_bigo_reward", "延迟 " + lazyInitSecond + " s加载广告")
            TaskManager.execTaskOnUIThreadDelay({ loadAd() }, lazyInitSecond * 1000L)
        } else {
            LogUtil.e("applovin_bigo_reward", "mediationConfig配置关闭，不请求")
        }
    }

    fun loadAd(entrance: String = this.entrance,isRetry:Boolean = false) {
        requestAd(entrance,isRetry)
    }

    /**
     * Order matters here. The switch and loading checks return before any state changes, and bid
     * is cleared before the load, so getAdBid returns null while the request is pending.
     */
    private fun requestAd(entrance: String, isRetry:Boolean) {
        val mediationConfig = MediationConfigManager.findConfig(
            "Bigo", "reward"
        )
        if (!mediationConfig.isSwitchOn) {
            LogUtil.e("applovin_bigo_reward", "mediationConfig配置关闭，不请求")
            return
        }
        if (loading) {
            LogUtil.e("applovin_bigo_reward", "adLoading no request")
            return
        }
        if (!isRetry) {
            errorCount = 0.0
            revenue = 0.0
        }
        bid = null
        loading = true
        LogUtil.d("applovin_bigo_reward", "loadAd")
        this.entrance = entrance
        adLoader?.loadAd(adRequest)
        AdStatistics.trackRequest(
            entrance,
            getStatisticAdType(), null
        )
    }

    /**
     * Drops the current ad and its revenue, then requests a new one under the given entrance. The
     * request is skipped if a load is already running or the switch is off.
     */
    override fun loadAdByDestroy(entrance: String) {
        rewardAd?.destroy()
        rewardAd = null
        revenue = 0.0
        this.entrance = entrance
        LogUtil.e("applovin_bigo_reward", "loadAdByDestroy")
        loadAd()
    }

    override fun retrieveAdInfo() {
        // Recomputes revenue from the stored bid; after requestAd has cleared the bid, this gives
        // 0.
        revenue = if (bid == null) 0.0 else bid!!.price
    }

    fun showAd(entrance: String, closeListener: RewardAdCloseListener?) {
        this.entrance = entrance
        this.closeListener = closeListener
        // Without a valid ad nothing is shown and the close listener is not called here; a load is
        // started instead.
        if (checkIsAdReadyNoLoad()== true) {
            AdEventTracker.getInstance()
                .trackShowStart("Bigo", "reward")
            rewardAd?.show()
        } else {
            loadAd(this.entrance)
        }
    }

    override fun getAdBid(): AdBid? {
        return bid
    }

    override fun getRevenue(): Double {
        // Example: a bid price of 5.0 gives 0.005.
        return revenue / 1000
    }

    override fun getNetwork(): String {
        return network
    }

    fun getNetworkName(): String {
        return network
    }

    override fun getStatisticAdType(): String {
        return "bigo_reward"
    }

    fun getECPM(): Double {
        return revenue
    }

    fun setECPM(ecpm: Double) {
        revenue = ecpm
    }

    fun isShowingAd(): Boolean {
        return showing
    }
}
