/*
 * Shows a read-only summary of the withdrawal amount and account for a pay type and passes the
 * user's choice back through a GearActionListener. The init block fills the binding from
 * CashOutPrefs, enlarges the content area when the pay type has a payee name row, and attaches
 * three click handlers. It sends no withdrawal request itself.
 */
package com.melnorex.money.reward.free.base.cashout.dialog

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.widget.dialog.BaseBindingDialog
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.util.ToastUtils
import app.cashout.ui.CashOutPrefs
import app.cashout.ui.GearActionListener
import app.cashout.ui.PriceFormatter
import app.util.ScreenUtil
import app.ui.binding.ConfirmMoneyAccountDialogBinding
import pay.withdraw.method.PayMethodUtils
import java.math.BigDecimal

class ConfirmMoneyAccountDialog(context: Context, val amount: Int, val currency: String,
                                val payType: PayType,
                                val callback: GearActionListener? = null
) : BaseBindingDialog<ConfirmMoneyAccountDialogBinding>(context) {

    init {
        if (PayMethodUtils.isEnabledForPayType(payType)) {
            // With the name row visible, the content is made 355dp tall and the cancel icon's
            // bottom margin is set to 322dp. Both changes are made on the existing layout params
            // objects.
            binding.clConfirmContent.layoutParams.height = ScreenUtil.dpToPx(context, 355)
            val layoutParams: ConstraintLayout.LayoutParams = binding.ivCancel.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = ScreenUtil.dpToPx(context, 322)
            binding.tvPayeeDun.visibility = View.VISIBLE
            binding.tvConfirmPayeeName.visibility = View.VISIBLE
            binding.tvConfirmWithdrawName.visibility = View.VISIBLE
            // Here the money name is preferred and the pay name is the fallback. The account
            // further down likewise prefers getMoneyAccount over getPayAccount.
            if (CashOutPrefs.instance.getPayMoneyName(payType).isEmpty()) {
                binding.tvConfirmWithdrawName.text = CashOutPrefs.instance.getPayName(payType)
            } else {
                binding.tvConfirmWithdrawName.text = CashOutPrefs.instance.getPayMoneyName(payType)
            }

        }
        // amount is multiplied exactly by moneyExchange before formatting. For example, 5 times an
        // exchange of 20 gives 100, which then appears after the currency.
        val amountExchanged = BigDecimal(amount).multiply(BigDecimal(CashOutPrefs.instance.moneyExchange))
        binding.tvConfirmAmountNum.text = String.format("%s %s", currency, PriceFormatter.formatWholeNumber(amountExchanged))

        if (CashOutPrefs.instance.getMoneyAccount(payType).isEmpty()) {
            binding.tvConfirmAccountNum.text = CashOutPrefs.instance.getPayAccount(payType)
        } else {
            binding.tvConfirmAccountNum.text = CashOutPrefs.instance.getMoneyAccount(payType)
        }

        val icon = PayMethodUtils.getPayMethodImage(payType.toString())
        if (icon != -1) {
            binding.ivConfirmMethod.setImageResource(icon)
        }

        binding.ivCancel.setOnClickListener(this::onCancelClick)
        binding.btnEditAgain.setOnClickListener(this::onLaterClick)
        binding.btnWithdrawApply.setOnClickListener(this::onSubmitClick)
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
    }

    private fun onCancelClick(v: View) {
        recordClick()
        ToastUtils.showBottomShortToast(R.string.withdraw_cancel)
        dismiss()
    }

    /**
     * Closes first and then calls onGearSelected, whereas submit below reports onGearConfirmed
     * before closing.
     */
    private fun onLaterClick(v: View) {
        recordClick()
        dismiss()
        callback?.onGearSelected()
    }

    private fun onSubmitClick(v: View) {
        recordClick()
        callback?.onGearConfirmed()
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm_money_account
    }
}
