/*
 * Reports a success flag together with a WithdrawRewardDTO that may be null.
 */
package app.config.withdraw.callback

import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawRewardDTO

interface WithdrawRewardCallback {
    fun onRewardResult(isSuccess: Boolean, reward: WithdrawRewardDTO?)
}
