/*
 * Gson-mapped error payload pairing a code with its content text, which stays mutable after
 * parsing.
 */
package com.melnorex.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ErrorMsg(
    @SerializedName("code")
    val code: String,
    @SerializedName("content")
    var content: String
)
