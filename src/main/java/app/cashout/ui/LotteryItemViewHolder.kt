/*
 * Holds the views of one lottery reward row: a background container, amount and lottery-count
 * text, a ZzHorizontalProgressBar and a tick icon. All are bound once by id so the adapter can
 * update them for each position.
 */
package app.cashout.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.widget.ZzHorizontalProgressBar

class LotteryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 背景容器
     */
    var bgContainer: ViewGroup

    /**
     * 金额
     */
    var amountText: TextView

    /**
     * 抽奖次数
     */
    var lotteryCountText: TextView

    /**
     * 进度条
     */
    var progressBar: ZzHorizontalProgressBar

    /**
     * 打钩icon
     */
    var tickIcon: ImageView

    /**
     * The item_progress id must refer to a ZzHorizontalProgressBar in this layout; any other view
     * type there fails the cast while the holder is being built.
     */
    init {
        bgContainer = itemView.findViewById(R.id.cl_money_bg)
        amountText = itemView.findViewById(R.id.tv_money_amount)
        lotteryCountText = itemView.findViewById(R.id.tv_lottery_counts)
        progressBar = itemView.findViewById(R.id.item_progress)
        tickIcon = itemView.findViewById(R.id.iv_money_tick)
    }
}
