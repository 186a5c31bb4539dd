/*
 * Holds the views of a header row with two containers, one showing the current sign-in days and
 * one showing the withdraw pass level, plus a triangle icon; the views are bound once by id.
 */
package app.cashout.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnorex.money.reward.free.R

class SignInViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 签到的容器
     */
    var signContainer: ViewGroup

    /**
     * 提现权益的容器
     */
    var passContainer: ViewGroup

    /**
     * 当前签到权益天数
     */
    var signDaysText: TextView

    /**
     * 当前提现权益等级
     */
    var passLevelText: TextView

    /**
     * 三角形icon
     */
    var triangleIcon: ImageView

    /**
     * Both containers must be ViewGroups in the layout and every id must exist, or the non-null
     * assignments fail during construction.
     */
    init {
        signContainer = itemView.findViewById(R.id.money_sign)
        signDaysText = itemView.findViewById(R.id.money_sign_days)
        passContainer = itemView.findViewById(R.id.money_pass)
        passLevelText = itemView.findViewById(R.id.money_pass_level)
        triangleIcon = itemView.findViewById(R.id.iv_money_sanjiao)
    }
}
