/*
 * A source-only annotation for parameters and types that should hold one of the network names
 * below. AdType.toNetworkName returns these same constants.
 */
package app.ad.stats

/**
 * 广告网络类型注解.
 *
 * 统计打点的时候, 可能需要广告网络类型.
 * 广告网络类型也和广告类型绑定了.
 * 此注解用于限制合法广告网络类型.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class AdNetwork {
    companion object {
        const val maxNetwork = "MAX"
        const val admobNetwork = "Admob"
        const val bigoNetwork = "Bigo"
        const val defaultNetwork = "default"
        const val toponNetwork = "TOPON"
    }
}
