/*
 * A second account editor that stores an account and, for some pay types, an extra value through
 * savePayMoneyAccount. Compared with EditAccountDialog, the view roles are swapped: evName holds
 * the account, its example text and the account validation. evNumber gets the name example and the
 * name input filter. Field callbacks keep the confirm button in step with the input, and
 * onSaveClick rechecks emptiness and the account format before saving, notifying savedListener and
 * dismissing.
 */
package com.melnorex.money.reward.free.base.cashout.dialog

import android.content.Context
import android.text.InputFilter
import android.view.View
import app.cashout.ui.CashOutPrefs
import app.stat.StatManager
import app.ui.binding.EditMoneyAccountDialogBinding
import app.util.setHintTextSize
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.CashOutStatEvent
import com.melnorex.money.reward.free.base.widget.dialog.BaseBindingDialog
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.util.ToastUtils
import pay.withdraw.method.PayMethodUtils

class EditMoneyAccountDialog(
    context: Context,
    val payType: PayType
) : BaseBindingDialog<EditMoneyAccountDialogBinding>(context) {

    fun interface OnSavedListener {
        fun onSaved()
    }

    /**
     * Invoked only after a successful save, before dismiss; cancelling never calls it.
     */
    var savedListener: OnSavedListener? = null

    init {
        if (PayMethodUtils.isEnabledForPayType(payType)) {
            // Shown only when this check passes, using the pay type's name filter capped at 45
            // characters.
            binding.evNumber.apply {
                visibility = View.VISIBLE
                setExample(PayMethodUtils.getNameExampleText(context, payType))
                setEditFilter(arrayOf(
                    PayMethodUtils.getInputFilter(payType),
                    InputFilter.LengthFilter(45)
                ))
                callBack = { refreshSaveButton() }
            }
        }
        binding.ivMoneyCancel.setOnClickListener { onCancelClick(it) }
        val payMethodImage = PayMethodUtils.getPayMethodImage(payType.toString())
        // A result of -1 means no image for this pay type, so the default image stays.
        if (payMethodImage != -1) {
            binding.ivMethodMoney.setImageResource(payMethodImage)
        }
        binding.evName.apply {
            editView?.inputType = PayMethodUtils.getAccountLengthLimit(payType)
            editView?.setHintTextSize()
            setExample(PayMethodUtils.getAccountExampleText(context, payType))
            callBack = { refreshSaveButton() }
        }
        binding.btnConfirm.setOnClickListener { onSaveClick(it) }
    }

    override fun getLayoutId(): Int = R.layout.dialog_edit_money_account

    override fun initViews() {
        setCanceledOnTouchOutside(false)
    }

    private fun onCancelClick(view: View) {
        recordClick()
        dismiss()
    }

    private fun onSaveClick(view: View) {
        recordClick()
        val name = binding.evName.inputContent
        val number = binding.evNumber.inputContent
        // evName is always required; evNumber is required only when it is visible.
        if (name.isBlank() || (PayMethodUtils.isEnabledForPayType(payType) && number.isBlank())) {
            ToastUtils.showBottomShortToast(R.string.withdraw_empty_account_tips)
            return
        }
        // Only evName is validated as an account; evNumber is stored without a format check.
        if (!PayMethodUtils.isValidAccount(payType, name)) {
            StatManager.logEventWithRemarks(
                CashOutStatEvent.account_format_error.toString(),
                "",
                payType.toString(),
                "",
                name,
                number
            )
            ToastUtils.showBottomShortToast(R.string.withdraw_account_format_error)
            return
        }
        // Unlike EditAccountDialog, the saved toast is always shown and the event name is always
        // the same.
        CashOutPrefs.instance.savePayMoneyAccount(payType, name, number)
        ToastUtils.showBottomShortToast(R.string.withdraw_account_saved)
        StatManager.logSimpleEvent("click_account_save_2")
        savedListener?.onSaved()
        dismiss()
    }

    /**
     * Enables confirm under the same conditions as the emptiness check in onSaveClick.
     */
    private fun refreshSaveButton() {
        val name = binding.evName.inputContent
        val number = binding.evNumber.inputContent
        binding.btnConfirm.isEnabled = name.isNotBlank()
                && (!PayMethodUtils.isEnabledForPayType(payType) || number.isNotBlank())
    }
}
