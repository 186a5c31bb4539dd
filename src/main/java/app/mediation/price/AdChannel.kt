/*
 * Defines the common per-network operations, keyed by an ad type string, that price comparison
 * uses to read revenue, check readiness and reload ads for each network.
 */
package app.mediation.price

import android.app.Activity
import com.ss.baselib.base.ad.common.interf.IBidding

/**
 * 统一封装 Applovin MAX / TopOn / Bigo 三方的相同操作
 * */
interface AdChannel {


    /**
     * 初始化渠道的adUnit id
     *
     * */
    fun initAdUnit(activity: Activity?)
    fun hasChannel(adType: String): Boolean

    //更新广告信息
    fun refreshInfo(adType: String)

    fun getBidding(adType: String): IBidding?
    fun getChannelRevenue(adType: String): Double
    fun isReadyNoLoad(adType: String): Boolean

    fun ensureAdReady(adType: String)

    //清除并重新加载广告
    fun reloadAd(adType: String)

    /**
     * 渠道名称
     * */
    fun getChannelName(): String

}
