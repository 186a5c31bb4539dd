/*
 * Loads and shows one AdMob app-open ad at a time, gated by a remote mediation switch, a daily
 * show cap and a limit on failed loads. The constructor starts the Mobile Ads SDK. When the SDK
 * reports ready, scheduleLazyLoad waits the configured number of seconds and then calls loadAd.
 * onMoveToForeground stores the entrance and, on the UI thread, shows the held ad or starts a load
 * if none is held. The appOpenAd reference is the shared state: a successful load sets it, and a
 * dismissal or failed show clears it and loads the next one. Each step is reported to
 * AdStatistics, AdEventTracker and OpenAdManager.
 */
package ad.provider

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.prefs.AppPrefs
import app.steps.StepManager
import app.sdk.core.base.mediation.AdEventTracker
import app.mediation.MediationConfigManager
import app.ad.stats.AdStatistics
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.openad.OpenAdManager
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager

class AdmobOpenAd(adUnitId: String) {
    /**
     * Holds the loaded ad until it is shown. Non-null is exactly what isAdReady treats as ready.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * True from the request in loadAd until either load callback runs, so a second request cannot
     * start while one is in flight.
     */
    private var isLoading = false
    /**
     * Set just before the show is posted to the UI thread and cleared on dismissal or failed show,
     * so a repeated foreground call in that window returns early.
     */
    var isShowing = false
        private set
    private var adContainer: ViewGroup? = null
    private var bannerContainer: RelativeLayout? = null
    private var revenue = 0.0
    /**
     * Consecutive failed loads while the network is up. Traced from 0, the requests go out at
     * counts 0, 1, 2 and 3; the fourth failure makes it 4, and loadAd stops because 4 > 3. A
     * successful load or resetAndLoadAd sets it back to 0.
     */
    private var errorRetryCount = 0
    /**
     * Set when loadAd gives up at the daily cap or the retry limit, and cleared whenever a request
     * actually goes out.
     */
    var isStopped = false
        private set
    private var platform: String = "admob"
    /**
     * Replaced by each onMoveToForeground call and passed as the entrance to every statistics
     * call.
     */
    private var entrance: String = AdStatistics.openEntrance
    private val testAdUnitId = "ca-app-pub-3940256099942544/9257395921"
    private var adUnitId = ""
    private var paidEventListener: OnPaidEventListener? = null
    private var thirdPartyAdId: String? = null

    /**
     * The first load is started by the SDK's init callback through scheduleLazyLoad, not by the
     * constructor.
     */
    init {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(
            BaseLibApp.getAppContext(),
            OnInitializationCompleteListener { initializationStatus ->
                onSdkInitialized(
                    initializationStatus
                )
            })

        // The constructor parameter shadows the property, so this.adUnitId is needed; in debug
        // mode the fixed test unit is used instead.
        this.adUnitId = if (BaseLibApp.debugMode) testAdUnitId else adUnitId

        // Built once and attached to every newly loaded ad in onAdLoaded, so all paid events land
        // in this one handler.
        paidEventListener = object : OnPaidEventListener {
            override fun onPaidEvent(adValue: AdValue) {
                // Stored in dollars, as the other networks report an impression: 1500 micros
                // becomes 0.0015. Each paid event overwrites it, and later show and load tracking
                // reports this last value. ad_re takes micros, as Bigo's ecpm * 1000.
                revenue = adValue.valueMicros / 1_000_000.0
                LogUtil.e(
                    THIS_TAG, "onPaidEvent:" + revenue + "currencyCode:" + adValue.currencyCode + " precisionType:" + adValue.precisionType
                            + " thirdPartyAdId:" + thirdPartyAdId
                )
                AdStatistics
                    .trackRevenue(entrance, ADMOB_OPEN_AD, platform, thirdPartyAdId, adValue.valueMicros.toDouble())

                AdValueReporter.reportAdValue(adValue, appOpenAd)
            }
        }
    }

    /**
     * Uses whatever activity BaseLibApp reports as current. With none, nothing is shown and no
     * load is started.
     */
    private fun showAdWhenForeground() {
        val currentActivity: Activity? = BaseLibApp.getAndroidActivity()
        if (currentActivity == null) {
            LogUtil.e(THIS_TAG, "showAd error: activity is null")
            return
        }
        showAd(currentActivity, OnShowAdCompleteListener { this.onShowAdComplete() })
    }

    private fun onShowAdComplete() {
        LogUtil.d(THIS_TAG, "onShowAdComplete")
    }

    /**
     * There are three outcomes. If an ad is already showing, nothing happens. If no ad is held,
     * the listener is called at once and a load is started for next time. Otherwise the callbacks
     * are installed and the show is posted to the UI thread.
     */
    private fun showAd(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        if (isShowing) {
            LogUtil.d(THIS_TAG, "The app open ad is already showing.")
            return
        }

        if (!isAdReady) {
            LogUtil.d(THIS_TAG, "The app open ad is not ready yet.")
            // The caller is released first so it is not left waiting; the load only prepares an ad
            // for a later foreground.
            onShowAdCompleteListener.onShowAdComplete()
            loadAd(activity)
            return
        }

        AdEventTracker.getInstance().trackShowStart("Admob", "open")

        // The callback is installed for each show so that its handlers reuse this activity and
        // listener for the reload that follows.
        appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                LogUtil.d(THIS_TAG, "onOpenAdClicked")
                AdStatistics
                    .trackClick(entrance, ADMOB_OPEN_AD, platform, thirdPartyAdId)
                AdEventTracker.getInstance().trackClick("Admob", "open")
            }

            override fun onAdDismissedFullScreenContent() {
                // Set the reference to null so isAdReady returns false.
                LogUtil.d(THIS_TAG, "Ad dismissed fullscreen content.")
                appOpenAd = null
                isShowing = false
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity)
                AdStatistics
                    .trackClose(entrance, ADMOB_OPEN_AD, platform, thirdPartyAdId)
                LogTimeUtil.logTime("admob onAdHidden")
                var manager: OpenAdManager? = adManager
                if (manager != null) {
                    manager.closeOpenAdByTag(ADMOB_OPEN_AD)
                }

                AdEventTracker.getInstance().trackClose("Admob", "open", false)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Set the reference to null so isAdReady returns false.
                LogUtil.d(THIS_TAG, adError.message)
                appOpenAd = null
                isShowing = false
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity)
                var manager: OpenAdManager? = adManager
                if (manager != null) {
                    manager.closeOpenAd(ADMOB_OPEN_AD, false)
                }
                AdStatistics.trackError(entrance, ADMOB_OPEN_AD, platform, thirdPartyAdId)
            }

            override fun onAdShowedFullScreenContent() {
                // The show time and the daily counter are recorded here, on actual display, not on
                // request. The counter is the one isUnderDailyLimit reads back through AppPrefs.
                AppPrefs.getInstance().putLong3(
                    "key_open_ad_show_time", System.currentTimeMillis()
                )
                // revenue is whatever the last paid event stored, or 0.0 if none has arrived yet.
                AdStatistics.trackShow(entrance, ADMOB_OPEN_AD, platform, thirdPartyAdId, revenue)

                LogUtil.d(THIS_TAG, "Ad showed fullscreen content.")
                LogTimeUtil.logTime("admob onAdDisplayed")
                var manager: OpenAdManager? = adManager
                if (manager != null) {
                    manager.closeOpenAd(ADMOB_OPEN_AD, true)
                }
                AppPrefs.incrementAdmobOpenAdShowTimes()

                AdEventTracker.getInstance().trackImpression("Admob", "open", revenue)
            }
        }
        // Set before posting, so a second showAd call made before the post runs sees it and
        // returns.
        isShowing = true
        LogUtil.d(THIS_TAG, "show ad")
        TaskManager.execTaskOnUIThread { showAdOnUiThread(activity) }
    }

    private fun showAdOnUiThread(activity: Activity) {
        appOpenAd!!.show(activity)
    }

    private fun onSdkInitialized(initializationStatus: InitializationStatus) {
        LogTimeUtil.logTime("admob initializeSdk end")

        scheduleLazyLoad()
    }

    /**
     * Clears the failure count so a load stopped by the retry limit can run again. The switch, the
     * in-flight check and the daily cap still apply.
     */
    fun resetAndLoadAd(context: Context?) {
        errorRetryCount = 0
        loadAd(context)
    }

    /**
     * Check if ad exists and can be shown.
     */
    private val isAdReady: Boolean
        get() = appOpenAd != null

    /**
     * Loading stops once 10 shows have been recorded by AppPrefs today: the count is the one
     * StepManager clears on the first call of a new day.
     */
    private val isUnderDailyLimit: Boolean
        get() {
            StepManager.refreshIfNewDay()
            val times = AppPrefs.getAdmobOpenAdShowTimes()
            // Example: with 9 shows recorded, 9 < 10 allows a load. Once that ad displays the
            // count becomes 10, and the next loadAd stops and reports a failed load to
            // OpenAdManager.
            return times < 10
        }

    /**
     * The checks run in this order, and each one returns without a request: the mediation switch,
     * a load in flight or an ad already held, the daily cap, then the retry limit. Only the daily
     * cap notifies OpenAdManager.
     */
    fun loadAd(context: Context?) {
        val mediationConfig = MediationConfigManager.findConfig(
            "Admob", "open"
        )
        if (!mediationConfig.isSwitchOn) {
            LogUtil.e(
                THIS_TAG, "mediationConfig配置关闭，不请求"
            )
            return
        }

        LogUtil.d(THIS_TAG, "loadAd")
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isAdReady) {
            return
        }

        if (!isUnderDailyLimit) {
            LogUtil.i(
                "AdmobOpenAdTool", "loadAd: ------ stop, admob openAd show too much today"
            )
            isStopped = true
            var manager: OpenAdManager? = adManager
            if (manager != null) {
                manager.onHasLoadAdEnd(ADMOB_OPEN_AD, false)
            }
            return
        }

        if (errorRetryCount > 3) {
            LogUtil.i("AdmobOpenAdTool", "loadAd: ------ stop, error too much.  errorRetryTimes = $errorRetryCount")
            isStopped = true
            return
        }

        isStopped = false
        isLoading = true
        isShowing = false

        val request = AdRequest.Builder().build()

        AdStatistics.trackRequest(entrance, ADMOB_OPEN_AD, platform)
        // The request asks for a portrait app-open ad. Both callbacks clear isLoading before
        // anything else, so a retry started from the failure path is not blocked by the in-flight
        // check.
        AppOpenAd.load(context!!, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                LogUtil.d(THIS_TAG, loadAdError.message)
                isLoading = false

                AdStatistics.trackFailed(entrance, ADMOB_OPEN_AD, loadAdError.code.toString())

                LogTimeUtil.logTime("admob loadEnd error")
                var manager: OpenAdManager? = adManager
                if (manager != null) {
                    manager.onHasLoadAdEnd(ADMOB_OPEN_AD, false)
                }

                // Retries immediately and with no delay, but only while the network is reachable.
                // An offline failure leaves the count unchanged and stops until another loadAd
                // call.
                if (AppUtils.isNetworkAvailable()) {
                    errorRetryCount++
                    LogUtil.i(
                        "AdmobOpenAdTool",
                        "loadAd: ------   errorRetryTimes = $errorRetryCount"
                    )
                    // The retry uses the application context, whatever context started the failed
                    // load.
                    loadAd(BaseLibApp.getAppContext())
                }
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                // Called when an app open ad has loaded.
                LogUtil.d(THIS_TAG, "onAdLoaded. revenue = $revenue")
                appOpenAd = ad
                // Attaching the shared listener here means revenue is updated for every ad this
                // class loads.
                appOpenAd?.onPaidEventListener = paidEventListener
                isLoading = false

                LogTimeUtil.logTime("admob loadEnd success")
                var manager: OpenAdManager? = adManager
                if (manager != null) {
                    manager.onHasLoadAdEnd(ADMOB_OPEN_AD, true)
                }

                // A success clears the failure count, so a later run of failures again gets the
                // full allowance.
                errorRetryCount = 0

                // This ad has not been shown yet, so revenue still holds the previous paid event's
                // value.
                AdStatistics.trackLoaded(entrance, ADMOB_OPEN_AD, platform, thirdPartyAdId, revenue)
            }
        })
    }

    /**
     * Read from OpenAdManager.instance on every access. It may be null, which is why every caller
     * checks before using it.
     */
    private val adManager: OpenAdManager?
        get() = OpenAdManager.instance

    /**
     * The switch is checked again here, so turning it off remotely also stops a held ad from being
     * shown. The entrance is stored before the show so that all statistics for this show carry it.
     */
    fun onMoveToForeground(entrance: String) {
        val mediationConfig = MediationConfigManager.findConfig(
            "Admob", "open"
        )
        if (!mediationConfig.isSwitchOn) {
            LogUtil.e(
                THIS_TAG, "mediationConfig配置关闭，不展示"
            )
            return
        }

        this.entrance = entrance
        LogUtil.d(THIS_TAG, "onMoveToForeground")
        TaskManager.execTaskOnUIThread { showAdWhenForeground() }
    }

    private fun loadAdDelayed() {
        loadAd(BaseLibApp.getAppContext())
    }

    /**
     * Public, and also called when the SDK finishes initializing. Example: with lazyInitSecond set
     * to 5, loadAdDelayed is posted to the UI thread after 5 × 1000 = 5000 ms.
     */
    fun scheduleLazyLoad() {
        val mediationConfig = MediationConfigManager.findConfig(
            "Admob", "open"
        )
        if (mediationConfig.isSwitchOn) {
            val delayedSecond = mediationConfig.lazyInitSecond

            LogUtil.e(
                THIS_TAG, "延迟 " + delayedSecond + " s加载广告"
            )
            TaskManager.execTaskOnUIThreadDelay(
                { this.loadAdDelayed() }, delayedSecond * 1000L
            )
        } else {
            LogUtil.e(
                THIS_TAG, "mediationConfig配置关闭，不请求"
            )
        }
    }

    companion object {
        private const val THIS_TAG = "admob_open"
        private const val ADMOB_OPEN_AD = "admob_open"
    }
}
