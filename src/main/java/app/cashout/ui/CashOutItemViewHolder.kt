/*
 * Holds the views of one cash-out row in a RecyclerView list. They are looked up once by id when
 * the holder is built, so the adapter can bind amount, progress, icons and button text for each
 * position without repeated lookups.
 */
package app.cashout.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnorex.money.reward.free.R

class CashOutItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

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
     * Each findViewById result is assigned to a non-null Kotlin property, so the inflated layout
     * must contain every one of these ids with a matching view type, or construction fails with an
     * exception.
     */
    init {
        payIcon = itemView.findViewById(R.id.iv_pay_icon)
        icon = itemView.findViewById(R.id.iv_icon)
        amountText = itemView.findViewById(R.id.tv_amount)
        progressBar = itemView.findViewById(R.id.item_progress)
        lotteryCountText = itemView.findViewById(R.id.tv_lottery_counts)
        cashOutLayout = itemView.findViewById(R.id.ll_cash_out)
        cashOutText = itemView.findViewById(R.id.ptv_cash_out)
    }
}
