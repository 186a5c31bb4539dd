/*
 * Looks up the frame, tick and icon views of one method tile once per holder. All three are
 * non-null, so the adapter sets them directly.
 */
package app.cashout.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melnorex.money.reward.free.R

class MoneyMethodViewHolder(itemRoot: View):RecyclerView.ViewHolder(itemRoot) {
    var frameView: ImageView = itemRoot.findViewById(R.id.iv_method_frame)
    var tickView: ImageView = itemRoot.findViewById(R.id.iv_method_tick)
    var iconView: ImageView = itemRoot.findViewById(R.id.iv_money_method)
}
