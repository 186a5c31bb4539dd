/*
 * Wraps one AppLovin MAX rewarded ad unit: it creates the SDK instance for the current activity,
 * loads an ad after a configured delay or at once, and shows it with a caller's close listener.
 * One listener object is built on the first initAd and then reused. It updates the shared fields
 * (currentAd, revenue, network, placementId, loading, showing, retryCount), sends statistics,
 * tallies the reward and starts the next load after a close or failure. Every request passes
 * through loadAd, which the mediation switch and the loading flag gate, and load failures retry
 * with exponential backoff.
 */
package ad.provider

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.sdk.core.base.mediation.AdEventTracker
import app.mediation.MediationConfigManager
import app.ads.init.AdSdkInitializer
import app.ad.stats.AdStatistics
import app.prefs.AppPrefs
import app.sdk.core.base.activity.ActivityStack
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.ss.baselib.BaseLibApp
import com.ss.baselib.R
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class MaxRewardAd(private val adUnitId: String) : IBidding {
    private var listener: MaxRewardedAdListener? = null
    private var closeListener: RewardAdCloseListener? = null
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Counts consecutive load failures. It is a Double so it can feed pow directly, and it is
     * reset to 0 on success and by any load not started with keepRetry.
     */
    private var retryCount: Double = 0.0
    /**
     * Revenue of the loaded ad, 0.0 while none is held; loadAd clears it and onAdLoaded sets it.
     */
    private var revenue: Double = 0.0
    private var currentAd: MaxAd? = null
    /**
     * True from loadAd's request until a load, load-failure or display-failure callback clears it;
     * while it is true, loadAd sends no request.
     */
    private var loading: Boolean = false
    private var network: String? = null
    private var entrance: String = AdStatistics.rewardEntrance
    private var showing: Boolean = false
    private var placementId: String?=null // 缓存位置ID

    init {
        initAd()
    }

    override fun checkIsAdReadyNoLoad(): Boolean {
        return rewardedAd?.isReady ?: false
    }

    /**
     * Schedules loadAd on the UI thread after the config's lazyInitSecond, so a value of 3 waits
     * 3000 ms. An ad already held, or a switched-off config, means no request.
     */
    fun delayLoad() {
        if (currentAd != null) {
            LogUtil.e("applovin_reward", "已缓存有广告，不重复请求")
            return
        }
        val config = MediationConfigManager.findConfig("MAX", "reward")
        if (config.isSwitchOn) {
            val delaySecond = config.lazyInitSecond
            LogUtil.e("applovin_reward", "延迟 ${delaySecond} s加载广告")
            TaskManager.execTaskOnUIThreadDelay({ loadAd() }, delaySecond * 1000L)
        } else {
            LogUtil.e("applovin_reward", "mediationConfig配置关闭，不请求")
        }
    }

    override fun getNetwork(): String = network?:""

    override fun getRevenue(): Double = revenue

    /**
     * Unlike checkIsAdReadyNoLoad, a not-ready answer also starts a load, so callers polling this
     * keep a request going.
     */
    override fun isAdReady(): Boolean {
        val ready = checkIsAdReadyNoLoad()
        if (!ready) {
            loadAd()
        }
        return ready
    }

    /**
     * Throws away the current SDK ad and its figures and takes the new entrance. It clears loading
     * so that initAd(true) can request immediately even if a load was in flight.
     */
    override fun loadAdByDestroy(entrance: String) {
        rewardedAd?.destroy()
        revenue = 0.0
        network = null
        placementId = null 
        currentAd = null
        this.entrance = entrance
        loading = false
        LogUtil.e("applovin_reward", "loadAdByDestroy")
        initAd(true)
    }

    /**
     * Needs a current activity; without one it returns before creating the SDK instance and leaves
     * rewardedAd as it was.
     */
    fun initAd(requestImmediate: Boolean = false) {
        // The listener is built once and reused, so its private counters persist across SDK
        // instances and are reset in onAdLoaded.
        if (listener == null) {
            listener = object : MaxRewardedAdListener {
                private var rewardCount = 0
                private var completed = false
                private var adNetwork: String? = null
                override fun onAdClicked(ad: MaxAd) {
                    LogUtil.e("applovin_reward", "onAdClicked")
                    AdStatistics.trackClick(entrance, "mobpub_media_reward", adNetwork,placementId)
                    AdEventTracker.getInstance().trackClick("MAX", "reward")
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    LogUtil.e("applovin_reward", "onAdDisplayFailed:errorCode:$error $ad")
                    AdStatistics.trackError(entrance, "mobpub_media_reward", adNetwork, placementId)

                    // A failed show reaches the caller as a close without reward, and the listener
                    // is dropped so later callbacks cannot reach it.
                    closeListener?.adClose(false, 0)
                    closeListener = null
                    showing = false
                    loading = false
                    loadAd()
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    LogUtil.e("applovin_reward", "onAdDisplayed:$adNetwork")
                    AdStatistics.trackShow(entrance, "mobpub_media_reward", adNetwork, placementId, ad.revenue)
                    AdSdkInitializer.trackMaxAd(ad)
                    AdEventTracker.getInstance().trackImpression("MAX", "reward", ad.revenue.toDouble())
                }

                override fun onAdHidden(ad: MaxAd) {
                    LogUtil.e("applovin_reward", "onRewardedVideoAdClosed:rewardCount:$rewardCount")
                    AdStatistics.trackClose(entrance, "mobpub_media_reward", adNetwork,placementId)

                    closeListener?.adClose(true, rewardCount)
                    // Told once: a failure of the reload that follows must not reach it again.
                    closeListener = null
                    showing = false
                    // The shown ad is spent; clearing it lets delayLoad and loadAd treat the unit
                    // as empty.
                    currentAd = null
                    AdEventTracker.getInstance().trackClose("MAX", "reward", rewardCount > 0)
                    loadAd()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    LogUtil.e("applovin_reward", "onAdLoadFailed:errorCode:$error")
                    AdStatistics.trackFailed(entrance, "mobpub_media_reward", error.code.toString())

                    // A caller waiting after showAd hears a failed load as a close without reward.
                    closeListener?.adClose(false, 0)
                    closeListener = null
                    retryCount++
                    loading = false
                    showing = false
                    // 指数退避重试，最长 2^6 秒
                    val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(6.0.coerceAtMost(retryCount)).toLong())
                    // keepRetry stops loadAd from resetting retryCount, so the backoff keeps
                    // growing.
                    TaskManager.execTaskOnUIThreadDelay({ loadAd(keepRetry = true) }, delayMillis)
                }

                override fun onAdLoaded(ad: MaxAd) {
                    currentAd = ad
                    LogUtil.e("applovin_reward", "onRewardedVideoAdLoaded:${ad.networkName}, ${ad.hashCode()}")
                    adNetwork = AdSdkInitializer.normalizeNetworkName(ad.networkName)
                    network = adNetwork
                    placementId = AdSdkInitializer.extractPlacementId(ad)
                    revenue = ad.revenue
                    AdStatistics.trackLoaded(entrance, "mobpub_media_reward", adNetwork, placementId, revenue)
                    LogUtil.d("applovin_reward", "onAdLoaded: adNetwork:$adNetwork; thirdPartyAdPlacementId:$placementId; revenue:$revenue")
                    // A success ends the backoff and clears the previous show's reward tally
                    // before the next show.
                    retryCount = 0.0
                    rewardCount = 0
                    completed = false
                    loading = false
                }

                override fun onRewardedVideoCompleted(ad: MaxAd) {
                    LogUtil.e("applovin_reward", "onRewardedVideoCompleted:")
                    completed = true
                }

                override fun onRewardedVideoStarted(ad: MaxAd) {
                    LogUtil.e("applovin_reward", "onRewardedVideoStarted:")
                    completed = false
                }

                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    LogUtil.e("applovin_reward", "onUserRewarded: amount:${reward.amount}")
                    // An amount above zero is used as given. A zero amount counts as 1 only if the
                    // video completed: amount 0 after onRewardedVideoCompleted gives 1, and
                    // completed is cleared so a second zero-amount reward gives 0.
                    rewardCount = if (reward.amount > 0) {
                        reward.amount
                    } else if (completed) {
                        completed = false
                        1
                    } else {
                        0
                    }
                }
            }
        }

        val activity = BaseLibApp.getCurrentActivity() ?: return
        // The instance is tied to the activity current at this moment; showAd switches it with
        // updateActivity.
        val adInstance = MaxRewardedAd.getInstance(adUnitId, activity)
        adInstance.setListener(listener)
        rewardedAd = adInstance

        // The default path waits through delayLoad. The immediate path, used by loadAdByDestroy,
        // skips delayLoad's held-ad check.
        if (!requestImmediate) {
            delayLoad()
        } else {
            loadAd(entrance)
        }
    }

    fun isShowing(): Boolean = showing

    /**
     * Re-syncs revenue with the held ad's own figure, dropping it to 0.0 when no ad is held.
     */
    override fun retrieveAdInfo() {
        val value = currentAd?.revenue ?: 0.0
        if (value.compareTo(revenue) != 0) {
            LogUtil.e("applovin_reward", "修正广告价值为：$value")
            revenue = value
        }
    }

    /**
     * Every request goes through here. It clears the held ad and its figures before asking the
     * SDK, so the unit reads as not ready until onAdLoaded.
     */
    fun loadAd(entrance: String = this.entrance, keepRetry: Boolean = false) {
        val mediationConfig = MediationConfigManager.findConfig("MAX", "reward")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.e("applovin_reward", "mediationConfig配置关闭，不请求")
            return
        }
        if (loading) {
            LogUtil.e("applovin_reward", "adLoading no request")
            return
        }
        if (!keepRetry) {
            retryCount = 0.0
        }
        currentAd = null
        revenue = 0.0
        loading = true
        network = null
        LogUtil.e("applovin_reward", "loadAd")
        this.entrance = entrance
        AdStatistics.trackRequest(entrance, "mobpub_media_reward", null)
        rewardedAd?.loadAd()
    }

    fun showAd(activity: Activity, entrance: String, closeListener: RewardAdCloseListener?): Boolean {
        this.entrance = entrance
        this.closeListener = closeListener
        // isAdReady already starts a load when the ad is not ready, so the loadAd below normally
        // stops at the loading check.
        return if (isAdReady()) {
            AdEventTracker.getInstance().trackShowStart("MAX", "reward")
            MaxRewardedAd.updateActivity(activity)
            showing = true
            // The install-day count is passed as the MAX placement string.
            rewardedAd?.showAd(StatAppUtil.getInstallDays().toString())
            true
        } else {
            loadAd(entrance)
            false
        }
    }

    override fun getStatisticAdType(): String = "mobpub_media_reward"

    /**
     * Shows a tip overlay on the top activity unless the network is pangle or
     * AppPrefs.isAdTipShown() is false. After a 1000 ms delay it fades from opaque to transparent
     * over 500 ms.
     */
    private fun showTips(adNetwork: String?) {
        if (adNetwork.isNullOrEmpty()) return
        if (!"pangle".equals(adNetwork, ignoreCase = true) && AppPrefs.isAdTipShown()) {
            val activity = ActivityStack.getInstance().topActivity ?: return
            val root = activity.findViewById<ViewGroup>(android.R.id.content)
            val popView = LayoutInflater.from(activity).inflate(R.layout.ad_show_tips, root, false)
            root.addView(popView)
            val animator = ObjectAnimator.ofFloat(popView, "alpha", 1.0f, 0.0f)
                .setDuration(500)
            animator.addListener(ViewHideListener(popView))
            animator.startDelay = 1000
            animator.start()
        }
    }

    private class ViewHideListener(private val view: View) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
    }
}
