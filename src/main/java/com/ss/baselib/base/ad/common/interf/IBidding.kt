package com.ss.baselib.base.ad.common.interf

/**
 * Per-tool reporting and readiness queries. isAdReady may trigger a load, while
 * checkIsAdReadyNoLoad only checks.
 */
interface IBidding {
    /**
     * 获取该广告SDK广告单元名字
     */
    fun getNetwork(): String

    /**
     * 获取统计广告展示事件类型，如 banner, inter, reward
     */
    fun getStatisticAdType(): String

    /**
     * 获取当前广告的收益
     */
    fun getRevenue(): Double

    /**
     * 检测资源有准备好
     *
     * @return Boolean
     */
    fun isAdReady(): Boolean

    /**
     * 不加载广告的前提下检测是否准备好
     *
     * @return Boolean
     */
    fun checkIsAdReadyNoLoad(): Boolean

    /**
     * 主动加载广告
     */
    fun loadAdByDestroy(entrance: String)

    /**
     * 获取第三方统计信息
     *
     */
    fun retrieveAdInfo()
}
