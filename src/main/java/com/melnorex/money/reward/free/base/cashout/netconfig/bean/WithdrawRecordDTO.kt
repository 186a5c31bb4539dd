/*
 * Parsed form of one withdrawal history entry read by Gson.
 */
package com.melnorex.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The amount arrives as the string localMoney, and paymentStatus stays a raw integer.
 */
@Keep
data class WithdrawRecordDTO(
    @SerializedName("pay_time")
    val payTime: String,
    @SerializedName("payment_status")
    val paymentStatus: Int,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("local_money")
    val localMoney: String,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("time_stamp")
    val timeStamp: Long,
)
