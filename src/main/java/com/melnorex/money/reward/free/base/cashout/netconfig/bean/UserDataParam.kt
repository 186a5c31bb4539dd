/*
 * Gson-mapped user data of country, time zone and level; userLevel is 0 unless the constructor is
 * given one.
 */
package com.melnorex.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserDataParam(
    @SerializedName("country")
    val country: String,
    @SerializedName("time_zone")
    val timeZone: String,
    @SerializedName("user_level")
    val userLevel: Int = 0
)
