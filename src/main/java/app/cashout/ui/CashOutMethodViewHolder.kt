/*
 * Looks up the frame, background, tick and method icon views of one account tile once per holder.
 * The frame and background are nullable, so the adapter reaches the frame through safe calls.
 */
package app.cashout.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melnorex.money.reward.free.R

class CashOutMethodViewHolder(itemRoot: View) : RecyclerView.ViewHolder(itemRoot) {
    var frameView: ImageView? = itemRoot.findViewById(R.id.iv_frame)
    var backgroundView: View? = itemRoot.findViewById<View>(R.id.rl_bg)
    var tickView: ImageView = itemRoot.findViewById(R.id.iv_tick)
    var iconView: ImageView = itemRoot.findViewById(R.id.iv_withdraw_method)
}
