/*
 * Shows the withdrawal record list and its action rows. initView asks for the server time and
 * wires a RecyclerView adapter whose callbacks handle apply, ad-based sign-in, go and queue taps.
 * It then requests the records and shows a blocking loading dialog. The records arrive in
 * onResult, which rebuilds the list from server entries plus a queue stored in CashOutPrefs, sorts
 * it oldest first, puts pending gear collect tasks on top and refreshes the adapter. The loading
 * dialog is closed by a successful onResult and, in applyCollectTask, by the server's answer; a
 * failed record request leaves it showing.
 */
package com.melnorex.money.reward.free.base.cashout

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CashOutRecordBinding
import app.cashout.ui.CashOutPrefs
import app.cashout.ui.WithdrawRecordAdapter
import app.cashout.net.CashOutManager
import app.config.withdraw.callback.WithdrawRecordCallback
import app.config.withdraw.model.WithdrawInfo
import app.sound.BgmHelper
import app.task.advanced.TaskViewModel
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.activity.BaseBarActivity
import com.melnorex.money.reward.free.base.activity.StepActivity
import com.melnorex.money.reward.free.base.cashout.dialog.MoneyRulesDialog
import com.melnorex.money.reward.free.base.cashout.dialog.MoneySuccessDialog
import com.melnorex.money.reward.free.base.cashout.dialog.WithdrawSuccessDialog
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawParam
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawRecordDTO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.LoadingDialog
import app.stat.StatManager

class CashOutRecordActivity : BaseBarActivity<CashOutRecordBinding>(), WithdrawRecordCallback {

    private var records: MutableList<WithdrawInfo> = mutableListOf()

    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: WithdrawRecordAdapter

    private lateinit var loadingDialog: LoadingDialog

    private var loadingView : View? = null

    /**
     * Created lazily, so it is only obtained once the activity exists; it supplies the server-time
     * request and the sign-in timestamp.
     */
    private val viewModel: TaskViewModel by lazy {
        ViewModelProviders.of(this)[TaskViewModel::class.java]
    }


    /**
     * Orders records by timestamp, ascending, so the oldest record comes first after sorting.
     */
    private class WithdrawInfoComparator : Comparator<WithdrawInfo> {
        override fun compare(o1: WithdrawInfo, o2: WithdrawInfo): Int {
            return compareValues(o1.timestamp, o2.timestamp)
        }
    }


    override fun getLayoutId(): Int {
       return  R.layout.activity_cash_out_record
    }


    override fun initData() {
    }


    override fun initView() {

        loadRecords()

        loadingView = findViewById(R.id.fl_loading)
        // An empty click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching the list underneath while an ad loads.
        loadingView?.setOnClickListener {

        }

        recyclerView = findViewById(R.id.rv_withdraw_record)


        StatManager.logSimpleEvent(CashOutStatEvent.my_record_show.toString())



        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = WithdrawRecordAdapter(records)


        adapter.listener = (object : WithdrawRecordAdapter.ActionListener {
            override fun onApplyClick(collectData: WithdrawCollectData) {
                // The reload re-requests the record list; its successful onResult dismisses the
                // loading dialog that applyCollectTask shows.
                applyCollectTask(this@CashOutRecordActivity, collectData, loadingDialog) {
                    CashOutManager.default.getCashOutRecord(this@CashOutRecordActivity as WithdrawRecordCallback)
                }
            }

            override fun onSignInClick() {
                showLoadingView()
                // A sign-in only counts when the ad reports success and a positive amount: it
                // bumps signNum, marks the sign-in done, stamps it with the view model's network
                // time, hides the overlay, counts one interstitial collect and reloads the
                // records.
                UnityTool.showRewardAD(false, "record_play") { adSuccess, amount ->
                    if (adSuccess && amount > 0) {
                        val prefs = CashOutPrefs.instance
                        prefs.signNum = prefs.signNum + 1
                        prefs.signSuccess = true
                        prefs.signTime = viewModel.netTimeStamp

                        loadingView?.visibility = View.GONE

                        prefs.addInterstitialAdCollectCount()

                        CashOutManager.default.getCashOutRecord(this@CashOutRecordActivity as WithdrawRecordCallback)

                    } else {
                        // On a failed or empty ad nothing is recorded, and the overlay stays for
                        // 1000 ms before hiding.
                        TaskManager.execTaskOnUIThreadDelay({
                            loadingView?.visibility = View.GONE
                        }, 1000L)
                    }
                }
            }

            override fun onGoClick() {

                StatManager.logSimpleEvent(CashOutStatEvent.first_verifying_click_go.toString())

                val intent = Intent(this@CashOutRecordActivity, StepActivity::class.java)
                this@CashOutRecordActivity.startActivity(intent)
            }

            override fun onQueueClick() {
                showRulesDialog()
            }

        })

        recyclerView.adapter = adapter


        // The record request starts before loadingDialog is assigned below; onResult dismisses
        // that dialog, so the result must be delivered after initView returns.
        CashOutManager.default.getCashOutRecord(this)

        // The lambda handed to LoadingDialog closes this page through finishActivity.
        loadingDialog = LoadingDialog(this) {
            finishActivity()
        }

        loadingDialog.show()

        findViewById<View>(R.id.iv_back).setOnClickListener(this::onBackClicked)

        registerUiVisibilityListener()
    }

    private fun registerUiVisibilityListener() {
        val window = this.window ?: return
        val decorView = window.decorView as View

        // The new visibility value is ignored; each change re-applies setFullScreen with
        // isFullScreenMode, which is always true.
        decorView.setOnSystemUiVisibilityChangeListener {
            onUiVisibilityChanged(it)
        }
    }

    private fun onUiVisibilityChanged(visibility: Int) {
        setFullScreen(isFullScreenMode())
    }

    /**
     * Only asks the view model for the server time and hands it to WithdrawAmountSetter; the list
     * itself is requested from CashOutManager in initView.
     */
    private fun loadRecords() {
        viewModel.requestServerTime(false, WithdrawAmountSetter)
    }

    private object WithdrawAmountSetter : (Long) -> Unit {
        override fun invoke(serverTime: Long) {
            CashOutPrefs.instance.isSignedOnDay(serverTime)
        }
    }




    private fun showLoadingView(){
        loadingView?.visibility = View.VISIBLE
    }

    private fun finishActivity() {
        finish()
    }

    private fun onBackClicked(view: View) {
        BgmHelper.instance.playClickBgm()
        finish()
    }

    /**
     * Subclassing TypeToken keeps the generic List<WithdrawInfo> type at runtime, which Gson needs
     * to build WithdrawInfo elements rather than maps.
     */
    private class WithdrawInfoListType : TypeToken<List<WithdrawInfo>>()

    fun showRulesDialog() {
        MoneyRulesDialog(this@CashOutRecordActivity).show()
    }

    /**
     * On failure nothing changes, so the loading dialog stays on screen and the old rows remain.
     */
    override fun onResult(success: Boolean, list: List<WithdrawRecordDTO>?) {

        if (success) {
            loadingDialog.dismiss()
            LogUtil.d("cash_out_money", "is success")
            // The list is rebuilt from scratch on every result, so repeated reloads never
            // duplicate rows.
            records.clear()
            if (list != null) {
                for (item in list) {
                    val withdrawInfo = WithdrawInfo()
                    withdrawInfo.mobile = item.localMoney
                    withdrawInfo.payAccount = item.currency
                    withdrawInfo.status = item.paymentStatus
                    withdrawInfo.timestamp = item.timeStamp
                    records.add(withdrawInfo)
                }
            }

            val prefs = CashOutPrefs.instance
            // The queue is stored as a JSON string; an empty string yields an empty list instead
            // of being parsed.
            val queueList: MutableList<WithdrawInfo> = if (prefs.queueList.length > 0) {
                Gson().fromJson(prefs.queueList, WithdrawInfoListType().type)
            } else mutableListOf()
            // Each queued entry's collectData is swapped for the live green collect task with the
            // same uuid, or null when no task matches, so a task already applied no longer shows
            // its stored copy.
            queueList.map { info ->
                info.collectData = prefs.withdrawGreenCollectTasks.firstOrNull { it.uuid == info.collectData?.uuid }
                info
            }.let {queueList ->
                records.addAll(queueList)
            }

            // Sorting happens before the gear tasks are inserted, so those rows stay on top
            // whatever their timestamps.
            records.sortWith(WithdrawInfoComparator())

            // Each gear task is inserted at index 0, which reverses their stored order: tasks [A,
            // B] give rows B, A, then the sorted records.
            for (collectData in prefs.withdrawGearCollectTasks) {
                val info = WithdrawInfo()
                info.collectData = collectData
                records.add(0, info)
            }

            adapter.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        // Back first hides the ad overlay; it leaves the page only when the overlay is already
        // hidden or absent.
        if (loadingView!= null && loadingView!!.visibility == View.VISIBLE){
            loadingView?.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun getAdjustableView(): View? {
        return binding.clRoot
    }

    /**
     * Always true, so every system UI visibility change forces full screen again.
     */
    fun isFullScreenMode(): Boolean {
        return true
    }

    companion object {
        /**
         * Applies for a finished collect task: the records page's Apply, and the Apply of a finished
         * task row on the cash-out page. reload refreshes the calling page once the task is settled.
         */
        fun applyCollectTask(activity: Activity, collectData: WithdrawCollectData, loadingDialog: LoadingDialog, reload: () -> Unit) {
            // Shown for both branches; the server branch dismisses it on the answer, while the
            // local branch leaves it to the reload.
            loadingDialog.show()
            val type = collectData.type
            // Type 0x10002 is settled with a server cash-out request; every other type is settled
            // locally without one.
            if (type == 0x10002) {
                val payType = PayType.valueOf(collectData.payType)
                val prefs = CashOutPrefs.instance
                // Each value prefers the getPayAccount/getPayName reading and falls back to the
                // money variant when it is empty: an empty account with a money account of X sends
                // X. The telephone has no fallback.
                val byAccount = prefs.getPayAccount(payType)
                val sbpAccount = prefs.getMoneyAccount(payType)
                var byName = prefs.getPayName(payType)
                val sbpName = prefs.getPayMoneyName(payType)

                var telephone = prefs.getPayNumber(payType)

                CashOutManager.default.applyCashOut(WithdrawParam(
                    collectData.gear.bracketId,
                    collectData.payType,
                    byAccount.ifEmpty { sbpAccount },
                    byName.ifEmpty { sbpName },
                    telephone)
                ) {

                    loadingDialog.dismiss()

                    // Any result other than these three strings only dismisses the loading dialog
                    // and shows nothing.
                    when(it){

                        "success"->{
                            val prefs = CashOutPrefs.instance
                            val collectTasks = prefs.withdrawGearCollectTasks
                            // The task leaves the persisted gear list before the reload; otherwise
                            // onResult would put it back at the top of the records.
                            collectTasks.remove(collectData)
                            prefs.saveWithdrawGearCollectTasks(collectTasks)

                            prefs.resetCollectCounts(collectData.type, collectData.gear.dailyTasks > 0, collectData.gear.level > 0)
                            val successDialog = WithdrawSuccessDialog(activity)
                            // The page reload waits until the success dialog is closed.
                            successDialog.setOnDismissListener {
                                // Shown again because the reload's successful onResult is what
                                // dismisses it.
                                loadingDialog.show()
                                reload()
                            }
                            successDialog.show()
                        }
                        "server_refuse"->{
                            ToastUtils.showBottomShortToast(R.string.withdraw_server_refuse)
                        }
                        "network_error"->{
                            ToastUtils.showBottomShortToast(R.string.withdraw_network_error)
                        }
                    }

                }

            } else {

                val prefs = CashOutPrefs.instance
                val collectTasks = prefs.withdrawGreenCollectTasks
                // Removing the green task also means that queued records pointing at its uuid lose
                // their collectData on the next onResult.
                collectTasks.remove(collectData)
                prefs.saveWithdrawGreenCollectTasks(collectTasks)

                prefs.resetCollectCounts(collectData.type, collectData.gear.dailyTasks > 0, collectData.gear.level > 0)
                val successDialog = MoneySuccessDialog(activity)
                successDialog.show()

                // The loading dialog shown above is dismissed by the reload: on the records page in
                // onResult, and only when its request succeeds.
                reload()

            }
        }
    }

}
