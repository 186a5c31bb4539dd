/*
 * Wraps a TopOn splash ad as the app's open-ad tool. It loads the ad after a configured delay or
 * on demand, and shows it inside a caller-supplied container. One listener object receives the SDK
 * callbacks and copies network, placement id and revenue into inherited fields. It reports each
 * event to AdStatistics and AdEventTracker and passes load, show and close outcomes to
 * OpenAdManager under the "topon_open" tag. A request is sent only when the mediation switch is
 * on, no load is in flight, and no ad is ready or forceLoad is set; each dismiss immediately
 * requests the next ad.
 */
package ad.topon.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.mediation.MediationConfigManager
import app.ad.stats.AdStatistics
import app.sdk.core.base.mediation.AdEventTracker
import app.prefs.AppPrefs
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.BaseAdTool
import com.ss.baselib.base.ad.openad.OpenAdManager
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.lang.ref.WeakReference
import java.util.HashMap

class TopOnOpenAd(adId: String) : BaseAdTool("open", "topon_open") {

    /**
     * Held weakly so this tool does not keep the caller's listener reachable. It is replaced on
     * every showAd and read only on dismiss.
     */
    private var closeListenerRef: WeakReference<RewardAdCloseListener>? = null

    private val splashListener = object : ATSplashAdListener {
        override fun onAdClick(adInfo: ATAdInfo?) {
            LogUtil.i(tag, "onAdClick adInfo = $adInfo")
            onAdClick()
            AdStatistics.trackClick(entrance, getStatisticAdType(), adNetwork, thirdPartyAdId)
            AdEventTracker.getInstance().trackClick("TOPON", "open")
        }

        override fun onAdDismiss(
            adInfo: ATAdInfo?,
            extraInfo: ATSplashAdExtraInfo?
        ) {
            onAdClose()
            LogUtil.i(tag, "onAdDismiss adInfo = $adInfo")
            // Reports a close with false and 0. Nothing is called if no listener was given or it
            // has been collected.
            closeListenerRef?.get()?.adClose(false, 0)
            AdStatistics.trackClose(entrance, getStatisticAdType(), adNetwork, thirdPartyAdId)
            AdEventTracker.getInstance().trackClose("TOPON", "open", false)
            // Refills right after a dismiss so an ad is ready for the next open. loadAd still
            // stops here if the mediation switch is off.
            loadAd(BaseLibApp.getCurrentActivity())
        }

        override fun onAdLoadTimeout() {
            LogUtil.i(tag, "onAdLoadTimeout")
            onAdLoadError()
            AdStatistics.trackFailed(entrance, getStatisticAdType(), "timeout")
        }

        override fun onAdLoaded(isTimeout: Boolean) {
            // This callback gets no ad info argument, so it is read from the status check. A null
            // status clears network and id and sets revenue to 0.0.
            val adInfo = splashAd.checkAdStatus()?.atTopAdInfo
            applyAdInfo(adInfo)

            onAdLoaded()
            LogUtil.i(tag, "onAdLoaded isTimeout = $isTimeout, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyAdId, curRevenue = ${curRevenue}, adInfo = $adInfo")
            AdStatistics.trackLoaded(entrance, getStatisticAdType(), adNetwork, thirdPartyAdId, getRevenue())
        }

        override fun onAdShow(adInfo: ATAdInfo?) {
            LogUtil.i(tag, "onAdShow adInfo = $adInfo")
            onAdShow()
            applyAdInfo(adInfo)
            AdStatistics.trackShow(entrance, getStatisticAdType(), adNetwork, adInfo?.showId ?: "null showId(thirdPartyAdId:$thirdPartyAdId)", getRevenue())
            TopOnAdUtil.reportRevenue(adInfo)
            AdEventTracker.getInstance().trackImpression("TOPON", "open", getRevenue())
        }

        override fun onNoAdError(error: AdError?) {
            LogUtil.e(tag, "onNoAdError error = ${error?.fullErrorInfo}")
            onAdLoadError()

            AdStatistics.trackFailed(entrance, getStatisticAdType(), error?.printStackTrace() ?: "")

            loadAdWhenError()
        }
    }

    /**
     * Overwrites all three fields together. For example, publisherRevenue 0.012 gives curRevenue
     * 0.012, and a null info leaves null, null and 0.0.
     */
    private fun applyAdInfo(adInfo: ATAdInfo?) {
        adNetwork = adInfo?.run { TopOnAdUtil.getNetworkName(this) }
        thirdPartyAdId = adInfo?.networkPlacementId
        curRevenue = adInfo?.publisherRevenue ?: 0.0
    }

    /**
     * Created once per instance with a fixed adId. The local extras attach the user uuid and
     * package name to every request made through it.
     */
    private val splashAd: ATSplashAd = ATSplashAd(BaseLibApp.getAppContext(), adId, splashListener).apply {
        val localMap: MutableMap<String, Any> = HashMap()
        localMap["user_id"] = AppPrefs.getInstance().userUuid
        localMap["user_custom_data"] = BaseLibApp.getAppContext().packageName
        this.setLocalExtra(localMap)
    }

    override fun getNetwork(): String = "TopOn"

    override fun getStatisticAdType(): String = "topon_open"

    override fun getRevenue(): Double = curRevenue

    /**
     * Must stay below the splashAd declaration, because Kotlin runs property initializers and init
     * blocks in textual order.
     */
    init {
        entrance = AdStatistics.openEntrance

        delayLoad()
    }

    override fun delayLoad() {
        val mediationConfig = MediationConfigManager.findConfig("TOPON", "open")
        if (mediationConfig.isSwitchOn) {
            val lazyInitSecond = mediationConfig.lazyInitSecond
            LogUtil.e("topon_open", "延迟 $lazyInitSecond s加载广告")
            // Seconds become milliseconds, so lazyInitSecond 3 waits 3000 ms. The app context is
            // used when no activity is current.
            TaskManager.execTaskOnUIThreadDelay({
                loadAd(BaseLibApp.getCurrentActivity() ?: BaseLibApp.getAppContext())
            }, lazyInitSecond * 1000L)
        } else {
            LogUtil.e(tag, "mediationConfig配置关闭，不请求")
        }
    }

    override fun loadAd(context: Context?) {
        val mediationConfig = MediationConfigManager.findConfig("TOPON", "open")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.e("topon_open", "mediationConfig配置关闭，不请求")
            return
        }

        // The base class runs only after the switch check passes and before the loading and ready
        // checks.
        super.loadAd(context)

        val isLoading = isLoading()
        LogUtil.i(tag, "loadAd isLoading = $isLoading")
        if (isLoading) {
            return
        }
        val checkAdInfo = checkIsAdReadyNoLoad()
        // forceLoad bypasses the ready check and is cleared before the request, so a forced reload
        // applies once. With a ready ad and forceLoad false, nothing is requested.
        if (!checkAdInfo || forceLoad) {
            forceLoad = false
            AdStatistics.trackRequest(entrance, getStatisticAdType(), null)
            splashAd.loadAd()
            return
        }
        LogUtil.e(tag, "ad is ready, no load")
    }

    override fun showAd(entrance: String, adCloseListener: RewardAdCloseListener?, activity: Activity?, container: ViewGroup?) {
        super.showAd(entrance, adCloseListener, activity, container)
        LogUtil.i(tag, "showAd activity = ${activity?.javaClass?.simpleName}, closeListener = ${adCloseListener}")
        // Only debug builds throw here. Otherwise show is called even with a null container.
        if (BaseLibApp.debugMode && container==null){
            LogUtil.e("admob_open", "TopOn Open Ad must show on container")
            throw IllegalArgumentException("TopOn Open Ad must show on container")
        }
        AdEventTracker.getInstance().trackShowStart("TOPON", "open")
        // A null listener clears the previous reference, so an earlier caller is not notified when
        // this ad is dismissed.
        closeListenerRef = adCloseListener?.run { WeakReference(this) }
        splashAd.show(activity, container)
    }

    /**
     * Returns the state before any load it starts, so a false result triggers a request while the
     * caller still sees false.
     */
    override fun isAdReady(): Boolean {
        val checkSplash = checkIsAdReadyNoLoad()
        LogUtil.i(tag, "isAdReady = $checkSplash")
        if (!checkSplash) {
            loadAd(BaseLibApp.getCurrentActivity())
        }
        return checkSplash
    }

    override fun isLoading(): Boolean {
            val splashAdStatusInfo = splashAd.checkAdStatus()
            // A null status counts as not loading, which lets loadAd proceed.
            return splashAdStatusInfo?.isLoading ?: false
        }

    override fun checkIsAdReadyNoLoad(): Boolean = splashAd.isAdReady

    override fun resetErrorAndLoad(context: Context?) {
        LogUtil.i(tag, "resetErrorAndLoad")
        // Set before loadAd so a ready ad is replaced. If the switch is off, loadAd returns before
        // clearing it, and the flag stays set for the next allowed load.
        forceLoad = true
        loadAd(context)
    }

    override fun retrieveAdInfo() {
        val splashAdStatusInfo = splashAd.checkAdStatus()
        val adInfo = splashAdStatusInfo?.atTopAdInfo
        applyAdInfo(adInfo)
    }

    override fun onAdClose() {
        super.onAdClose()
        // Tells OpenAdManager to close the open ad registered under this tag.
        OpenAdManager.instance.closeOpenAdByTag("topon_open")
    }

    override fun onAdLoadError() {
        super.onAdLoadError()
        // Reports a finished load with failure, both on timeout and on no-fill.
        OpenAdManager.instance.onHasLoadAdEnd("topon_open", false)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        OpenAdManager.instance.onHasLoadAdEnd("topon_open", true)
    }

    override fun onAdShow() {
        super.onAdShow()
        // Reports a successful show to OpenAdManager. onAdShowError below reports false through
        // the same call.
        OpenAdManager.instance.closeOpenAd("topon_open", true)
    }

    override fun onAdShowError() {
        super.onAdShowError()
        OpenAdManager.instance.closeOpenAd("topon_open", false)
    }

}
