/*
 * Tells the user the balance is too low and offers a close button and an action button that hands
 * control to the listener. Back and outside touches cannot dismiss it, so the user must tap one of
 * the two buttons. Showing the dialog and tapping either button each log an event. Dismiss clears
 * the listener, so a caller must set it again before reusing the dialog.
 */
package com.melnorex.money.reward.free.base.cashout.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.cashout.ui.HonorRewardHelper
import app.stat.StatManager
import app.ui.binding.InsufficientBalanceBinding
import app.util.ClickUtil
import app.util.ResUtils
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.widget.dialog.BaseBindingDialog

class InsufficientBalanceDialog(context: Context) :
    BaseBindingDialog<InsufficientBalanceBinding>(context) {

    fun interface ActionListener {
        fun onAction()
    }

    var listener: ActionListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_insufficient_balance

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun dismiss() {
        super.dismiss()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivCancel.setOnClickListener { onCloseClick(it) }
        binding.btnToMakeMoney.setOnClickListener { onMakeMoneyClick(it) }
        // In the type B variant the body text is hidden and the button reads OK, but it still
        // calls the listener.
        if (HonorRewardHelper.isTypeB) {
            binding.tvContent.visibility = View.GONE
            binding.btnToMakeMoney.text = ResUtils.getString2(R.string.withdraw_ok)
        }
    }

    override fun show() {
        super.show()
        StatManager.logSimpleEvent("show_notenoughmoney_pop")
    }

    private fun onCloseClick(view: View) {
        recordClick()
        // recordClick runs before the quick-click guard, so taps that are then ignored are still
        // recorded.
        if (ClickUtil.isQuickClick()) return
        dismiss()
        StatManager.logSimpleEvent("click_notenoughmoney_cloes")
    }

    private fun onMakeMoneyClick(view: View) {
        recordClick()
        if (ClickUtil.isQuickClick()) return
        // The listener must run before dismiss, because dismiss sets it to null.
        listener?.onAction()
        dismiss()
        StatManager.logSimpleEvent("click_notenoughmoney_tomakemoney")
    }

}
