/*
 * Shows a list of withdrawal accounts as selectable tiles, each drawing the icon for its account
 * type, with one tile marked by a frame and a tick. selectedPosition is the only shared state: a
 * click changes it, notifies the old and new rows with the "UpdateSelect" payload and reports it
 * to the listener, and both bind paths read it to decide what is visible. Payload binds only
 * toggle the marks, while full binds also set the icon.
 */
package app.cashout.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sound.BgmHelper
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO
import pay.withdraw.method.PayMethodUtils

class CashOutMethodAdapter2(
    private val accounts: List<WithdrawDetailDTO.UserData.Account>,
    private val listener: CashOutMethodSelectListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so the first account counts as selected until a tile is clicked.
     */
    var selectedPosition = 0

    init {
        // Reports the default selection once at construction, so the caller learns the choice
        // without waiting for a click.
        listener?.onMethodSelected(selectedPosition)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cash_out_method, parent, false)
        val viewHolder = CashOutMethodViewHolder(root)
        root.setOnClickListener {
            val old = selectedPosition
            // Reads the holder's adapter position at click time instead of capturing it at
            // creation, because one holder is reused for different rows.
            selectedPosition = viewHolder.adapterPosition
            // Both rows get the payload so only the marks are rebound. For example, moving from 0
            // to 2 hides the marks on row 0 and shows them on row 2 without reloading either icon.
            notifyItemChanged(old, "UpdateSelect")
            notifyItemChanged(selectedPosition, "UpdateSelect")
            listener?.onMethodSelected(selectedPosition)
            BgmHelper.instance.playClickBgm()
        }
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is checked; any other value leaves the holder unchanged.
            val payload = payloads[0].toString()
            if (holder is CashOutMethodViewHolder && payload == "UpdateSelect") {
                if (position == selectedPosition) {
                    holder.frameView?.visibility = View.VISIBLE
                    holder.tickView.visibility = View.VISIBLE
                } else {
                    holder.frameView?.visibility = View.INVISIBLE
                    holder.tickView.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CashOutMethodViewHolder
        if (position == selectedPosition) {
            holder.frameView?.visibility = View.VISIBLE
            holder.tickView.visibility = View.VISIBLE
        } else {
            holder.frameView?.visibility = View.INVISIBLE
            holder.tickView.visibility = View.INVISIBLE
        }
        val item = accounts.getOrNull(position)
        val iconId = PayMethodUtils.getPayMethodIcon(item?.type)
        // A result of -1 means no icon was found, so the view keeps whatever image it already
        // shows.
        if (iconId != -1) {
            holder.iconView.setImageResource(iconId)
        }
    }

    override fun getItemCount(): Int = accounts.size

    interface CashOutMethodSelectListener {
        fun onMethodSelected(position: Int)
    }

}
