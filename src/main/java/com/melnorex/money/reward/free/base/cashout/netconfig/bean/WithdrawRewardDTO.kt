/*
 * Gson result holding a single rewards amount.
 */
package com.melnorex.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * BigDecimal keeps the reward's decimal digits exact.
 */
@Keep
data class WithdrawRewardDTO(
    @SerializedName("rewards")
    val rewards: BigDecimal
)
