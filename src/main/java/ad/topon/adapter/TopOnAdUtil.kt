/*
 * Sets up the TopOn SDK from the Unity init data and keeps one ad tool per ad-type key. Every
 * IAdUtil call looks up the tool for its type and passes the work to it, or falls back when there
 * is none. initSdk must run first, because it is the only place that fills the map. The only key
 * it adds is "open", and only when an open-ad id is configured. reportRevenue sends each
 * impression's revenue to Firebase and to GaldeliaAttribution.
 */
package ad.topon.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import app.analytics.FirebaseRevenueManager
import app.galdelia.GaldeliaAttribution
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.ad.common.interf.IAdTool
import com.ss.baselib.base.ad.common.interf.IAdUtil
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil

/**
 * TopOn (AnyThink) 广告: SDK init and the TopOn tool of each ad type, looked up by type.
 * The TopOn tool in the app is the open ad (TopOnOpenAd).
 */
object TopOnAdUtil : IAdUtil {
    private const val TAG = "topon_sdk"
    /**
     * Keyed by ad type. A lookup before initSdk, or for any key but "open", gives null, so
     * isAdReady and isShowingAd return false and showAd reports a failed close.
     */
    private val adTools = HashMap<String, IAdTool>()

    override fun initSdk(context: Context, onlyInitOpenAd: Boolean) {
        val config = UnityTool.getInitData()
        // With no app id the SDK is not initialised and no tool is created, so every later lookup
        // misses.
        if (TextUtils.isEmpty(config.toponAppId)) {
            LogUtil.e(TAG, "TopOn app id 为空")
            return
        }
        ATSDK.init(context.applicationContext, config.toponAppId, config.toponAppKey)
        // The null check keeps a repeated initSdk call from replacing the open-ad tool that
        // already exists.
        if (!TextUtils.isEmpty(config.toponOpenAdId) && adTools["open"] == null) {
            adTools["open"] = TopOnOpenAd(config.toponOpenAdId)
        }
    }

    fun initUserCustomMap(userId: String) {
        ATSDK.initCustomMap(
            mapOf("user_id" to userId, "user_custom_data" to BaseLibApp.getAppContext().packageName)
        )
    }

    fun getAdTool(adType: String): IAdTool? = adTools[adType]

    override fun isAdReady(adType: String): Boolean = adTools[adType]?.isAdReady() ?: false

    override fun showAd(adType: String, entrance: String, adCloseListener: RewardAdCloseListener?) {
        showAd(adType, entrance, adCloseListener, null, null)
    }

    override fun showAd(adType: String, entrance: String, adCloseListener: RewardAdCloseListener?, activity: Activity?) {
        showAd(adType, entrance, adCloseListener, activity, null)
    }

    override fun showAd(
        adType: String,
        entrance: String,
        adCloseListener: RewardAdCloseListener?,
        activity: Activity?,
        container: ViewGroup?
    ) {
        val tool = adTools[adType]
        if (tool == null) {
            LogUtil.e(TAG, "no TopOn $adType tool")
            // The caller still gets a close callback, with false and 0, when no tool exists for
            // the type.
            adCloseListener?.adClose(false, 0)
            return
        }
        tool.showAd(entrance, adCloseListener, activity, container)
    }

    override fun resetErrorAndLoad(adType: String, context: Context?) {
        adTools[adType]?.resetErrorAndLoad(context)
    }

    override fun isShowingAd(adType: String): Boolean = adTools[adType]?.isShowingAd() ?: false

    /** TopOn names each ad network by its firm id. */
    fun getNetworkName(adInfo: ATAdInfo): String = "topon_${adInfo.networkFirmId}"

    fun reportRevenue(adInfo: ATAdInfo?) {
        // A null adInfo reports nothing. A null publisherRevenue is sent as 0.0. The network name
        // comes from the firm id, so firm id 8 gives "topon_8".
        if (adInfo == null) return
        FirebaseRevenueManager.reportAdRevenue(
            FirebaseRevenueManager.TOPON, getNetworkName(adInfo), "", adInfo.networkPlacementId,
            "", adInfo.publisherRevenue ?: 0.0
        )
        GaldeliaAttribution.sendToponRevenue(adInfo)
    }
}
