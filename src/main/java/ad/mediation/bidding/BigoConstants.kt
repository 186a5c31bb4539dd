package ad.mediation.bidding

/**
 * Bigo 广告常量
 */
object BigoConstants {
    /**
     * 广告网络名称
     */
    val NETWORK_NAME = "Bigo"
    /**
     * 广告入口标识
     */
    val ENTRANCE_KEY = "entrance"
}
