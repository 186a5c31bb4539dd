/*
 * Holds the data Gson parses from a JSON object that has a bracket_list array and a user_data
 * object. Each JSON key is bound by @SerializedName, so a Kotlin property can be renamed freely,
 * but the string in its annotation must keep matching the key in the JSON.
 */
package com.melnorex.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

@Keep
data class WithdrawDetailDTO(
    @SerializedName("bracket_list")
    val bracketList: ArrayList<Gear>,
    @SerializedName("user_data")
    val userData: UserData
) {
    /**
     * Several fields are var, so balance, sign-in counts and accounts can be updated in place
     * after parsing; BigDecimal keeps decimal amounts exact.
     */
    @Keep
    data class UserData(
        @SerializedName("account")
        var accounts: ArrayList<Account>,
        @SerializedName("balance")
        var balance: BigDecimal,
        @SerializedName("currency")
        val currency: String,
        @SerializedName("signed_days")
        var signedDays: Int,
        @SerializedName("signed_today")
        var signedToday: Boolean,
        @SerializedName("timestamp")
        val timestamp: Long,
    ) {
        /**
         * Entry of the account array; only isShowEdit can be changed after parsing.
         */
        @Keep
        data class Account(
            @SerializedName("is_show_edit")
            var isShowEdit: Boolean,

            @SerializedName("type")
            val type: String,

            @SerializedName("withdrawal_open")
            val withdrawalOpen: Boolean,
        )
    }

    /**
     * One element of bracket_list; its bracket_id key is the same key that WithdrawParam sends.
     */
    @Keep
    data class Gear(
        @SerializedName("balance")
        val balance: BigDecimal,

        @SerializedName("bracket_id")
        val bracketId: Int,

        @SerializedName("currency")
        val currency: String,

        @SerializedName("day_frequency")
        val dayFrequency: Int,

        @SerializedName("level")
        val level: Int,

        @SerializedName("need_sign_days")
        val needSignDays: Int,

        @SerializedName("remanent_frequency")
        var remanentFrequency: Int,

        @SerializedName("daily_tasks")
        var dailyTasks: Int
    )
}
