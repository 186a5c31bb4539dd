package app.ad.open

/**
 * 三方 Ad 状态变化接口
 */
interface OpenAdCallback {
    /**
     * 首选 Ad 状态变化
     */
    fun onPrimaryReadyChanged(isReady: Boolean)

    /**
     * 备选 Ad 状态变化
     */
    fun onSecondaryReadyChanged(isReady: Boolean)
}
