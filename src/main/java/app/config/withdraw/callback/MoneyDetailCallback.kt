/*
 * Callback taking a success flag and a possibly null money detail.
 */
package app.config.withdraw.callback

import com.melnorex.money.reward.free.base.cashout.netconfig.bean.MoneyDetailDTO

fun interface MoneyDetailCallback {
    fun onResult(isSuccess: Boolean, moneyDetail: MoneyDetailDTO?)
}
