/*
 * Shows the withdrawal rules layout, which outside touches cannot close. Only iv_cancel closes it,
 * and it records the click before dismissing.
 */
package com.melnorex.money.reward.free.base.cashout.dialog

import android.content.Context
import android.view.View
import com.melnorex.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog

class WithdrawRulesDialog(context: Context) : BaseDialog(context) {


    override fun initViews() {
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_cancel).setOnClickListener { onCloseClick(it) }
    }

    override fun getLayoutId(): Int = R.layout.dialog_withdraw_rules

    private fun onCloseClick(view: View) {
        recordClick()
        dismiss()
    }


}
