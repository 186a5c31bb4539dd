/*
 * Gson maps a JSON payload into exchange rate, currency symbol, timestamp, sign-day integers and
 * the raw "channel_list" string, kept unparsed as bracketList.
 */
package com.melnorex.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MoneyDetailDTO(
    @SerializedName("channel_list")
    val bracketList: String,
    @SerializedName("exchange_rate")
    val exchangeRate: Double,
    @SerializedName("currency_symbol")
    val currencySymbol: String,
    @SerializedName("timestamp")
    val timeStamp: Long,
    @SerializedName("sign_day_list")
    val signDayList: List<Int>
)
