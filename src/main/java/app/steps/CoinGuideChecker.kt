/*
 * Fetches the cash-out config, finds the smallest balance among its brackets, stores it as a long
 * under key_smallest_balance and reports it through BalanceCallback. startCheck triggers the fetch
 * and handleWithdrawDetail processes the result. Missing data or a null bracket list reports 0.
 */
package app.steps

import app.cashout.net.CashOutManager
import app.prefs.AppPrefs
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO
import com.ss.baselib.base.util.LogUtil
import java.math.BigDecimal

/**
 * 获取最低余额
 */
class CoinGuideChecker {
    /**
     * Set only when a non-empty bracket list is handled; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var smallestBalance: BigDecimal

    /**
     * 每个阶段支持的最低余额 Callback
     */
    fun interface BalanceCallback {
        fun onBalance(balance: Long)
    }

    private fun handleWithdrawDetail(callback: BalanceCallback?, getData: Boolean, data: WithdrawDetailDTO?) {
        LogUtil.i("CoinGuideCheckUtil", "startCheck: ------ getData = $getData")
        if (data != null) {
            val bracketList = data.bracketList
            if (bracketList != null) {
                // An empty bracket list reports 0 and leaves the stored value unchanged.
                if (bracketList.size > 0) {
                    // Linear scan starting from the first bracket. The BigDecimal comparison keeps
                    // fractions, but toLong below truncates them, e.g. 1.5 is stored and reported
                    // as 1.
                    smallestBalance = bracketList[0].balance
                    for (balanceItem in bracketList) {
                        if (balanceItem.balance < smallestBalance) {
                            smallestBalance = balanceItem.balance
                        }
                    }

                    AppPrefs.getInstance().putLong3("key_smallest_balance", smallestBalance.toLong())

                    callback?.onBalance(smallestBalance.toLong())
                } else {
                    callback?.onBalance(0L)
                }
            } else {
                callback?.onBalance(0L)
            }
        } else {
            callback?.onBalance(0L)
        }
    }


    /**
     * 获取提现配置中最低档位的余额并通过 onBalance 回调；没有配置数据时回调 0。
     */
    fun startCheck(callback: BalanceCallback? = null) {
        CashOutManager.default.getCashOutConfig { getData, data ->
            handleWithdrawDetail(callback, getData, data)
        }
    }
}
