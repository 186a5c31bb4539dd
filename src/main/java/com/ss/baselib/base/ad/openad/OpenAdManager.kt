/*
 * Coordinates app-open ads across an Admob tool and the other networks held by OtherOpenAdTool. It
 * registers itself with the process lifecycle, so each return to the foreground can show a
 * hot-start ad. Load results arrive through onHasLoadAdEnd, which updates the Admob flag or the
 * other tool's ready state, and may tell the callback that a primary ad is ready. showOpenAd
 * checks readiness and whether an open, reward or inter ad is already showing. It then picks Admob
 * while Admob is under its show limit, and otherwise the network chosen by OtherOpenAdTool. The
 * close methods clear the ready state by tag and report through the secondary callback.
 */
package com.ss.baselib.base.ad.openad

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.interf.AdType
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import app.sdk.core.base.mediation.AdEventTracker
import app.ads.init.AdSdkInitializer
import ad.provider.LogTimeUtil
import app.ad.open.OpenAdCallback
import app.ad.open.OpenAdFlags
import app.ad.open.OtherOpenAdTool
import app.ad.stats.AdStatistics
import app.prefs.AppPrefs

class OpenAdManager : DefaultLifecycleObserver {

    val LOG_TAG: String = "OpenAdManager"

    // 是否允许开启AppOpen 广告,默认false
    private var enabled: Boolean = false

    private var callback: OpenAdCallback? = null
    // Admob开屏广告是否加载完成
    private var admobOpenReady: Boolean = false

    // 开屏广告正显示于屏幕
    private var adShown: Boolean = false

    // 开屏广告正在进程初始化过程中显示
    private var coldStartShown: Boolean = false

    // 应用首次生命周期调用  onStart()
    private var firstStartDone: Boolean = false

    // 下一次需要拦截一次热开工具广告
    private var interceptHotSplash: Boolean = false

    /**
     * The process-wide lifecycle sends onStart on each return to the foreground.
     * LifecycleRegistry.addObserver expects the main thread, so the first access to instance must
     * happen there.
     */
    init {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(this)
    }


    // 恢复到最初启动应用的状态
    fun reset() {
        // Only enabled and callback are cleared; the ready flags, coldStartShown and the hot-start
        // intercept keep their values.
        enabled = false
        callback = null
    }


    // 第一次切换到前台展示广告
    fun startShowAdInLaunch() {
        coldStartShown = true
        // 展示冷启动开屏广告
        LogUtil.i(LOG_TAG, "startShowAdInLaunch - showColdOpenAd")
        showColdOpenAd()
    }


    /**
     * 广告到达可展示时机
     *
     * @param isSuc
     */
    fun onAdReady(isSuc: Boolean,readyState:Boolean) {
        // 时机和广告展示的时机是匹配的
        if (!enabled) {
            return
        } else if (!isSuc || !readyState) {
            return
        } else if (callback != null && AppPrefs.getAdmobOpenAdShowTimes() < 10) {
            // Reached only when enabled is true, both flags are true, a callback is set and the
            // stored Admob show count is below 10; for example, a count of 10 leaves adShown
            // untouched.
            adShown = true
            callback?.let { it.onPrimaryReadyChanged(true) }
            return
        }
    }

    // 返回前台第一次加载广告后,退出广告回调
    fun closeOpenAdByTag(tag: String) {
        LogUtil.i(LOG_TAG, "closeOpenAd: ------------111")
        closeAdInternal(tag, true)
        // Unlike closeOpenAd, this path always clears the ready state and reports true to the
        // secondary callback.
        callback?.let { it.onSecondaryReadyChanged(true) }
    }

    // 返回前台成功显示广告后,主动关闭广告
    fun closeOpenAd(tag: String, isSuc: Boolean) {
        // A successful result only logs; the ready state is cleared and false is reported only on
        // failure.
        if (!isSuc) {
            closeAdInternal(tag, false)
            LogUtil.i(LOG_TAG, "closeOpenAd: ------------false")
            callback?.let { it.onSecondaryReadyChanged(false) }
        }
        LogUtil.i(LOG_TAG, "showOpenAdResult: ---- isSuccess = $isSuc")
    }


    // isSuccess 加载结果
    fun onHasLoadAdEnd(tag: String, isSuccess: Boolean) {
        LogUtil.i(LOG_TAG, "hasLoadAdEnd: ----------tag = $tag --- isSuccess = $isSuccess")
        OpenAdFlags.reportOpenAdTime(tag, isSuccess)
        if (tag == "admob_open") {
            // 更新admob广告状况
            admobOpenReady = isSuccess
            // Passes true for isSuc, so the Admob load result alone decides whether onAdReady goes
            // on.
            onAdReady(true,isSuccess)
        } else {
            // 第三方开屏的最终都需要更新
            val ret = OtherOpenAdTool.instance.updateReadyState(tag, isSuccess)
            // A missing Admob tool counts as stopped, so the other networks may then report
            // readiness.
            val run = UnityTool.getAdmobOpenAdTool()?.isStopped ?: true
            if (enabled) {
                callback?.let {
                    // The callback hears about the other networks only while Admob is stopped and
                    // updateReadyState returned true.
                    if (run && ret) {
                        it.onPrimaryReadyChanged(OtherOpenAdTool.instance.hasReadyAd())
                    }
                }

            }
        }
    }

    /**
     * 重置对应开屏广告的就绪状态
     * @param isSuccess 展示结果
     */
    fun closeAdInternal(tag: String, isSuccess: Boolean) {
        if (tag == "admob_open") {
            admobOpenReady = false
        }else{
            OtherOpenAdTool.instance.resetReadyState(tag)
        }
    }

    fun initSdk(activity: Activity) {
        LogTimeUtil.logTime("init start")
        UnityTool.initAdmobOpenAd()
        LogTimeUtil.logTime("init start -------admob 11")
        AdSdkInitializer.start(activity)
        LogTimeUtil.logTime("init start -------Applovin 11")
    }


    // 是否准备好广告
    fun isAdReady(): Boolean {
        // True when either Admob or any other network has an ad loaded; this check gates
        // showOpenAd.
        return  admobOpenReady || OtherOpenAdTool.instance.hasReadyAd()
    }



    fun isEnabled(): Boolean {
        return enabled
    }


    fun interceptHotSplashOnce() {
        interceptHotSplash = true
    }

    /**
     * 到进程级栈顶
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // 再次进入前台时,自动展示开屏广告
        // 启动第一次进入前台除外
        if (firstStartDone) {
            // 是否需要拦截
            if (interceptHotSplash) {
                LogUtil.e("applovin_open", "onStart interceptHotSplashOnce")
                // The intercept lasts for one return to the foreground: clearing it means the next
                // onStart shows an ad again.
                interceptHotSplash = false
                return
            } else {
                LogUtil.d("applovin_open", "onStart showHotOpenAd")
                showHotOpenAd()
            }
        } else {
            LogUtil.d("applovin_open", "onStart --first start -------- ")
            // The first onStart after launch shows nothing here; the cold-start ad goes through
            // startShowAdInLaunch or showAdAtMainPage instead.
            firstStartDone = true
        }
    }

    fun isColdStartShown(): Boolean {
        return coldStartShown
    }


    /**
     * 热启动展示
     */
    private fun showHotOpenAd() {
        showOpenAd("hot_start")
    }

    /**
     * 冷启动展示
     */
    private fun showColdOpenAd() {
        showOpenAd("cold_start")
    }

    /**
     * 展示广告
     * @param entrance
     * @return 是否开始展示广告
     */
    fun showOpenAd(entrance: String): Boolean {
        // 检查有无可展示的广告,关闭正在加载的广告，重新加载
        if (!isAdReady()) {
            LogUtil.i(LOG_TAG, "showOpenAd: ------ don't have ready ad")
            // With no ready ad, every open-ad tool is asked to load again, the trigger is recorded
            // under default_open, and the caller gets false.
            UnityTool.getAdmobOpenAdTool()?.resetAndLoadAd(BaseLibApp.getAppContext())
            UnityTool.getApplovinOpenAdTool()?.resetAndLoad()
            UnityTool.getBigoOpenAdTool()?.loadAd()
            // 保存数据
            AdStatistics.trackTrigger(entrance, "default_open")
            return false
        } else if (AdEventTracker.isAdShowing(AdType.OPEN) || AdEventTracker.isAdShowing(
                AdType.REWARD
            ) || AdEventTracker.isAdShowing(AdType.INTER)
        ) {
            // 其他广告正在展示
            LogUtil.i(LOG_TAG, "showOpenAd: ------ isShowing now,  open ad can‘t show repeated")
            return false
        } else {
            // 检测应该展示哪个广告 Admob
            val showType = preferredNetwork
            if (showType == "admob_open") {
                // 保存数据
                AdStatistics.trackTrigger(entrance, "admob_open")
                LogUtil.i(LOG_TAG, "showOpenAd: ------ admob")
                // 检测Admob开屏的状态
                UnityTool.getAdmobOpenAdTool()?.onMoveToForeground(entrance)
                // Admob
                return true
            } else {
                return OtherOpenAdTool.instance.showOpenAd(entrance, showType)
            }
        }
    }

    /**
     * Admob is chosen while it is ready and its stored show count is under 10, the same figure as
     * ADMOB_OPEN_SHOW_LIMIT; otherwise OtherOpenAdTool picks the network.
     */
    private val preferredNetwork: String
        get() = if (admobOpenReady && AppPrefs.getAdmobOpenAdShowTimes() < 10) {
            "admob_open"
        } else {
            OtherOpenAdTool.instance.getAdShowType()
        }

    /**
     * 在主页展示冷启动开屏广告
     */
    fun showAdAtMainPage() {
        if (!coldStartShown) {
            // Waits 1000 ms on the UI thread; this path does not set coldStartShown, which only
            // startShowAdInLaunch or setColdStartShown change.
            TaskManager.execTaskOnUIThreadDelay({
                // 展示冷启动开屏广告
                LogUtil.i(LOG_TAG, "showAdAtMainPage - showColdOpenAd")
                showColdOpenAd()
            }, 1000)
        } else {
            LogUtil.i(LOG_TAG, "showAdAtMainPage - showColdOpenAd $coldStartShown")
        }
    }

    fun getCallback(): OpenAdCallback? {
        return callback
    }

    fun setCallback(callback: OpenAdCallback?) {
        this.callback = callback
    }

    fun getAdmobOpenReady(): Boolean {
        return admobOpenReady
    }

    fun setAdmobOpenReady(admobOpenReady: Boolean) {
        this.admobOpenReady = admobOpenReady
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setColdStartShown(coldStartShown: Boolean) {
        this.coldStartShown = coldStartShown
    }

    fun isAdShown(): Boolean {
        return adShown
    }

    fun setAdShown(adShown: Boolean) {
        this.adShown = adShown
    }

    companion object {
        const val OPEN_AD_NETWORK_COUNT = 3
        const val ADMOB_OPEN_SHOW_LIMIT = 10

        /**
         * The synchronized lazy holder creates the single instance on the first access to
         * instance, which also runs the lifecycle registration in init.
         */
        private val instanceHolder = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { OpenAdManager() }

        @JvmStatic
        val instance: OpenAdManager
            get() = instanceHolder.value

    }
}
