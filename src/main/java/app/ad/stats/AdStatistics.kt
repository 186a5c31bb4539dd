/*
 * Each track method writes a log line, then sends one StatManager event. The event carries its
 * name, the entrance, a network name derived from the ad type, the caller's network, the ad type
 * and one extra value. Click, close, error, failed and request use logEventWithPlanAndRevenue.
 * Loaded, revenue and show use logEventWithAdNetwork with a revenue amount. Trigger uses
 * logEventWithRemarks. The entrance fields are mutable globals that other code can read and
 * overwrite.
 */
package app.ad.stats

import app.stat.StatManager
import com.ss.baselib.base.util.LogUtil

/**
 * 广告数据统计.
 *
 * 核心指标 -> entrance, 广告类型, 广告网络类型, 广告机构ID, 广告收益(double)
 */
object AdStatistics {

    private const val tag = "AdStatistics"

    //激励入口
    var rewardEntrance = "reward_entrance_global"

    //插屏入口
    var interEntrance = "inter_entrance_global"

    //Banner入口
    var bannerEntrance = "banner_entrance_global"

    //Open入口
    var openEntrance = "open_entrance_global"


    //原生入口
    var nativeEntrance = "native_entrance_global"

    //MRECS入口
    var mrecsEntrance = "mrecs_entrance_global"


    /**
     * 点击
     */
    fun trackClick(
        entrance: String,
        @AdType adType: String,
        @AdNetwork adNetwork: String?,
        thirdPartyId: String?
    ) {
        // The log tag adds the ad type to the name, so a "bigo_open" click logs under
        // "AdStatistics_bigo_open".
        LogUtil.i(
            "AdStatistics_$adType",
            "[ad_click] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyId"
        )
        // The third argument comes from the ad type, so "bigo_open" sends "Bigo" and any unlisted
        // type sends "unknown". The caller's adNetwork is passed separately and may be null or
        // different.
        StatManager.logEventWithPlanAndRevenue(
            "ad_click",
            entrance,
            with(AdType) { adType.toNetworkName() },
            adNetwork,
            adType,
            thirdPartyId
        )
    }

    /**
     * 关闭
     */
    fun trackClose(
        entrance: String,
        @AdType adType: String,
        @AdNetwork adNetwork: String?,
        thirdPartyId: String?
    ) {
        LogUtil.i(
            "AdStatistics_$adType",
            "[ad_close] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyId"
        )
        // Uses the same argument layout as ad_click; only the event name differs.
        StatManager.logEventWithPlanAndRevenue(
            "ad_close",
            entrance,
            with(AdType) { adType.toNetworkName() },
            adNetwork,
            adType,
            thirdPartyId
        )
    }

    /**
     * 错误
     */
    fun trackError(
        entrance: String,
        @AdType adType: String,
        @AdNetwork adNetwork: String?,
        thirdPartyId: String?
    ) {
        LogUtil.i(
            "AdStatistics_$adType",
            "[ad_error] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyId"
        )
        // Uses the same layout again, so error events carry the third-party id, not an error
        // message.
        StatManager.logEventWithPlanAndRevenue(
            "ad_error",
            entrance,
            with(AdType) { adType.toNetworkName() },
            adNetwork,
            adType,
            thirdPartyId
        )
    }

    /**
     * 失败
     */
    fun trackFailed(entrance: String, @AdType adType: String, errorMsg: String) {
        LogUtil.i(
            "AdStatistics_$adType",
            "[ad_failed] entrance = $entrance, adType = $adType, errorMsg = $errorMsg"
        )
        // Failed events pass null for the network and put errorMsg in the slot that other events
        // use for the third-party id.
        StatManager.logEventWithPlanAndRevenue(
            "ad_failed", entrance, with(AdType) { adType.toNetworkName() }, null, adType, errorMsg
        )

    }

    /**
     * 加载完成
     */
    fun trackLoaded(
        entrance: String,
        @AdType adType: String,
        @AdNetwork adNetwork: String?,
        thirdPartyId: String?,
        revenue: Double?
    ) {
        LogUtil.i(
            "AdStatistics_$adType",
            "[ad_loaded] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyId, revenue = $revenue"
        )
        // A null revenue is sent as 0.0, so a missing value cannot be told apart from a real zero
        // in the stats.
        StatManager.logEventWithAdNetwork(
            "ad_loaded",
            entrance,
            with(AdType) { adType.toNetworkName() },
            adNetwork,
            adType,
            thirdPartyId,
            revenue ?: 0.0
        )
    }

    /**
     * 收益
     */
    fun trackRevenue(
        entrance: String,
        @AdType adType: String,
        @AdNetwork adNetwork: String?,
        thirdPartyId: String?,
        revenue: Double?
    ) {
        LogUtil.i(
            "AdStatistics_$adType",
            "[ad_re] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyId, revenue = $revenue"
        )
        // Revenue events use the same 0.0 default for null.
        StatManager.logEventWithAdNetwork(
            "ad_re",
            entrance,
            with(AdType) { adType.toNetworkName() },
            adNetwork,
            adType,
            thirdPartyId,
            revenue ?: 0.0
        )
    }

    /**
     * 请求广告
     */
    fun trackRequest(
        entrance: String,
        @AdType adType: String,
        @AdNetwork adNetwork: String?
    ) {
        LogUtil.i(
            "AdStatistics_$adType",
            "[ad_request] entrance = $entrance, adType = $adType, adNetwork = $adNetwork"
        )
        // A request has no third-party id yet, so that slot is null.
        StatManager.logEventWithPlanAndRevenue(
            "ad_request",
            entrance,
            with(AdType) { adType.toNetworkName() },
            adNetwork,
            adType,
            null
        )
    }

    /**
     * 展示
     */
    fun trackShow(
        entrance: String,
        @AdType adType: String,
        @AdNetwork adNetwork: String?,
        thirdPartyId: String?,
        revenue: Double?
    ) {
        LogUtil.i(
            "AdStatistics_$adType",
            "[ad_show] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyId, revenue = $revenue"
        )
        // Show events also send 0.0 when revenue is null.
        StatManager.logEventWithAdNetwork(
            "ad_show",
            entrance,
            with(AdType) { adType.toNetworkName() },
            adNetwork,
            adType,
            thirdPartyId,
            revenue ?: 0.0
        )
    }

    /**
     * 触发
     */
    fun trackTrigger(
        entrance: String, @AdType adType: String, isDelayShow: String? = null
    ) {
        LogUtil.i(
            "AdStatistics_$adType",
            "[ad_trigger] entrance = $entrance, adType = $adType, isDelayShow = $isDelayShow"
        )
        // Trigger passes no network (null) and puts isDelayShow, which defaults to null, in the
        // remarks slot.
        StatManager.logEventWithRemarks(
            "ad_trigger",
            entrance,
            with(AdType) { adType.toNetworkName() },
            null,
            adType,
            isDelayShow
        )
    }
}
