/*
 * Looks up a gear row's container, texts and icons once when the holder is built, so binding code
 * can set them without repeating findViewById.
 */
package app.cashout.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melnorex.money.reward.free.R

class GearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var gearContainer: ViewGroup = itemView.findViewById(R.id.cl_gear_bg)
    var amountText: TextView = itemView.findViewById(R.id.tv_amount)
    var remainTimesText: TextView = itemView.findViewById(R.id.tv_remain_times)
    var selectIcon: ImageView = itemView.findViewById(R.id.iv_select)
    var tickIcon: ImageView = itemView.findViewById(R.id.iv_tick)
}
