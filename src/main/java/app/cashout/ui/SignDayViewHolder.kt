/*
 * Looks up a sign-day row's container, day-count text and arrow icon once when the holder is
 * created, for reuse by binding code.
 */
package app.cashout.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnorex.money.reward.free.R

class SignDayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var signContainer: ViewGroup = itemView.findViewById(R.id.rl_sign)
    var daysText: TextView = itemView.findViewById(R.id.tv_sign_days)
    var arrowIcon: ImageView = itemView.findViewById(R.id.iv_sanjiao)
}
