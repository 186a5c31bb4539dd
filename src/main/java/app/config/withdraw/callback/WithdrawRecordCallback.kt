/*
 * Callback taking a success flag and a possibly null record list.
 */
package app.config.withdraw.callback

import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawRecordDTO

fun interface WithdrawRecordCallback {
    fun onResult(isSuccess: Boolean, records: List<WithdrawRecordDTO>?)
}
