/*
 * Shows a confirmation of the saved withdrawal account for one collect entry and, once confirmed,
 * sends the withdrawal. onCreate binds the dialog_confirm_account views, fills in the payee name,
 * number, amount, account and method icon from CashOutPrefs for payType, and wires the four
 * buttons. Both submit buttons lead into confirmWithdraw. That method hands off to the
 * SignActionListener while the gear still has daily-task or level requirements, sends a
 * WithdrawParam through CashOutManager when the collect type is 65538, and otherwise only reports
 * onDismissed. A "success" result removes the matching gear from the saved collect tasks and
 * increments a stored success counter.
 */
package com.melnorex.money.reward.free.base.cashout.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.CashOutStatEvent
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawParam
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.ss.baselib.base.widget.dialog.LoadingDialog
import app.cashout.ui.CashOutPrefs
import app.cashout.ui.SignActionListener
import app.cashout.net.CashOutManager
import app.ui.binding.DialogConfirmAccountBinding
import app.stat.StatManager
import app.prefs.AppPrefs
import pay.withdraw.method.PayMethodUtils
import java.math.RoundingMode

/**
 * editable chooses the button set: false hides buttonLayout and shows the single applyButton. A
 * null callback means every listener call below is skipped.
 */
class ConfirmAccountDialog(context: Context, val collectData: WithdrawCollectData,
                           val payType: PayType,
                           val editable: Boolean, val callback: SignActionListener? = null) : BaseDialog(context) {

    override fun initViews() {
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds to the csl_root view looked up after super.onCreate has run.
        val binding = DialogConfirmAccountBinding.bind(findViewById(R.id.csl_root))
        val gear = collectData.gear
        // The payee name row appears only for pay types that PayMethodUtils enables. The shown
        // name prefers getPayName and falls back to getPayMoneyName, the same choice the request
        // makes for its name field.
        if (PayMethodUtils.isEnabledForPayType(payType)) {
            binding.payeeNameText.visibility = View.VISIBLE
            binding.payeeDunText.visibility = View.VISIBLE
            binding.withdrawNameText.visibility = View.VISIBLE
            if (CashOutPrefs.instance.getPayName(payType).isEmpty()) {
                binding.withdrawNameText.text = CashOutPrefs.instance.getPayMoneyName(payType)
            } else {
                binding.withdrawNameText.text = CashOutPrefs.instance.getPayName(payType)
            }

        }
        // The payee number row is shown only when matchesPagBankRule accepts payType, yet
        // payNumber is put into every request regardless.
        if (PayMethodUtils.matchesPagBankRule(payType)) {
            binding.payeeNumberText.visibility = View.VISIBLE
            binding.payeeNumberDunText.visibility = View.VISIBLE
            binding.withdrawNumberText.visibility = View.VISIBLE
            binding.withdrawNumberText.text = CashOutPrefs.instance.getPayNumber(payType)
        }
        // The balance is divided by CashOutPrefs.hundred, kept to two decimals and rounded with
        // FLOOR. For example, a quotient of 12.349 shows as "12.34" after the currency.
        binding.withdrawAmountNumText.text = String.format("%s %s", gear.currency, gear.balance.divide(CashOutPrefs.instance.hundred, 2, RoundingMode.FLOOR))
        // The shown account prefers the pay account, as the request sent below does.
        if (CashOutPrefs.instance.getPayAccount(payType).isEmpty()) {
            binding.withdrawAccountText.text = CashOutPrefs.instance.getMoneyAccount(payType)
        } else {
            binding.withdrawAccountText.text = CashOutPrefs.instance.getPayAccount(payType)
        }

        // A result of -1 is treated as no icon for this type name, so the layout's own image is
        // left in place.
        val icon = PayMethodUtils.getPayMethodImage(payType.toString())
        if (icon != -1) {
            binding.withdrawMethodIcon.setImageResource(icon)
        }

        // All four click listeners are attached below in either mode; only their visibility
        // differs.
        if (!editable) {
            binding.buttonLayout.visibility = View.GONE
            binding.applyButton.visibility = View.VISIBLE
        }

        binding.cancelIcon.setOnClickListener(this::onCancelClick)
        binding.editAgainButton.setOnClickListener(this::onLaterClick)
        binding.withdrawApplyButton.setOnClickListener(this::onSubmitClick)
        binding.applyButton.setOnClickListener(this::onRetryClick)
    }

    private fun onCancelClick(v: View) {
        ToastUtils.showBottomShortToast(R.string.withdraw_cancel)
        recordClick()
        dismiss()
    }

    private fun onLaterClick(v: View) {
        dismiss()
        recordClick()
        callback?.onRewardClaimed()
    }

    private fun onSubmitClick(v: View?) {
        confirmWithdraw()
    }

    private fun onRetryClick(v: View?) {
        confirmWithdraw()
    }

    /**
     * Called by both withdrawApplyButton and applyButton, so the editable and non-editable layouts
     * submit the same way.
     */
    private fun confirmWithdraw() {
        // 未满足每日任务或等级要求时交由回调处理
        val gear = collectData.gear
        // Either requirement above zero, such as dailyTasks 2 with level 0, passes control to
        // onSignClicked. The dialog then closes without contacting the server.
        if (gear.dailyTasks > 0 || gear.level > 0) {
            callback?.onSignClicked()
            dismiss()
            return
        }
        if (collectData.type == 65538) {
            //提交提现请求
            val loadingDialog = LoadingDialog(context, null)
            loadingDialog.show()

            // Each field has a fallback: an empty pay account sends the money account, and an
            // empty pay name sends the pay money name. payNumber is sent as read.
            val payAccount = CashOutPrefs.instance.getPayAccount(payType)

            val moneyAccount = CashOutPrefs.instance.getMoneyAccount(payType)
            val payName = CashOutPrefs.instance.getPayName(payType)
            val payMoneyName = CashOutPrefs.instance.getPayMoneyName(payType)
            val payNumber = CashOutPrefs.instance.getPayNumber(payType)
            CashOutManager.default.applyCashOut(
                    WithdrawParam(gear.bracketId, payType.toString(),
                            if (payAccount.isEmpty()) moneyAccount else payAccount,
                            if (payName.isEmpty()) payMoneyName else payName,
                            payNumber
                    ),
            ) { result: String? ->
                loadingDialog.dismiss()
                // Only "success" closes this dialog. On a refusal or a network error, just the
                // loading dialog closes and a toast appears, leaving this dialog open for another
                // try. Any other result, null included, only closes the loader.
                when (result) {
                    "server_refuse" -> ToastUtils.showBottomShortToast(R.string.withdraw_server_refuse)
                    "network_error" -> ToastUtils.showBottomShortToast(R.string.withdraw_network_error)
                    "success" -> {
                        //移除列表中的数据
                        // The gear leaves the saved collect tasks only once the server accepted
                        // the withdrawal.
                        val tasks: MutableList<WithdrawCollectData> = CashOutPrefs.instance.withdrawGearCollectTasks
                        // Only the first saved task with the same bracketId is removed, and the
                        // list is written back only when such a task was found.
                        val data = tasks.firstOrNull { model -> model.gear.bracketId == gear.bracketId }
                        if (data != null) {
                            tasks.remove(data)
                            CashOutPrefs.instance.saveWithdrawGearCollectTasks(tasks)
                        }
                        callback?.onDismissed()
                        // 首次提现成功上报
                        if (gear.bracketId == 0)
                            StatManager.logSimpleEvent(CashOutStatEvent.first_withdraw_success.toString())
                        // The stored count is read with a default of 0 and written back
                        // incremented, so a stored 2 becomes 3.
                        var successTimes = AppPrefs.getInstance().getInt("key_cash_out_succ_times", 0)
                        AppPrefs.getInstance().putInt("key_cash_out_succ_times", ++successTimes)
                        dismiss()
                    }
                    else -> {
                    }
                }
            }
        } else {
            // Collect types other than 65538 send nothing and only notify onDismissed; this path
            // does not call dismiss itself.
            callback?.onDismissed()
        }
        // Runs on both the request path and the non-request path, but not after the early return
        // for unmet requirements.
        recordClick()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm_account
    }
}
