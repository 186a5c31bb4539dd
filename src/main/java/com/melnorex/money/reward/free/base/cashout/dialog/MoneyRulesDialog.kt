/*
 * Shows a fixed rules layout that closes only through btn_edit, which records the click and then
 * dismisses.
 */
package com.melnorex.money.reward.free.base.cashout.dialog

import android.content.Context
import android.view.View
import com.melnorex.money.reward.free.R
import com.ss.baselib.base.widget.dialog.BaseDialog

class MoneyRulesDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_money_rules

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        // The layout must contain btn_edit, because it is looked up here without a null check.
        findViewById<View>(R.id.btn_edit).setOnClickListener { onCloseClick(it) }
    }


    private fun onCloseClick(view: View) {
        recordClick()
        dismiss()
    }
}
