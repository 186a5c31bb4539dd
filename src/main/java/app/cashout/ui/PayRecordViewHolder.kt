/*
 * Holds the views of one payout record row, laid out as amount, reason, withdraw time and arrival
 * result, plus a tips icon. All views are found by id once for each holder.
 */
package app.cashout.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnorex.money.reward.free.R

//[金额][描述][提现时间][到账]
class PayRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 金额
     */
    var amountText: TextView

    /**
     * 描述
     */
    var reasonText: TextView

    /**
     * 提现时间
     */
    var timeText: TextView

    /***
     *  到账状态
     */
    var resultText: TextView

    /**
     * tips icon
     */
    var tipsIcon: ImageView

    /**
     * The tips icon is looked up under a tv_ id but stored as an ImageView, so that view in the
     * layout must be an ImageView or a subclass of it.
     */
    init {
        amountText = itemView.findViewById(R.id.tv_pay_amount)
        timeText = itemView.findViewById(R.id.tv_pay_time)
        resultText = itemView.findViewById(R.id.tv_pay_result)
        reasonText = itemView.findViewById(R.id.tv_pay_reason)
        tipsIcon = itemView.findViewById(R.id.tv_pay_tips)

    }
}
