/*
 * Holds a user's account and payout details parsed by Gson, each property bound to its JSON key by
 * @SerializedName.
 */
package app.config.withdraw.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Amounts are BigDecimal except the Double newUserReward, and exchangeRate is a String; only the
 * four pay fields are nullable in Kotlin, though Gson may still leave others null when JSON keys
 * are absent.
 */
data class WithdrawUserDTO(

    // 账号余额
    @SerializedName("balance")
    val balance: BigDecimal,


    // 货币标识
    @SerializedName("currency")
    val currency: String,

    // 是否为新用户
    @SerializedName("new_user")
    val newUser: Boolean,

    // 新用户奖赏的金额
    @SerializedName("new_user_reward")
    val newUserReward: Double,

    // 待审核金额
    @SerializedName("rl")
    val rl: BigDecimal,

    // 当前用户的时区标识
    @SerializedName("time_zone")
    val timeZone: String,

    @SerializedName("pay_type")
    val payType: String?,

    @SerializedName("pay_account")
    val payAccount: String?,

    @SerializedName("pay_name")
    val payName: String?,

    @SerializedName("pay_number")
    val payNumber: String?,

    @SerializedName("exchange_rate")
    val exchangeRate: String,
)
