package com.melnorex.money.reward.free.base.cashout

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cashout.net.CashOutManager
import app.cashout.ui.CashOutPrefs
import app.cashout.ui.PayRecordViewHolder
import app.cashout.ui.PriceFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import app.config.withdraw.callback.WithdrawRewardCallback
import app.prefs.AppPrefs
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawRewardDTO
import app.service.ServiceManager
import app.steps.MoneyManager
import com.melnorex.money.reward.free.App
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.dialog.ConfirmAccountDialog
import com.melnorex.money.reward.free.base.cashout.dialog.ConfirmMoneyAccountDialog
import com.melnorex.money.reward.free.base.cashout.dialog.InsufficientBalanceDialog
import com.ss.baselib.base.cashout.PayType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServer

/**
 * The cash-out jobs through the app's own pages, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CashOutFlowTest {

    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Retrofit hands answers to the main thread only on the Android VM it detects by name.
            System.setProperty("java.vm.name", "Dalvik")
            server = ReplacementServer.start().pointAppAtIt()
        }
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Before
    fun paidUser() {
        // An attributed (non-organic) user gets the real cash-out page (type A).
        AppPrefs.getInstance().putString3("shot_ms", "paid")
        CashOutPrefs.instance.isNeedGuideCashout = false
    }

    /** App registers its service once per process; each test starts the app again. */
    @After
    fun forgetAppService() {
        val services = ServiceManager::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceManager.getInstance()) as MutableMap<*, *>).clear()
    }

    private fun newUserReward() {
        var done = false
        CashOutManager.default.calculateRewards(object : WithdrawRewardCallback {
            override fun onRewardResult(isSuccess: Boolean, reward: WithdrawRewardDTO?) {
                done = isSuccess
            }
        })
        idleUntil("calRewards") { done }
    }

    private fun openCashOut(): CashOutNewActivity {
        val activity = Robolectric.buildActivity(CashOutNewActivity::class.java).setup().get()
        idleUntil("the tiers") { (activity.binding.rvWithdrawAmount.adapter?.itemCount ?: 0) > 0 }
        activity.binding.rvWithdrawAmount.measure(0, 0)
        activity.binding.rvWithdrawAmount.layout(0, 0, 1000, 5000)
        return activity
    }

    private fun tierRow(activity: CashOutNewActivity, bracketId: Int): View {
        val list = activity.binding.rvWithdrawAmount
        val adapter = list.adapter as CashOutNewItemListAdapter
        for (i in 0 until adapter.itemCount) {
            val holder = list.findViewHolderForAdapterPosition(i) ?: continue
            val text = holder.itemView.findViewById<android.widget.TextView>(R.id.tv_amount).text.toString()
            if (text == expectedAmount(bracketId)) return holder.itemView.findViewById(R.id.ll_cash_out)
        }
        throw AssertionError("no row for bracket $bracketId")
    }

    /** Tier amounts as the rows show them: server cents in the user's currency. */
    private fun expectedAmount(bracketId: Int): String {
        val cents = if (bracketId == 0) 1000 else 5000
        return "USD " + PriceFormatter.formatDecimalShort(BigDecimal(cents).divide(BigDecimal(100), 2, RoundingMode.FLOOR))
    }

    /**
     * One server user across the steps (the device identity, and so the server's user, is the same
     * for every test of the run): the page shows the new-user balance, accounts and tiers; a tier
     * above the balance opens the insufficient-balance dialog; the new-player tier with a stored
     * account reaches pay and shows on the records page as applying.
     */
    @Test
    fun cashOutPageWithdrawsThroughTheServer() {
        newUserReward()
        CashOutPrefs.instance.savePayAccount(PayType.PAYPAL, "me@example.com")
        val activity = openCashOut()
        assertEquals("1000", activity.binding.tvCoinNum.text.toString())
        assertEquals(2, activity.binding.rvWithdrawMethod.adapter!!.itemCount)
        // four server tiers interleaved with the four local money tiers
        assertEquals(8, activity.binding.rvWithdrawAmount.adapter!!.itemCount)

        tierRow(activity, 1).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is InsufficientBalanceDialog)
        ShadowDialog.getLatestDialog().dismiss()

        tierRow(activity, 0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmAccountDialog
        dialog.findViewById<View>(R.id.btn_confirm_withdraw_apply).performClick()
        idleUntil("pay") { server.received("rest/v1/withdraw/pay").isNotEmpty() && !dialog.isShowing }

        val records = Robolectric.buildActivity(CashOutRecordActivity::class.java).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.rv_withdraw_record)
        idleUntil("the records") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        val rows = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it) }
        val record = rows.filterIsInstance<PayRecordViewHolder>().single()
        assertEquals(records.getString(R.string.withdraw_appling), record.resultText.text.toString())
    }

    @Test
    fun moneyPageConfirmDeductsTheTierCoins() {
        MoneyManager.addMoneyTotal(800000)
        CashOutPrefs.instance.savePayMoneyAccount(PayType.PAYPAL, "me@example.com")
        val activity = Robolectric.buildActivity(CashOutMoneyActivity::class.java).setup().get()
        idleUntil("the money tiers") { activity.binding.rvMoneyAmount.adapter != null }
        activity.binding.btnCashOut.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmMoneyAccountDialog
        dialog.binding.btnWithdrawApply.performClick()
        assertEquals(100000, MoneyManager.getMoneyTotalCount())
    }
}
