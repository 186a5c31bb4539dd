/*
 * Shows the payment methods listed, separated by commas, in moneyDetail.bracketList as selectable
 * tiles, each with the icon for its entry. selectedPosition is the shared state: a click updates
 * it, rebinds only the frame and tick of the old and new rows through the "UpdateSelect" payload,
 * and reports the index to the listener, which is also told the default 0 at construction. Full
 * binds also resolve the icon from the split list.
 */
package app.cashout.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sound.BgmHelper
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.MoneyDetailDTO
import pay.withdraw.method.PayMethodUtils

class MoneyMethodAdapter(
    private val moneyDetail: MoneyDetailDTO,
    private val moneyMethodSelectListener: MoneyMethodSelectListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index into the comma-split bracketList, 0 by default.
     */
    var selectedPosition = 0

    init {
        moneyMethodSelectListener?.onMethodSelected(selectedPosition)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cash_out_money_method, parent, false)
        val viewHolder = MoneyMethodViewHolder(root)
        root.setOnClickListener {
            val clickedPosition = viewHolder.adapterPosition
            // Ignores clicks while the holder has no adapter position.
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val old = selectedPosition
            selectedPosition = clickedPosition
            // The payload rebinds only the frame and tick on the old and new rows, leaving the
            // icons alone.
            notifyItemChanged(old, "UpdateSelect")
            notifyItemChanged(selectedPosition, "UpdateSelect")
            moneyMethodSelectListener?.onMethodSelected(selectedPosition)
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
            val payload = payloads[0].toString()
            if (holder is MoneyMethodViewHolder && payload == "UpdateSelect") {
                if (position == selectedPosition) {
                    holder.frameView.visibility = View.VISIBLE
                    holder.tickView.visibility = View.VISIBLE
                } else {
                    holder.frameView.visibility = View.INVISIBLE
                    holder.tickView.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MoneyMethodViewHolder
        if (position == selectedPosition) {
            holder.frameView.visibility = View.VISIBLE
            holder.tickView.visibility = View.VISIBLE
        } else {
            holder.frameView.visibility = View.INVISIBLE
            holder.tickView.visibility = View.INVISIBLE
        }
        try {
            // The list is split again on every bind. For example, "a,b,c" gives three entries, and
            // position 1 maps to "b".
            val item = moneyDetail.bracketList.split(",").getOrNull(position)
            val iconId = PayMethodUtils.getPayMethodIcon(item)
            if (iconId != -1) {
                holder.iconView.setImageResource(iconId)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * The count is the number of comma-separated entries, so it matches the indices used when
     * binding.
     */
    override fun getItemCount(): Int = moneyDetail.bracketList.split(",").size

    interface MoneyMethodSelectListener {
        fun onMethodSelected(method: Int)
    }

}
