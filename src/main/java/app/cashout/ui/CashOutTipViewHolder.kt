/*
 * Holds the views of a cash-out row variant that has the same views as the plain item row plus a
 * progress tip text and a guidance text, all looked up once in the init block. It also declares a
 * listener interface for cash-out events, in which most methods carry the WithdrawCollectData of
 * the row concerned.
 */
package app.cashout.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData

class CashOutTipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 金额
     */
    var amountText: TextView

    /**
     * 按钮布局
     */
    var cashOutLayout: View

    /**
     * 进度条
     */
    var progressBar: ProgressBar

    /**
     * 图标
     */
    var icon: ImageView

    /**
     * 支付图标
     */
    var payIcon: ImageView

    /**
     * 提现文本
     */
    var cashOutText: TextView

    /**
     * 抽奖文本
     */
    var lotteryCountText: TextView

    /**
     * 进度提示文本
     */
    var progressTipText: TextView

    /**
     * 引导文本
     */
    var tipText: TextView

    /**
     * Ids such as tv_amount, item_progress and ptv_cash_out are the same names the plain item row
     * uses, so both layouts must define them; a missing id or wrong view type makes the non-null
     * assignment throw while the holder is being built.
     */
    init {
        payIcon = itemView.findViewById(R.id.iv_pay_icon)
        icon = itemView.findViewById(R.id.iv_icon)
        amountText = itemView.findViewById(R.id.tv_amount)
        progressTipText = itemView.findViewById(R.id.tv_progress_tip)
        progressBar = itemView.findViewById(R.id.item_progress)
        lotteryCountText = itemView.findViewById(R.id.tv_lottery_counts)
        tipText = itemView.findViewById(R.id.tv_tip)
        cashOutLayout = itemView.findViewById(R.id.ll_cash_out)
        cashOutText = itemView.findViewById(R.id.ptv_cash_out)
    }

    /**
     * Three methods receive the row's WithdrawCollectData, onCashOutResult adds a success flag to
     * it, and onCloseClick and onDismiss take no arguments, so they cannot tell which row raised
     * them.
     */
    interface CashOutCallback {
        fun onCloseClick()
        fun onCashOutClick(data: WithdrawCollectData)
        fun onCashOutResult(data: WithdrawCollectData, isSuccess: Boolean)
        fun onCashOutDetail(data: WithdrawCollectData)
        fun onDismiss()
    }
}
