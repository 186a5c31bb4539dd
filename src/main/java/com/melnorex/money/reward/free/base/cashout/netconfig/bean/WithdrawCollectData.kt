/*
 * Models one withdrawal entry: Gson maps the gear, pay type and three collect counters, while the
 * task flag, UUID, balance, coin flag and level are set in the class body. The companion create
 * builds HONOR entries with a balance derived from the CashOutPrefs exchange rates, and isRedeemed
 * checks the stored level through HonorRewardHelper.
 */
package com.melnorex.money.reward.free.base.cashout.netconfig.bean

import androidx.annotation.Keep
import app.cashout.ui.CashOutPrefs
import app.cashout.ui.HonorRewardHelper
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID

@Keep
data class WithdrawCollectData(
    val type: Int = GOLD_COIN,
    @SerializedName("gear")
    val gear: WithdrawDetailDTO.Gear,
    @SerializedName("payType")
    var payType: String,
    @SerializedName("coinCollectCount")
    var coinCollectCount: Int,
    @SerializedName("greenCollectCount")
    var greenCollectCount: Int,
    @SerializedName("interstitialAdCollectCount")
    var interstitialAdCollectCount: Int,
) {
    var isStartTask = false
    /**
     * Body properties are left out of equals, hashCode and copy, so a copy gets a fresh UUID.
     */
    val uuid: UUID = UUID.randomUUID()
    var balanceCount = BigDecimal(0)
    var isCoin = true
    var level = 1
    companion object {
        /**
         * Each type code sets bit 0x10000 plus a small value: GREEN_MONEY is 0x10001, GOLD_COIN
         * 0x10002, HONOR 0x10003.
         */
        const val GREEN_MONEY = 1 or 0x10000
        const val GOLD_COIN = 2 or 0x10000
        const val HONOR = 3 or 0x10000
        // Builds an honor entry whose balance is derived from the current exchange rates.
        fun create(amount: Int, isCoin: Boolean, level: Int): WithdrawCollectData {
            val data = WithdrawCollectData(
                type = HONOR,
                gear = WithdrawDetailDTO.Gear(
                    BigDecimal(0), -1, "", 1, 0, 0, 1, 0
                ),
                payType = "",
                0,
                0,
                0
            )
            data.isCoin = isCoin
            data.level = level
            if (isCoin) {
                // Coin balance is rate × amount × 100, rounded up to a whole number: 0.0123 × 5 ×
                // 100 = 6.15 becomes 7.
                data.balanceCount = CashOutPrefs.instance.coinExchange
                    .multiply(BigDecimal(amount))
                    .multiply(BigDecimal(100))
                    .setScale(0, RoundingMode.CEILING)
            } else {
                // Rate × amount is divided by moneyExchange to two decimals, then rounded up to
                // the next multiple of 100: 3 × 50 / 1 = 150.00 becomes 200. A zero moneyExchange
                // makes divide throw.
                data.balanceCount =
                    CashOutPrefs.instance.coinExchange
                        .multiply(BigDecimal(amount))
                        .divide(
                            BigDecimal(CashOutPrefs.instance.moneyExchange),
                            2, RoundingMode.HALF_UP
                        )
                        .divide(
                            "100".toBigDecimal(),
                            0,
                            RoundingMode.CEILING
                        )
                        .multiply(
                            "100".toBigDecimal()
                        )
            }
            return data
        }
    }
    fun isRedeemed() = HonorRewardHelper.isRedeemLevel(level)
}
