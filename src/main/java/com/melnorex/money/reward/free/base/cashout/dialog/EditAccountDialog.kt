/*
 * Collects a withdrawal account, plus a name and a number for some pay types, and stores them
 * through CashOutPrefs. The init block uses PayMethodUtils checks on payType to decide which
 * optional fields to show. It hooks every field's callBack to refreshSaveButton, so the save
 * button follows the input as the user types. onSaveClick repeats the same emptiness checks,
 * validates the account format, saves, notifies savedListener and then dismisses. Callers should
 * set withdrawData, showSavedTip and savedListener before the user taps save, because they are
 * only read inside onSaveClick.
 */
package com.melnorex.money.reward.free.base.cashout.dialog

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.View
import app.cashout.ui.CashOutPrefs
import app.stat.StatManager
import app.ui.binding.EditAccountDialogBinding
import app.util.setHintTextSize
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.CashOutStatEvent
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.melnorex.money.reward.free.base.widget.dialog.BaseBindingDialog
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.util.ToastUtils
import pay.withdraw.method.PayMethodUtils

/**
 * payType is fixed at construction and decides which fields are shown and how they are checked for
 * the whole life of the dialog.
 */
class EditAccountDialog(
    context: Context,
    val payType: PayType
) : BaseBindingDialog<EditAccountDialogBinding>(context) {

    fun interface OnSavedListener {
        fun onSaved()
    }

    /**
     * Called only after a successful save, just before dismiss; cancelling never calls it.
     */
    var savedListener: OnSavedListener? = null
    /**
     * Only its type is read, and only to choose which save event name is logged.
     */
    var withdrawData: WithdrawCollectData? = null
    /**
     * When false, a successful save shows no toast but still logs the event and notifies the
     * listener.
     */
    var showSavedTip: Boolean = true

    init {
        // The name field stays hidden unless this check passes, and the same check decides whether
        // name is required in both onSaveClick and refreshSaveButton, so the three places must
        // stay in step.
        if (PayMethodUtils.isEnabledForPayType(payType)) {
            binding.evName.apply {
                visibility = View.VISIBLE
                setExample(PayMethodUtils.getNameExampleText(context, payType))
                setEditFilter(arrayOf(
                    PayMethodUtils.getInputFilter(payType),
                    InputFilter.LengthFilter(64)
                ))
                // Every edit recomputes whether the save button is enabled.
                callBack = { refreshSaveButton() }
            }
        }
        if (PayMethodUtils.matchesPagBankRule(payType)) {
            binding.evNumber.apply {
                visibility = View.VISIBLE
                // Number-only keyboard; the 100-character limit set below still applies on top of
                // it.
                editView?.inputType = InputType.TYPE_CLASS_NUMBER
                setExample(PayMethodUtils.getNumberExampleText(context, payType))
                setEditFilter(arrayOf(InputFilter.LengthFilter(100)))
                callBack = { refreshSaveButton() }
            }
        }
        binding.ivCancel.setOnClickListener { onCancelClick(it) }
        val payMethodImage = PayMethodUtils.getPayMethodImage(payType.toString())
        // A result of -1 means no image was found, so the layout's default image is left in place.
        if (payMethodImage != -1) {
            binding.ivMethodWithdraw.setImageResource(payMethodImage)
        }
        binding.evAccount.apply {
            editView?.inputType = PayMethodUtils.getAccountLengthLimit(payType)
            editView?.setHintTextSize()
            setExample(PayMethodUtils.getAccountExampleText(context, payType))
            callBack = { refreshSaveButton() }
        }
        binding.btnAccountSave.setOnClickListener { onSaveClick(it) }
    }

    override fun getLayoutId(): Int = R.layout.dialog_edit_account

    override fun initViews() {
        setCanceledOnTouchOutside(false)
    }

    private fun onCancelClick(view: View) {
        recordClick()
        dismiss()
    }

    private fun onSaveClick(view: View) {
        recordClick()
        val account = binding.evAccount.inputContent
        val name = binding.evName.inputContent
        val number = binding.evNumber.inputContent
        // Hidden fields are ignored here: name is required only when its field is shown, and
        // number only when the second rule matches. For example, with both rules off, a blank name
        // and number still pass as long as the account is not blank.
        if (account.isBlank() || (PayMethodUtils.isEnabledForPayType(payType) && name.isBlank()) || PayMethodUtils.matchesPagBankRule(payType) && number.isBlank()) {
            ToastUtils.showBottomShortToast(R.string.withdraw_empty_account_tips)
            return
        }
        // Only the account is format-checked; name and number are stored as typed.
        if (!PayMethodUtils.isValidAccount(payType, account)) {
            // The rejected account and the name are sent as remarks, so the logged event carries
            // the raw input.
            StatManager.logEventWithRemarks(
                CashOutStatEvent.account_format_error.toString(),
                "",
                payType.toString(),
                "",
                account,
                name
            )
            ToastUtils.showBottomShortToast(R.string.withdraw_account_format_error)
            return
        }
        // Nothing is stored unless both checks above pass.
        CashOutPrefs.instance.savePayAccount(payType, account, name, number)
        if (showSavedTip) {
            ToastUtils.showBottomShortToast(R.string.withdraw_account_saved)
        }
        // A null withdrawData, or any other type value, falls to the second event name.
        if (withdrawData?.type == 65538) {
            StatManager.logSimpleEvent("click_account_save")
        } else {
            StatManager.logSimpleEvent("click_account_save_2")
        }
        // The listener runs before dismiss, while the dialog is still showing.
        savedListener?.onSaved()
        dismiss()
    }

    /**
     * Uses the same conditions as the emptiness check in onSaveClick, so the button is enabled
     * exactly when that check would pass; a hidden field counts as satisfied.
     */
    private fun refreshSaveButton() {
        val account = binding.evAccount.inputContent
        val name = binding.evName.inputContent
        val number = binding.evNumber.inputContent
        binding.btnAccountSave.isEnabled = account.isNotBlank()
                && (!PayMethodUtils.isEnabledForPayType(payType) || name.isNotBlank())
                && (!PayMethodUtils.matchesPagBankRule(payType) || number.isNotBlank())
    }
}
