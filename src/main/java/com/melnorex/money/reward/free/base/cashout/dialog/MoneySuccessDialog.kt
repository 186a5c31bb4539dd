/*
 * Confirms a queued cash-out, showing the queue number from CashOutPrefs, and runs callback when
 * the user confirms. The queue number is read once at construction, so later changes to it are not
 * shown.
 */
package com.melnorex.money.reward.free.base.cashout.dialog

import android.content.Context
import android.view.View
import app.cashout.ui.CashOutPrefs
import app.steps.MoneyManager
import app.ui.binding.MoneySuccessBinding
import app.stat.StatManager
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.widget.dialog.BaseBindingDialog

class MoneySuccessDialog(context: Context) : BaseBindingDialog<MoneySuccessBinding>(context) {

    var callback: (() -> Unit)? = null

    init {
        binding.tvCollectionQueue.text = CashOutPrefs.instance.queueNum.toString()
        binding.btnSuccess.setOnClickListener { onConfirmClick(it) }
    }

    override fun getLayoutId(): Int = R.layout.dialog_money_success

    override fun initViews() {
        setCanceledOnTouchOutside(false)
    }

    private fun onConfirmClick(view: View) {
        // During the click cooldown the tap is ignored entirely, with no recording, logging or
        // dismiss.
        if (MoneyManager.isClickCooldown()) {
            return
        }
        recordClick()
        // Maps the stored amount to the option index reported with the event
        val opt = when (CashOutPrefs.instance.emptyValue) {
            700000 -> 1
            1400000 -> 2
            2800000 -> 3
            else -> 0
        }
        // For example, an emptyValue of 1400000 is logged with remark "2"; any value not listed
        // gives "0".
        StatManager.logEventWithRemark("click_cashout_queue_ok", opt.toString())
        dismiss()
        // The callback runs after dismiss has been called.
        callback?.invoke()
    }

}
