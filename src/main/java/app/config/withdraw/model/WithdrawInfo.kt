package app.config.withdraw.model

import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData

/**
 * One local queue entry, stored as JSON under the queue-list key: the amount text, its currency,
 * when it was queued, its status (4 queued, 2 done) and the collect task it belongs to.
 */
class WithdrawInfo {
    var mobile: String? = null
    var payAccount: String? = null
    var timestamp: Long = 0
    var status: Int = 0
    var collectData: WithdrawCollectData? = null
}
