/*
 * Shows cash-out accounts as selectable rows and keeps one highlighted index in selectedPosition.
 * A row click moves that index and redraws the old and new rows with the "UpdateSelect" payload.
 * It then tells the listener the new index and plays a click sound. Payload rebinds only restyle
 * the background and tick; full binds also set the account icon.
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

class CashOutMethodAdapter(
    private var listener: OnMethodSelectedListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so the first row is highlighted before any click; replacing accounts does not
     * reset it.
     */
    var selectedPosition: Int = 0

    /**
     * Each assignment redraws all rows, even when the same list is assigned again.
     */
    var accounts:List<WithdrawDetailDTO.UserData.Account> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun onCashOutMethodClicked(cashOutMethodViewHolder: CashOutMethodViewHolder, view: View) {
        val clickedPosition = cashOutMethodViewHolder.adapterPosition
        // A holder that is being removed or is not yet laid out has no position, so the click is
        // ignored rather than selecting index -1.
        if (clickedPosition == RecyclerView.NO_POSITION) return
        val previousPosition = selectedPosition
        selectedPosition = clickedPosition
        // Both rows are notified so the old one loses its highlight; clicking the already selected
        // row notifies it twice, with the same result.
        notifyItemChanged(previousPosition, "UpdateSelect")
        notifyItemChanged(selectedPosition, "UpdateSelect")
        listener?.onMethodSelected(selectedPosition)
        BgmHelper.instance.playClickBgm()
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as CashOutMethodViewHolder) {
            if (position == selectedPosition) {
                backgroundView?.setBackgroundResource(R.drawable.cash_out_method_selected_bg)
                tickView.visibility = View.VISIBLE
            } else {
                backgroundView?.setBackgroundResource(R.drawable.cash_out_method_normal_bg)
                tickView.visibility = View.INVISIBLE
            }

            // getOrNull returns null for an index past the list, and that null type is passed on
            // to PayMethodUtils.
            val account = accounts.getOrNull(position)
            val imgRes = PayMethodUtils.getPayMethodImage(account?.type)
            // A result of -1 leaves the icon as it was, which may be the image of a recycled row.
            if (imgRes != -1) {
                iconView.setImageResource(imgRes)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return with(CashOutMethodViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_new_cash_out_method, parent, false))) {
            itemView.setOnClickListener { view -> onCashOutMethodClicked(this, view) }
            this
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read; any other payload leaves the row untouched, and the
            // icon is never set on this path.
            val payload = payloads[0].toString()
            if (holder is CashOutMethodViewHolder) {
                if ("UpdateSelect" == payload) {
                    if (position == selectedPosition) {
                        holder.backgroundView?.setBackgroundResource(R.drawable.cash_out_method_selected_bg)
                        holder.tickView.visibility = View.VISIBLE
                    } else {
                        holder.backgroundView?.setBackgroundResource(R.drawable.cash_out_method_normal_bg)
                        holder.tickView.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    interface OnMethodSelectedListener {
        fun onMethodSelected(position: Int)
    }
}
