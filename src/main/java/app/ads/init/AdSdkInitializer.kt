/*
 * Starts three ad SDKs from start in a fixed order: AppLovin, then Bigo, then TopOn. Each SDK's
 * ready step hands off to UnityTool to set up its ad units. When an SDK already reports itself
 * initialized, that ready step runs at once instead of initializing again. Apart from startup, the
 * object provides stateless helpers for ad controllers: revenue reporting for a MaxAd, network
 * name normalization and placement ID extraction. The enabled flag is held and returned by its
 * accessors; start does not read it.
 */
package app.ads.init

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import ad.mediation.bidding.BigoConfig
import ad.provider.LogTimeUtil
import ad.topon.adapter.TopOnAdUtil
import app.analytics.FirebaseRevenueManager
import app.prefs.AppPrefs
import app.stat.StatManager
import app.galdelia.GaldeliaAttribution
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdk
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import java.util.Locale
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig

/**
 * 广告 SDK 初始化器
 *
 * 调用 [start] 完成 AppLovin、Bigo 和 TopOn 的 SDK 初始化，
 * 并在初始化完成后初始化对应的广告单元。
 */
object AdSdkInitializer {

    /**
     * 启用标记，默认开启
     */
    private var enabled = true

    /**
     * 检查是否已启用
     */
    fun getEnabled(): Boolean = enabled

    /**
     * 设置启用标记
     */
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * 启动广告 SDK 初始化流程
     *
     * @param activity 上下文 Activity
     */
    fun start(activity: Activity) {
        initAppLovin(activity)
        initBigoAdSdk()
        TopOnAdUtil.initSdk(activity, false)
    }

    /**
     * 初始化 AppLovin SDK
     *
     * 初始化完成后设置用户标识并初始化广告单元
     */
    private fun initAppLovin(activity: Activity) {
        val sdk = AppLovinSdk.getInstance(activity)
        // When AppLovin is already initialized, onSdkReady runs synchronously, so unit setup
        // repeats on every start call.
        if (sdk.isInitialized) {
            onSdkReady(activity)
            return
        }
        // Settings are applied before initializeSdk, whose completion callback runs onSdkReady.
        sdk.mediationProvider = "max"
        sdk.settings.setVerboseLogging(BaseLibApp.debugMode)
        sdk.settings.setExtraParameter("initialization_delay_ms", "0")
        sdk.initializeSdk {
            onSdkReady(activity)
        }
    }

    /**
     * AppLovin 为 MaxAd 设置测试设备 ID（用于测试广告）
     */
    fun setTestDeviceIds(context: Context, adAdIds: List<String>) {
        val sdk = AppLovinSdk.getInstance(context)
        sdk.settings.setTestDeviceAdvertisingIds(adAdIds)
    }

    /**
     * 显示 AppLovin MaxAd 调试页面
     */
    fun showMediationDebugger2(context: Context) {
        val sdk = AppLovinSdk.getInstance(context)
        sdk.showMediationDebugger()
    }

    /** AppLovin SDK 就绪，启动广告加载 */
    private fun onSdkReady(activity: Activity) {
        LogUtil.d("applovin_sdk", "applovin init success")
        // The user identifier is set only when a UUID is stored; otherwise an event records that
        // it was missing.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().userUuid)) {
            AppLovinSdk.getInstance(activity).setUserIdentifier(AppPrefs.getInstance().userUuid)
        } else {
            StatManager.logSimpleEvent("applovin_inited_not_uuid")
        }
        LogTimeUtil.logTime("initializeSdk end")
        UnityTool.initOpenAdUnit()
        UnityTool.initAdUnit(activity)
    }

    /**
     * 初始化 Bigo Ad SDK
     *
     * BigoConfig 启用时使用固定 appId，否则使用初始化数据中的 appId。
     *
     * @param openAd 是否为开屏广告（true 加载开屏单元，false 初始化普通广告单元）
     */
    private fun initBigoAdSdk(openAd: Boolean = false) {
        // An initialized Bigo SDK skips config and goes straight to unit setup.
        if (BigoAdSdk.isInitialized()) {
            loadBigoAds(openAd)
            LogUtil.i("TAG", "initBigoAdSdk: ---------0000")
            return
        }

        // The app ID comes from UnityTool's init data when BigoConfig is disabled and is a fixed
        // string otherwise.
        val appId = if (!BigoConfig.isEnabled()) {
            UnityTool.getInitData().bigoAppId
        } else {
            "BIGO_APP_ID_PLACEHOLDER"
        }
        // With an empty app ID, Bigo is neither initialized nor retried, and no Bigo units are set
        // up.
        if (TextUtils.isEmpty(appId)) {
            LogUtil.e("bigo_sdk", "Bigo app id 为空")
            return
        }

        val builder = AdConfig.Builder()
            .setAppId(appId)
            .setDebug(BaseLibApp.debugMode)
        val host = ShotConfigManager.getInstance().getBigoHostRu()
        LogUtil.d("bigo_sdk", "initBigoAdSdk: ruHost: $host")
        // The host rule extra is added only when a non-empty host is configured.
        if (!TextUtils.isEmpty(host)) {
            builder.addExtra("host_rules", host)
        }
        // Initialization uses the application context, not the activity passed to start.
        BigoAdSdk.initialize(BaseLibApp.getAppContext(), builder.build()) {
            onBigoInitialized(openAd)
        }
    }

    /** Bigo SDK 初始化完成，加载广告 */
    private fun onBigoInitialized(openAd: Boolean) {
        LogUtil.e("bigo_sdk", "initBigoAdSdk succ")

        loadBigoAds(openAd)
    }

    private fun loadBigoAds(openAd: Boolean) {
        if (openAd) {
            LogUtil.e("bigo_sdk", "initBigoAdSdk initBigoOpenAd")
            UnityTool.initBigoOpenAd()
        } else {
            UnityTool.initBigoAdUnit()
        }
    }

    // ==================== 广告收益追踪 ====================

    /**
     * 上报 MaxAd 广告收益
     */
    fun trackMaxAd(ad: MaxAd?) {
        // A null ad is ignored, so neither Firebase nor the attribution call is made.
        if (ad == null) return

        // Reports under the source "applovin" with an empty string as the fifth argument.
        FirebaseRevenueManager.reportAdRevenue(
            "applovin",
            ad.networkName,
            ad.format.label,
            ad.adUnitId,
            "",
            ad.revenue
        )

        GaldeliaAttribution.sendMaxRevenue(ad)
    }

    // ==================== 工具方法 ====================

    fun normalizeNetworkName(value: String?): String {
        // Maps null to "network_name_null" and "Unity Ads" to "unity"; anything else is lowercased
        // with the default locale, so "AppLovin" becomes "applovin".
        return when {
            value == null -> "network_name_null"
            value == "Unity Ads" -> "unity"
            else -> value.lowercase(Locale.getDefault())
        }
    }

    /**
     * Parses the ad's toString output: text like "thirdPartyAdPlacementId=123, x" yields "123". A
     * missing key yields "", and with no comma after the key the whole remainder is returned.
     */
    fun extractPlacementId(adInfo: MaxAd): String {
        val s = adInfo.toString()
        val key = "thirdPartyAdPlacementId="
        return s.substringAfter(key, "").substringBefore(',')
    }

    fun initBannerAd(mActivity: Activity) {
        UnityTool.initBannerAdUnit(mActivity)
    }
}
