/*
 * Shows a withdrawal success message that outside touches cannot close. Only btn_ok closes it,
 * recording the click and dismissing without notifying the caller.
 */
package com.melnorex.money.reward.free.base.cashout.dialog

import android.content.Context
import android.view.View
import com.melnorex.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog

class WithdrawSuccessDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_withdraw_success

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.btn_ok).setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(view: View) {
        recordClick()
        dismiss()
    }

}
