/*
 * Callback taking a success flag and a possibly null withdraw detail.
 */
package app.config.withdraw.callback

import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO

fun interface WithdrawDetailCallback {
    fun onResult(isSuccess: Boolean, withdrawDetail: WithdrawDetailDTO?)
}
