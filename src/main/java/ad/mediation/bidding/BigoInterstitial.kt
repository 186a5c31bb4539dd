/*
 * Wraps one Bigo interstitial slot as a BidSource. Construction builds one request and loader for
 * the slot, attaches the show callbacks and schedules a first load after the configured delay.
 * Every request goes through loadAd, and its result arrives in handleAdLoaded, which stores the ad
 * and uses its bid price as eCPM, or in handleAdLoadFailed, which retries with a growing delay.
 * showAd plays a ready ad, and closing it or a display error drops it and requests the next one.
 * All statistics calls read currentEntrance, which the latest load, show or destroy call sets.
 */
package ad.mediation.bidding

import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager

import app.ad.stats.AdStatistics
import app.sdk.core.base.mediation.AdEventTracker
import app.mediation.MediationConfigManager

import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

/**
 * Bigo Ads 插页广告加载类
 */
class BigoInterstitial(adUnitId: String) : BidSource {

    // ========== Bigo SDK 对象 ==========
    private var interstitialAd: InterstitialAd? = null
    /**
     * The loader and request are built once during construction and reused for every load and
     * retry, so the slot chosen then applies to all requests.
     */
    private var adLoader: InterstitialAdLoader? = null
    private var adRequest: InterstitialAdRequest? = null
    private var adInteractionListener: AdInteractionListener? = null
    /**
     * Cleared when a fresh (non-retry) load starts or the ad is destroyed, and exposed through
     * getAdBid.
     */
    private var bid: AdBid? = null

    // ========== 广告状态 ==========
    private var isLoading = false
    /**
     * Set on impression or open, and cleared on close, display error or load failure.
     */
    private var showingAd = false
    /**
     * Bid price of the loaded ad, 0.0 until one loads. getRevenue divides it by 1000, so a price
     * of 2.5 reports 0.0025 per impression.
     */
    private var currentEcpm = 0.0
    /**
     * Counts consecutive load failures. It is a Double so it can feed min and pow directly, and
     * only a non-retry loadAd resets it.
     */
    private var retryCount = 0.0
    private var closeListener: AdCloseListener? = null

    // 缓存入口参数，用于重试加载
    private var currentEntrance: String = AdStatistics.interEntrance

    // ========== 广告标识 ==========
    private val networkName: String = BigoConstants.NETWORK_NAME

    /**
     * Declared above the init block, so it is already set when initAdLoader builds the request.
     * The debug slot replaces the passed unit id only while BigoConfig.isEnabled is true.
     */
    private var slotId: String? = if (BigoConfig.isEnabled()) {
        BigoConfig.INTERSTITIAL_SLOT_ID
    } else {
        adUnitId
    }

    // ========== 初始化 ==========

    init {
        // 初始化加载器和交互监听器
        initAdLoader()
        initInteractionListener()
        // 延迟加载广告
        delayLoad()
    }

    /**
     * 初始化广告加载器
     */
    private fun initAdLoader() {
        adRequest = InterstitialAdRequest.Builder()
            .withSlotId(slotId)
            .build()

        adLoader = InterstitialAdLoader.Builder()
            .withAdLoadListener(object : AdLoadListener<InterstitialAd> {
                override fun onAdLoaded(ad: InterstitialAd) {
                    handleAdLoaded(ad)
                }

                override fun onError(error: AdError) {
                    handleAdLoadFailed(error)
                }
            })
            .build()
    }

    /**
     * 初始化广告交互监听器
     */
    private fun initInteractionListener() {

        adInteractionListener = object : AdInteractionListener {
            override fun onAdClicked() {
                LogUtil.d("applovin_bigo_inter", "onAdClicked")
                AdStatistics.trackClick(currentEntrance, getStatisticAdType(), networkName, null)
                AdEventTracker.getInstance().trackClick("Bigo", "inter")
            }

            override fun onAdImpression() {
                showingAd = true
                LogUtil.d("applovin_bigo_inter", "onAdImpression")
                AdStatistics.trackShow(currentEntrance, getStatisticAdType(), networkName, null, getRevenue())
                AdStatistics.trackRevenue(currentEntrance, getStatisticAdType(), networkName, null, currentEcpm * 1000)
                BigoConfig.reportRevenue(getRevenue())
                AdEventTracker.getInstance().trackImpression("Bigo", "inter", getRevenue())
            }

            override fun onAdOpened() {
                showingAd = true
                LogUtil.d("applovin_bigo_inter", "onAdOpened")
            }

            override fun onAdClosed() {
                showingAd = false
                LogUtil.d("applovin_bigo_inter", "onAdClosed")
                AdStatistics.trackClose(currentEntrance, getStatisticAdType(), networkName, null)
                closeListener?.adClose(true)
                AdEventTracker.getInstance().trackClose("Bigo", "inter", false)
                // Dropping the closed ad makes checkIsAdReadyNoLoad false until the next load
                // succeeds. checkRequestAd then starts that load without the retry flag.
                interstitialAd = null
                checkRequestAd()
            }

            // Display errors clear showingAd and the failed ad, record the error, notify the
            // close listener and request the next ad.
            override fun onAdError(error: AdError) {
                showingAd = false
                LogUtil.e("applovin_bigo_inter", "display onAdError")
                AdStatistics.trackError(currentEntrance, getStatisticAdType(), networkName, null)
                interstitialAd = null
                closeListener?.adClose(false)
                checkRequestAd()
            }
        }
    }


    // ========== 广告加载相关方法 ==========

    /**
     * 延迟加载广告
     */
    fun delayLoad() {
        val config = MediationConfigManager.findConfig("Bigo", "inter")
        if (!config.isSwitchOn) {
            LogUtil.e("applovin_bigo_inter", "mediationConfig配置关闭，不请求")
            return
        }
        val delay = config.lazyInitSecond
        LogUtil.e("applovin_bigo_inter", "延迟 ${delay} s加载广告")
        // lazyInitSecond is in seconds, so 5 becomes a 5000 ms wait before the first load.
        TaskManager.execTaskOnUIThreadDelay({ checkRequestAd() }, delay * 1000L)
    }

    private fun checkRequestAd() { loadAd() }

    /**
     * 加载广告
     *
     * @param entrance 入口标识，用于统计
     * @param isRetry 是否为加载失败后的重试，为 false 时重置重试次数与出价
     */
    fun loadAd(entrance: String = currentEntrance, isRetry: Boolean = false) {
        // 检查配置开关
        val mediationConfig = MediationConfigManager.findConfig("Bigo", "inter")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.e("applovin_bigo_inter", "mediationConfig配置关闭，不请求")
            return
        }

        // 防止重复加载
        if (isLoading) {
            // A load already in flight wins, and this call is dropped rather than queued.
            LogUtil.e("applovin_bigo_inter", "adLoading no request")
            return
        }

        // 非重试加载时重置状态
        if (!isRetry) {
            // Retries keep the count so the backoff keeps growing. A fresh load clears it along
            // with the previous bid and price.
            retryCount = 0.0
            bid = null
            currentEcpm = 0.0
        }

        // 更新缓存的参数
        currentEntrance = entrance
        // Set before the SDK call and cleared only in handleAdLoaded or handleAdLoadFailed, so the
        // guard above holds for the whole request.
        isLoading = true
        LogUtil.d("applovin_bigo_inter", "loadAd")

        // 执行加载并统计
        adLoader?.loadAd(adRequest)
        AdStatistics.trackRequest(entrance, getStatisticAdType(), null)
    }

    // ========== 广告加载回调处理 ==========

    /**
     * 广告加载成功回调
     */
    private fun handleAdLoaded(ad: InterstitialAd) {
        val adId = ad.creativeId
        interstitialAd = ad
        // Each load returns a new InterstitialAd, so the shared interaction listener must be
        // attached to every one.
        interstitialAd?.setAdInteractionListener(adInteractionListener)
        bid = ad.bid
        currentEcpm = bid?.price ?: 0.0
        LogUtil.d("applovin_bigo_inter", "onAdLoaded: adNetwork:${networkName} mRevenueEcpm:${currentEcpm}")
        AdStatistics.trackLoaded(currentEntrance, getStatisticAdType(), networkName, null, getRevenue())
        isLoading = false
    }

    /**
     * 广告加载失败回调
     */
    private fun handleAdLoadFailed(error: AdError) {
        showingAd = false
        val errorCode = error.getCode()
        LogUtil.e("applovin_bigo_inter", "onError:errorCode:${errorCode} errorMsg:${error.getMessage()}")
        retryCount++
        isLoading = false
        // The delay is 2^min(7, retryCount) seconds. Failures 1 to 6 wait 2, 4, 8, 16, 32 and 64
        // s. The seventh gives 128 s, which is over the 64 s limit, so retrying stops until a
        // non-retry load runs.
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(7.0, retryCount)).toLong())
        // Tracked before the limit check, so every failure is recorded even when no retry follows.
        AdStatistics.trackFailed(currentEntrance, getStatisticAdType(), errorCode.toString())
        // 自动重试加载
        if (delayMillis > TimeUnit.SECONDS.toMillis(64)) return // 超过最大重试时间不再重试
        TaskManager.execTaskOnUIThreadDelay({ loadAd(currentEntrance, true) }, delayMillis)
    }

    // ========== 广告展示相关方法 ==========

    /**
     * 展示广告
     */
    fun showAd(entrance: String, listener: AdCloseListener?) {
        currentEntrance = entrance
        // The listener is stored even when no ad is ready. The next shown ad's close or display
        // error then calls it, unless another showAd call replaces it first.
        closeListener = listener
        if (checkIsAdReadyNoLoad()) {
            // 广告已加载，直接展示
            AdEventTracker.getInstance().trackShowStart("Bigo", "inter")
            interstitialAd?.show()
            return
        }
        // 广告未加载，请求加载
        checkRequestAd()
    }

    /**
     * 检查广告是否准备好并加载
     */
    override fun isAdReady(): Boolean {
        if (checkIsAdReadyNoLoad()) return true
        // A false answer also starts a load, which is dropped if one is already running.
        checkRequestAd()
        return false
    }

    /**
     * True only for a loaded, unexpired ad. With no ad the expression is null, and null == false
     * is false.
     */
    override fun checkIsAdReadyNoLoad(): Boolean = interstitialAd?.isExpired() == false

    fun isShowingAd() = showingAd

    // ========== 广告信息查询方法 ==========

    override fun getAdBid(): AdBid? = bid
    override fun getNetwork(): String = networkName
    override fun getRevenue(): Double = currentEcpm / 1000
    override fun getStatisticAdType(): String = "bigo_inter"

    /**
     * 更新广告收益信息
     */
    override fun retrieveAdInfo() { currentEcpm = bid?.price ?: 0.0 }


    // ========== 广告生命周期管理 ==========

    /**
     * 销毁并重新加载广告
     */
    override fun loadAdByDestroy(entrance: String) {
        interstitialAd?.destroy()
        interstitialAd = null
        bid = null
        currentEcpm = 0.0
        currentEntrance = entrance
        LogUtil.e("applovin_bigo_inter", "loadAdByDestroy")
        // isLoading is not reset here, so while an earlier request is still running, this call
        // starts no new one.
        loadAd()
    }
}
