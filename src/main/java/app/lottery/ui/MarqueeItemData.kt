package app.lottery.ui

import androidx.annotation.DrawableRes

/**
 * 转盘格子数据（图标 + 奖励数值）。
 */
data class MarqueeItemData(
    /** 格子图标资源。 */
    @DrawableRes val iconResId: Int,
    /** 奖励数值。 */
    val reward: Int
)
