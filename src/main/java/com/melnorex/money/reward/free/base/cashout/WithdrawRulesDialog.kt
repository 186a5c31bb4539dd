/*
 * Deprecated dialog that shows the withdraw-rules layout and closes only through its cancel icon,
 * because touches outside it are set not to dismiss it.
 */
package com.melnorex.money.reward.free.base.cashout

import android.content.Context
import android.view.View
import com.melnorex.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog

@Deprecated("")
class WithdrawRulesDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_withdraw_rules
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_cancel).setOnClickListener(this::onCancelClicked)
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

}
