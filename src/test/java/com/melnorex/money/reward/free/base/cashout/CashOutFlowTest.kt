package com.melnorex.money.reward.free.base.cashout

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cashout.net.CashOutManager
import app.cashout.ui.CashOutPrefs
import app.cashout.ui.CashOutTipViewHolder
import app.cashout.ui.PayRecordViewHolder
import app.cashout.ui.PriceFormatter
import app.cashout.ui.WithdrawRecordAdapter
import java.math.BigDecimal
import java.math.RoundingMode
import app.config.withdraw.callback.BoolResultListener
import app.config.withdraw.callback.WithdrawRewardCallback
import app.prefs.AppPrefs
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.UserDataParam
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawRewardDTO
import app.service.ServiceManager
import app.steps.MoneyManager
import app.util.CacheStore
import com.tencent.mmkv.MMKV
import com.melnorex.money.reward.free.App
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.RewardedAds
import com.melnorex.money.reward.free.base.cashout.dialog.ConfirmAccountDialog
import com.melnorex.money.reward.free.base.cashout.dialog.ConfirmMoneyAccountDialog
import com.melnorex.money.reward.free.base.cashout.dialog.EditAccountDialog
import com.melnorex.money.reward.free.base.cashout.dialog.InsufficientBalanceDialog
import com.melnorex.money.reward.free.base.cashout.dialog.WithdrawSuccessDialog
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
import server.WithdrawEndpoints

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

    /**
     * App registers its service once per process, and the stores keep the first test's files; each
     * test starts the app again, with empty stores.
     */
    @After
    fun forgetAppState() {
        val services = ServiceManager::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceManager.getInstance()) as MutableMap<*, *>).clear()
        for ((type, name) in listOf(AppPrefs::class.java to "instance", CacheStore::class.java to "instance", MMKV::class.java to "defaultInstance")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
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
        return activity
    }

    /** The bound rows of a list, laid out tall enough for all of them. */
    private fun rows(list: RecyclerView): List<RecyclerView.ViewHolder> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it) }
    }

    /** A finger's tap at the middle of the view, through the window as a user's touch goes. */
    private fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tierRow(activity: CashOutNewActivity, amount: String): View {
        val row = rows(activity.binding.rvWithdrawAmount).firstOrNull {
            it.itemView.findViewById<android.widget.TextView>(R.id.tv_amount).text.toString() == amount
        } ?: throw AssertionError("no row for $amount")
        return row.itemView.findViewById(R.id.ll_cash_out)
    }

    private fun openRecords(): RecyclerView {
        val records = Robolectric.buildActivity(CashOutRecordActivity::class.java).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.rv_withdraw_record)
        idleUntil("the records") { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    /** Tier amounts as the rows show them: server cents in the user's currency. */
    private fun expectedAmount(bracketId: Int): String {
        val cents = if (bracketId == 0) 1000 else 5000
        return "USD " + PriceFormatter.formatDecimalShort(BigDecimal(cents).divide(BigDecimal(100), 2, RoundingMode.FLOOR))
    }

    /**
     * One server user across the steps (each test's device identity is a server user of its own, while
     * the server, and the requests it keeps, serve the whole class): the page shows the new-user balance, accounts and tiers; a tier
     * above the balance opens the insufficient-balance dialog; the new-player tier, paid to the
     * picked GOPAY account that its confirm dialog shows, reaches pay and shows on the records page as applying.
     */
    @Test
    fun cashOutPageWithdrawsThroughTheServer() {
        newUserReward()
        CashOutPrefs.instance.savePayAccount(PayType.GOPAY, "081234567890")
        CashOutPrefs.instance.savePayMoneyAccount(PayType.GOPAY, "089999999999") // the money page's account
        val activity = openCashOut()
        touch(activity.binding.ivRules)
        assertTrue(ShadowDialog.getLatestDialog() is WithdrawRulesDialog)
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals("1000", activity.binding.tvCoinNum.text.toString())
        assertEquals(2, activity.binding.rvWithdrawMethod.childCount)
        activity.binding.rvWithdrawMethod.getChildAt(1).performClick()
        // four server tiers interleaved with the four local money tiers
        assertEquals(8, activity.binding.rvWithdrawAmount.adapter!!.itemCount)

        tierRow(activity, expectedAmount(1)).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is InsufficientBalanceDialog)
        ShadowDialog.getLatestDialog().dismiss()

        tierRow(activity, expectedAmount(0)).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmAccountDialog
        assertEquals("081234567890", dialog.findViewById<android.widget.TextView>(R.id.tv_confirm_account_num).text.toString())
        dialog.findViewById<View>(R.id.btn_confirm_withdraw_apply).performClick()
        idleUntil("pay") { server.received("rest/v1/withdraw/pay").isNotEmpty() && !dialog.isShowing }
        assertEquals("GOPAY", server.received("rest/v1/withdraw/pay").last().json().get("pay_type").asString)
        assertEquals("081234567890", server.received("rest/v1/withdraw/pay").last().json().get("pay_account").asString)

        val record = rows(openRecords()).filterIsInstance<PayRecordViewHolder>().single()
        assertEquals(activity.getString(R.string.withdraw_appling), record.resultText.text.toString())
        assertEquals(View.GONE, record.tipsIcon.visibility)
    }

    /**
     * A gear tier confirmed on the cash-out page becomes a task; once its daily tasks and ad
     * sign-ins are done, the task row's Apply pays that tier and shows the success dialog, and
     * neither page lists the task any more.
     */
    @Test
    fun finishedTaskRowPaysItsTier() {
        newUserReward()
        val user = server.received("rest/v1/withdraw/cal_rewards").last().mobile()!!.get("mobile_id").asString
        server.claimRewards.addProperty(user, 5000)
        newUserReward()
        CashOutPrefs.instance.savePayAccount(PayType.PAYPAL, "me@example.com")
        tierRow(openCashOut(), expectedAmount(1)).performClick()
        (ShadowDialog.getLatestDialog() as ConfirmAccountDialog).findViewById<View>(R.id.btn_confirm_withdraw_apply).performClick()
        CashOutPrefs.instance.addCoinCollectCount(10)
        CashOutPrefs.instance.addInterstitialAdCollectCount(3)

        val activity = openCashOut()
        val paid = server.received("rest/v1/withdraw/pay").size
        rows(activity.binding.rvWithdrawAmount).filterIsInstance<CashOutTipViewHolder>().single().cashOutLayout.performClick()
        idleUntil("pay") { ShadowDialog.getLatestDialog() is WithdrawSuccessDialog }
        assertEquals(paid + 1, server.received("rest/v1/withdraw/pay").size)
        assertEquals(1, server.received("rest/v1/withdraw/pay").last().json().get("bracket_id").asInt)
        ShadowDialog.getLatestDialog().dismiss()
        idleUntil("the page without the task") { rows(activity.binding.rvWithdrawAmount).none { it is CashOutTipViewHolder } }
        assertTrue(rows(openRecords()).none { it is WithdrawRecordAdapter.CollectViewHolder })
    }

    /**
     * The first-time guide points at the balance, the first account and the first tier; its last
     * step cashes out that tier: PAYPAL, with no account yet, asks for the account alone.
     */
    @Test
    fun firstTimeGuideCashesOutTheFirstTier() {
        newUserReward()
        CashOutPrefs.instance.isNeedGuideCashout = true
        val activity = openCashOut()
        for (step in listOf(activity.binding.clGuide1, activity.binding.clGuide2, activity.binding.clGuide3)) {
            step.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        val edit = ShadowDialog.getLatestDialog() as EditAccountDialog
        assertEquals(PayType.PAYPAL, edit.payType)
        assertEquals(0, edit.withdrawData!!.gear.bracketId) // the new-player tier, first on the list
        assertEquals(View.GONE, edit.binding.evName.visibility)
    }

    /**
     * A money tier confirmed on the cash-out page becomes a task and its coins are deducted; once its
     * daily tasks are done, signing in by a rewarded ad on the task row counts a day.
     */
    @Test
    fun signInByRewardedAdCountsADay() {
        MoneyManager.addMoneyTotal(800000)
        CashOutPrefs.instance.savePayAccount(PayType.PAYPAL, "me@example.com")
        tierRow(openCashOut(), "US\$50").performClick()
        (ShadowDialog.getLatestDialog() as ConfirmAccountDialog).findViewById<View>(R.id.btn_confirm_withdraw_apply).performClick()
        assertEquals(100000, MoneyManager.getMoneyTotalCount())
        CashOutPrefs.instance.addGreenCollectCount(30)

        val activity = openCashOut()
        val task = rows(activity.binding.rvWithdrawAmount).filterIsInstance<CashOutTipViewHolder>().single()
        assertEquals("0/20", task.progressTipText.text.toString())
        task.cashOutLayout.performClick()
        RewardedAds.watchAndClose()
        assertEquals(1, CashOutPrefs.instance.signNum)
        idleUntil("the counted day") {
            rows(activity.binding.rvWithdrawAmount).filterIsInstance<CashOutTipViewHolder>().single()
                .progressTipText.text.toString() == "1/20"
        }
    }

    @Test
    fun moneyPageConfirmDeductsTheTierCoins() {
        MoneyManager.addMoneyTotal(800000)
        CashOutPrefs.instance.savePayMoneyAccount(PayType.PAYPAL, "me@example.com")
        val activity = Robolectric.buildActivity(CashOutMoneyActivity::class.java).setup().get()
        idleUntil("the money tiers") { activity.binding.rvMoneyAmount.adapter != null }
        assertEquals(2, activity.binding.rvMoneyMethod.childCount)
        assertEquals(activity.getString(R.string.my_balance), activity.binding.myBalance.text.toString())
        activity.binding.btnCashOut.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmMoneyAccountDialog
        dialog.binding.btnWithdrawApply.performClick()
        assertEquals(100000, MoneyManager.getMoneyTotalCount())

        // Applying the tier's task once it is done deducts nothing more.
        CashOutPrefs.instance.addGreenCollectCount(30)
        CashOutPrefs.instance.addInterstitialAdCollectCount(20)
        rows(openRecords()).filterIsInstance<WithdrawRecordAdapter.CollectViewHolder>().single().goButton.performClick()
        assertTrue(CashOutPrefs.instance.withdrawGreenCollectTasks.isEmpty())
        assertEquals(100000, MoneyManager.getMoneyTotalCount())
    }

    /** User data naming a pay type the app does not know still counts. */
    @Test
    fun userDataWithAnUnknownPayTypeStillCounts() {
        server.handle("rest/v1/withdraw/user_data") {
            ReplacementServer.Reply.ok("{\"balance\":5,\"rl\":0,\"new_user\":false,\"pay_type\":\"NEWPAY\",\"pay_account\":\"081234567890\"}")
        }
        try {
            var result: Boolean? = null
            CashOutManager.default.getUserData(UserDataParam("US", "UTC"), object : BoolResultListener {
                override fun onResult(isSuccess: Boolean) {
                    result = isSuccess
                }
            })
            idleUntil("the user data") { result != null }
            assertEquals(true, result)
            assertEquals(BigDecimal(5), CashOutPrefs.instance.bonus)
        } finally {
            WithdrawEndpoints.register(server)
        }
    }
}
