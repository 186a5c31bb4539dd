/*
 * Request body for a withdrawal, which Gson writes as JSON using the keys below.
 */
package com.melnorex.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * payName and payNumber default to null, so callers may leave them out.
 */
@Keep
data class WithdrawParam(
    @SerializedName("bracket_id")
    val bracketId: Int,
    @SerializedName("pay_type")
    val payType: String,
    @SerializedName("pay_account")
    val payAccount: String,
    @SerializedName("pay_name")
    val payName: String? = null,
    @SerializedName("pay_number")
    val payNumber: String? = null
)
