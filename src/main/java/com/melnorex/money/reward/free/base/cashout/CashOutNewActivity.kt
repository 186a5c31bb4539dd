/*
 * Runs the cash-out screen. It loads withdrawal and money details through TaskViewModel, merges
 * them with tasks, balances and queue counts kept in CashOutPrefs, and hands a list of
 * WithdrawCollectData to CashOutNewItemListAdapter. refreshData runs on every resume and after
 * each collect: it shows a LoadingDialog, then bindData filters out tiers already in progress,
 * updates balances, the marquee and queue counts, and rebuilds the list. A cash-out passes through
 * checkBalance, then EditAccountDialog when no account is stored for the pay type, then
 * ConfirmAccountDialog, whose callbacks store collect tasks or call handleCollectResult.
 * withdrawDetail is lateinit and set only in bindData, so every method that reads it must run
 * after the first bind.
 */
package com.melnorex.money.reward.free.base.cashout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.activity.BaseActivity
import com.melnorex.money.reward.free.base.activity.StepActivity
import com.melnorex.money.reward.free.base.cashout.dialog.ConfirmAccountDialog
import com.melnorex.money.reward.free.base.cashout.dialog.EditAccountDialog
import com.melnorex.money.reward.free.base.cashout.dialog.InsufficientBalanceDialog
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.MoneyDetailDTO
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO.Gear
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawRecordDTO
import app.config.withdraw.model.WithdrawInfo
import app.events.RewardEvent
import app.steps.MoneyManager
import app.task.advanced.TaskViewModel
import app.util.CashGamePrefs
import app.util.ResUtils
import app.util.ScreenUtil
import app.util.ViewToastUtil
import app.util.runSafely
import app.ui.binding.NewCashOutActivityBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.netConfig.ShotConfigManager
import app.stat.StatManager
import app.cashout.ui.CashOutMethodAdapter
import app.cashout.ui.CashOutPrefs
import app.cashout.ui.CashOutTipViewHolder
import app.cashout.ui.HonorRewardHelper
import app.cashout.ui.PriceFormatter
import app.cashout.ui.SignActionListener
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.widget.dialog.LoadingDialog
import java.math.BigDecimal
import java.util.LinkedList
import kotlin.math.floor
import kotlin.random.Random
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class CashOutNewActivity : BaseActivity<NewCashOutActivityBinding>() {
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Assigned in refreshData's coroutine before its loader runs, so bindData's
     * dismissLoadingDialog finds it initialized; each refresh replaces it with a new dialog.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Set only in bindData when the server returns withdraw details. createCollectItems clears and
     * refills its bracketList in place.
     */
    private lateinit var withdrawDetail: WithdrawDetailDTO
    private var moneyDetail: MoneyDetailDTO? = null
    /**
     * Full tier list from the last bind. createCollectItems rebuilds withdrawDetail.bracketList
     * from this copy, because that list is cleared and filtered per account.
     */
    private val gearList = ArrayList<Gear>()
    /**
     * Index into withdrawDetail.userData.accounts. getSelectedAccount resets it to 0 when it is
     * past the end, e.g. index 3 with two accounts becomes 0.
     */
    private var accountIndex = 0 // 使用单一属性管理账户索引
    private var accountAdapter: CashOutMethodAdapter? = null
    private var translateAnimator: ObjectAnimator? = null
    /**
     * Tier balances from the last updateBracketView. The marquee picks a random entry from them on
     * each animation repeat; while this is null, the repeat handler leaves the text as it is.
     */
    private var balanceList: ArrayList<BigDecimal>? = null
    /**
     * Guide step counter, raised by showNextStep. Only the values 1 to 4 do anything; later calls
     * change nothing.
     */
    private var stepIndex: Int = 0

    private val cashOutAdapter by lazy { CashOutNewItemListAdapter() }
    /**
     * Obtained lazily, so the provider is first queried when initView or a refresh touches the
     * view model.
     */
    private val viewModel: TaskViewModel by lazy {
        ViewModelProviders.of(this).get(TaskViewModel::class.java)
    }
    /**
     * Rebuilt on each createCollectItems call from the non-zero balance7, balance14, balance21 and
     * balance28 prefs.
     */
    private val bracketIds = mutableListOf<Int>()
    private val queueBeans = mutableListOf<WithdrawInfo>()
    /**
     * Main-thread scope for refreshData and refreshRedDot. onDestroy cancels it, which stops
     * pending requests before they can bind into a closed screen.
     */
    private val scope = MainScope()

    override fun getAdjustableView(): View {
        return binding.cslTop
    }

    override fun isImmersive() = true

    override fun getLayoutId() = R.layout.activity_new_cash_out

    override fun initView() {

        // Type B renames the title, hides the record, exchange and method views, and later gets a
        // fixed item list from createCollectItems.
        if (HonorRewardHelper.isTypeB) {
            // 隐藏 B 类型不需要的视图
            binding.apply {
                tvTitle.text = ResUtils.getString2(R.string.redeem)
                // 统一设置隐藏视图
                listOf(
                    ivRecord,
                    tvRecordRedDot,
                    tvMoneyExchange,
                    tvCoinExchange,
                    tvWithdrawMethod,
                    rvWithdrawMethod
                ).forEach { it.setVisibility(View.GONE) }

                // 设置额外的文本
                tvWithdrawAmount.text = ResUtils.getString2(R.string.cashout_honor)
            }
        }

        queueBeans.clear()
        binding.tvAccount.text = "ID:${CashOutPrefs.instance.receivingUserId}"
        // The queue is stored as a JSON string. A TypeToken is needed because a plain class
        // literal cannot carry the element type of MutableList<WithdrawInfo>.
        val queueList = CashOutPrefs.instance.queueList
        if (queueList.isNotEmpty()) {
            val queueBeanType = object : TypeToken<MutableList<WithdrawInfo>>() {}.type
            queueBeans.addAll(Gson().fromJson<MutableList<WithdrawInfo>>(queueList, queueBeanType))
        }

        // 设置点击拦截
        binding.flLoading.setOnClickListener {

        }

        // Each click handler calls refreshPage first, which only forwards to stopTracking, before
        // it opens another page or dialog.
        binding.ivRecord.setOnClickListener {
            // 跳转提现记录页面
            refreshPage()
            startActivity(Intent(this, CashOutRecordActivity::class.java))
        }
        // 返回
        binding.ivBack.setOnClickListener {
            refreshPage()
            // While the guide's back callback is enabled, the back icon does nothing. With no
            // callback, the value is null, which is not true, so the screen finishes.
            if (backPressedCallback?.isEnabled != true) {
                finish()
            }
        }
        // The money balance opens the money page, where money tiers are withdrawn.
        binding.lyMoney.setOnClickListener {
            refreshPage()
            startActivity(Intent(this, CashOutMoneyActivity::class.java))
        }
        // 规则
        binding.ivRules.setOnClickListener {
            refreshPage()
            WithdrawRulesDialog(this).show()
        }
        // Content stays hidden until bindData has data.
        binding.clContent.setVisibility(View.INVISIBLE)
        // The guide intercepts system back only when isRewardEnabled holds. The first back press
        // disables the callback, and later presses reach the default handling.
        if (isRewardEnabled()) {
            backPressedCallback = BackPressedCallback()
            onBackPressedDispatcher.addCallback(this, backPressedCallback!!)
        }

        // Callbacks from the item list. Each one either opens a flow or reloads the page through
        // refreshData.
        cashOutAdapter.listener = object : CashOutTipViewHolder.CashOutCallback {
            override fun onCashOutDetail(withdrawCollectData: WithdrawCollectData) {
                refreshPage()
                // 点击事件  第一次提现详情
                StatManager.logSimpleEvent(CashOutStatEvent.first_verifying_click_go.toString())

                startActivity(Intent(this@CashOutNewActivity, StepActivity::class.java))
                // Both pay types open StepActivity and post the same RewardEvent(7).
                if (withdrawCollectData.type == 65537) {
                    EventBus.getDefault().post(RewardEvent(7))
                } else {
                    EventBus.getDefault().post(RewardEvent(7))
                }
            }

            // Shows the flLoading overlay, whose empty click listener swallows taps, while the
            // rewarded ad runs; onRewardResult hides it again.
            override fun onCloseClick() {
                refreshPage()
                showTip()
                // 这里使用 Unity 广告
                UnityTool.showRewardAD(false, "record_play", ::onRewardResult)
            }

            // On success, the data goes to HonorRewardHelper and the page reloads. On failure, the
            // user is offered StepActivity through InsufficientBalanceDialog.
            override fun onCashOutResult(data: WithdrawCollectData, success: Boolean) {
                if (success) {
                    HonorRewardHelper.applyWithdrawData(data)
                    // 刷新数据
                    refreshData()
                } else {
                    // 跳转其他任务页面
                    val dialog = InsufficientBalanceDialog(this@CashOutNewActivity)
                    dialog.listener = (object : InsufficientBalanceDialog.ActionListener {
                        override fun onAction() {
                            startActivity(Intent(this@CashOutNewActivity, StepActivity::class.java))
                            EventBus.getDefault().post(RewardEvent(7))
                        }
                    })
                    dialog.show()
                }
            }

            override fun onCashOutClick(data: WithdrawCollectData) {

                val action = { showConfirmDialog(cashOutAdapter, data) }
                // The pay type comes from the item itself, not from the selected account as in
                // startCashOut. Enum valueOf throws IllegalArgumentException for a name that is
                // not a PayType constant.
                val payType = PayType.valueOf(data.payType)
                val payAccount = CashOutPrefs.instance.getPayAccount(payType)
                val moneyAccount = CashOutPrefs.instance.getMoneyAccount(payType)
                // An edit dialog is needed only when both the stored pay account and the stored
                // money account for this type are empty. After it saves, the confirm dialog
                // follows.
                if (payAccount.isEmpty() && moneyAccount.isEmpty()) {
                    val dialog = EditAccountDialog(this@CashOutNewActivity, payType)
                    dialog.withdrawData = data
                    // 保存
                    dialog.savedListener = (object : EditAccountDialog.OnSavedListener {
                        override fun onSaved() {
                            action()
                        }
                    })
                    // 是否显示保存toast提示
                    dialog.showSavedTip = false
                    dialog.show()
                } else {
                    action()
                }
            }

            // The item list's dismiss starts the normal cash-out for whatever item the adapter has
            // selected.
            override fun onDismiss() {
                startCashOut()
            }

        }
        cashOutAdapter.finishListener = object : CashOutNewItemListAdapter.FinishListener {
            override fun onFinish() {
                refreshData()
            }

        }
        // Applying a stored collect task is handed to CashOutRecordActivity with the current
        // loading dialog and refreshData as its completion. The lambda reads loadingDialog at call
        // time, so it gets the latest dialog.
        cashOutAdapter.applyListener = { CashOutRecordActivity.applyCollectTask(this, it, loadingDialog, ::refreshData) }
        // One span, so the amounts form a single column.
        binding.rvWithdrawAmount.layoutManager = GridLayoutManager(this, 1)
        binding.rvWithdrawAmount.adapter = cashOutAdapter

        // Tapping any of the three guide overlays moves the guide on by one step.
        binding.clGuide1.setOnClickListener {
            showNextStep()
        }
        binding.clGuide2.setOnClickListener {
            showNextStep()
        }
        binding.clGuide3.setOnClickListener {
            showNextStep()
        }
    }

    /**
     * Both conditions are needed: success with errcode 0 takes the else path. On a counted reward,
     * the sign count, flag and server time go into prefs, the overlay hides at once and the page
     * reloads; otherwise the overlay hides after 1000 ms.
     */
    private fun onRewardResult(success: Boolean, errcode: Int) {
        if (errcode > 0 && success) {
            CashOutPrefs.instance.signNum = CashOutPrefs.instance.signNum + 1
            CashOutPrefs.instance.signSuccess = true
            CashOutPrefs.instance.signTime = viewModel.netTimeStamp
            binding.flLoading.setVisibility(View.GONE)
            CashOutPrefs.instance.addInterstitialAdCollectCount()
            refreshData()
        } else {
            TaskManager.execTaskOnUIThreadDelay(Runnable {
                binding.flLoading.setVisibility(View.GONE)
            }, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops in-flight loads. The animator and the adapter countdown would
        // otherwise keep running after the screen is gone.
        scope.cancel()
        translateAnimator?.cancel()
        val adapter = binding.rvWithdrawAmount.getAdapter()
        if (adapter is CashOutNewItemListAdapter) {
            adapter.stopCountdown()
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps balances current after returning from the record, money
        // or step pages.
        refreshData()
        refreshRedDot()
    }

    /**
     * 处理奖励领取结果
     */
    private fun handleCollectResult(data: WithdrawCollectData) {
        // 1. 更新剩余次数
        data.gear.remanentFrequency--

        when (data.type) {
            // remanentFrequency has already been decremented for either type. A 65538 tier comes
            // from the server: its amount is taken off the in-memory balance, and a tier with
            // bracketId 0 is removed from every list.
            65538 -> {
                val userDataget = withdrawDetail.userData
                // 3. 更新余额（扣除金额）
                val newBalance = userDataget.balance.subtract(data.gear.balance)
                userDataget.balance = newBalance
                // 4. 更新UI
                updateBalanceViews()
                // 5. 处理次数用尽的情况
                if (data.gear.bracketId == 0) {
                    // The tier disappears from withdrawDetail, gearList and the adapter at once.
                    // The refreshData at the end reloads gearList from the server.
                    withdrawDetail.bracketList.remove(data.gear)
                    // 从适配器中移除数据
                    gearList.remove(data.gear)
                    cashOutAdapter.removeData(data)
                }

            }

            else -> {
                // Tiers are matched by the formatted product of gear balance and exchange rate,
                // compared against fixed reference balances at the same rate. Any balance whose
                // product formats to the same text matches as well.
                val exchange = PriceFormatter.formatWholeNumber(
                    data.gear.balance.multiply(
                        CashOutPrefs.instance.moneyExchange.toBigDecimal()
                    )
                )
                val caleValue = data.gear.balance.multiply(
                    CashOutPrefs.instance.moneyExchange.toBigDecimal()
                )
                // floor(1000 × random) is 0 to 999, so randNum falls in 2000..2999.
                val randNum = floor(1000 * Math.random()).toInt() + 2000

                if (exchange == PriceFormatter.formatWholeNumber(
                        BigDecimal(700000).multiply(
                            CashOutPrefs.instance.moneyExchange.toBigDecimal()
                        )
                    )
                ) {
                    // A slot is filled only while it is still 0, so the first collect of a tier
                    // fixes its number. The 700000, 1400000 and 2800000 references map to slots
                    // One, Two and Three; 2100000 has no slot here.
                    if (CashOutPrefs.instance.queueNumOne == 0) {
                        CashOutPrefs.instance.queueNumOne = randNum
                    }
                } else if (exchange == PriceFormatter.formatWholeNumber(
                        BigDecimal(1400000).multiply(
                            CashOutPrefs.instance.moneyExchange.toBigDecimal()
                        )
                    )
                ) {
                    if (CashOutPrefs.instance.queueNumTwo == 0) {
                        CashOutPrefs.instance.queueNumTwo = randNum
                    }
                } else if (exchange == PriceFormatter.formatWholeNumber(
                        BigDecimal(2800000).multiply(
                            CashOutPrefs.instance.moneyExchange.toBigDecimal()
                        )
                    )
                ) {
                    if (CashOutPrefs.instance.queueNumThree == 0) {
                        CashOutPrefs.instance.queueNumThree = randNum
                    }
                }

                val oneDayAgo = randNum
                // Unlike the per-tier slots, queueNum takes the new random value on every collect.
                CashOutPrefs.instance.queueNum = oneDayAgo

                //设置余瓜币
                MoneyManager.setMoneyTotal(data.gear.balance.toInt());

                //判断价值  //自动提现
                if (exchange == PriceFormatter.formatWholeNumber(
                        BigDecimal(700000).multiply(
                            CashOutPrefs.instance.moneyExchange.toBigDecimal()
                        )
                    )
                ) {
                    // A zero balance pref drops that green item, because createCollectItems skips
                    // zero values when building bracketIds.
                    CashOutPrefs.instance.balance7 = 0
                } else if (exchange == PriceFormatter.formatWholeNumber(
                        BigDecimal(1400000).multiply(
                            CashOutPrefs.instance.moneyExchange.toBigDecimal()
                        )
                    )
                ) {
                    CashOutPrefs.instance.balance14 = 0
                } else if (exchange == PriceFormatter.formatWholeNumber(
                        BigDecimal(2100000).multiply(
                            CashOutPrefs.instance.moneyExchange.toBigDecimal()
                        )
                    )
                ) {
                    CashOutPrefs.instance.balance21 = 0
                } else if (exchange == PriceFormatter.formatWholeNumber(
                        BigDecimal(2800000).multiply(
                            CashOutPrefs.instance.moneyExchange.toBigDecimal()
                        )
                    )
                ) {
                    CashOutPrefs.instance.balance28 = 0
                }
                // Rereads the MoneyManager total that was just set above.
                updateVirtualMoneyViews()
            }
        }
        // Both branches end with a server reload, so local edits above are replaced by the next
        // bindData.
        refreshData()
    }

    private fun bindData(withdrawDetail: WithdrawDetailDTO?, moneyDetail: MoneyDetailDTO?) {
        // Closes the dialog first, so it also goes away on the early finish below.
        dismissLoadingDialog()
        // With nothing at all from the server, the screen closes. With only one of the two
        // details, the screen updates just that part.
        if (withdrawDetail == null && moneyDetail == null) {
            finish()
            return
        }

        // 保存汇率信息，供账户信息使用
        if (moneyDetail != null) {
            this.moneyDetail = moneyDetail
            // The rate is stored as text. updateVirtualMoneyViews and handleCollectResult parse it
            // back, so it must be saved before the view update on the next line.
            CashOutPrefs.instance.moneyExchange = moneyDetail.exchangeRate.toString()
            updateVirtualMoneyViews()
        }

        if (withdrawDetail != null) {
            this.withdrawDetail = withdrawDetail
            val bracketList = withdrawDetail.bracketList
            val userDataTmp = withdrawDetail.userData
            //正在提现的
            val withdrawGearCollectTasks = CashOutPrefs.instance.withdrawGearCollectTasks
            // Tiers already queued as gear collect tasks are hidden, and their amounts are taken
            // out of the balance. Example: tasks of 2000 and 3000 with balance 10000 leave 5000.
            if (withdrawGearCollectTasks.isNotEmpty() && bracketList.isNotEmpty()) {
                var total = BigDecimal(0)
                // Every task adds its id and balance. Two tasks with the same id subtract both
                // amounts, although showConfirmDialog adds only one task per bracketId.
                val list: MutableList<Int> = LinkedList()

                //1. 提取已有任务的档位ID
                for (task in withdrawGearCollectTasks) {
                    val id = task.gear.bracketId
                    list.add(id)
                    total = total.add(task.gear.balance)
                }

                //2. 过滤掉已有任务的档位
                val dtoList = ArrayList<Gear>()
                for (gear in bracketList) {
                    if (!list.contains(gear.bracketId)) {
                        dtoList.add(gear)
                    }
                }

                //3. 更新档位列表
                bracketList.clear()
                bracketList.addAll(dtoList)

                //4. 计算可用余额
                val userData = withdrawDetail.userData
                userData.balance = withdrawDetail.userData.balance.subtract(total)


            }

            if (bracketList.isNotEmpty()) {
                val gear = bracketList[0]
                val gear1 = bracketList.getOrNull(1)
                // Stored once, while still -1: the first tier's id, or the second tier's id when
                // the first is 0. Ids [0, 12] give 12; a lone [0] gives -1, so the next bind tries
                // again.
                if (CashGamePrefs.getGoldCoinGearId() == -1) {
                    CashGamePrefs.setGoldCoinGearId(if (gear.bracketId == 0) gear1?.bracketId ?: -1 else gear.bracketId)
                }
            }
            // 更新档位列表
            gearList.clear()
            // updateBracketView reads bracketList before createCollectItems clears and filters it,
            // so this order keeps the marquee on the full list.
            gearList.addAll(bracketList)
            updateBracketView(withdrawDetail)
            updateBalanceViews()
            // The queue counts use the server timestamp from userData as today.
            updateQueueState(this.withdrawDetail.userData.timestamp)
            // 设置账户选择监听
            if (accountAdapter == null) {
                val listener = object : CashOutMethodAdapter.OnMethodSelectedListener {
                    override fun onMethodSelected(position: Int) {
                        accountIndex = position
                        CashOutPrefs.instance.payAccountType = getSelectedAccount().type
                        val current = this@CashOutNewActivity.withdrawDetail
                        // Changing the account rebuilds the items, because the account's
                        // withdrawalOpen decides whether bracketId 0 tiers are listed, and its
                        // type becomes each item's payType.
                        cashOutAdapter.updateData(current.userData, createCollectItems(current))
                    }
                }
                accountAdapter = CashOutMethodAdapter(listener).apply {
                    selectedPosition = findDefaultAccountIndex()
                    listener.onMethodSelected(selectedPosition)
                    binding.rvWithdrawMethod.adapter = this
                }
            }
            // Later binds reuse the adapter and only swap in the new accounts and items.
            accountAdapter?.accounts = userDataTmp.accounts
            cashOutAdapter.updateData(userDataTmp, createCollectItems(withdrawDetail))

            // Content appears only after withdraw details have been bound, never on a money-only
            // result.
            binding.clContent.setVisibility(View.VISIBLE)
            // 延迟重置滚动位置，确保 ScrollView 的子视图布局已完成
            binding.withdrawDetailContainer.post {
                binding.withdrawDetailContainer.scrollTo(0, 0)
            }
            // showNextStep clears isNeedGuideCashout on its first call, so later binds no longer
            // restart the guide.
            if (isRewardEnabled()) {
                showNextStep()
            }
        }
    }

    private fun startCashOut() {
        refreshPage()
        // With no selected item the call does nothing. A failed balance check shows its own dialog
        // and stops here.
        val data = cashOutAdapter.selectedData ?: return

        // 检查余额是否足够
        if (!checkBalance(data)) {
            return
        }
        if (data.type == 65538) {
            StatManager.logSimpleEvent("click_cashout_entrance1")
        } else {
            StatManager.logSimpleEvent("click_cashout_entrance2")
        }
        // The pay type comes from the selected account. Like onCashOutClick, an empty stored
        // account leads to the edit dialog first.
        val account = getSelectedAccount()
        val payType = PayType.valueOf(account.type)


        val payAccount = CashOutPrefs.instance.getPayAccount(payType)
        val moneyAccount = CashOutPrefs.instance.getMoneyAccount(payType)
        if (payAccount.isEmpty() && moneyAccount.isEmpty()) {
            showEditAccountDialog(cashOutAdapter, data)
        } else {
            showConfirmDialog(cashOutAdapter, data)
        }
    }

    /**
     * 检查余额是否足够
     */
    private fun checkBalance(data: WithdrawCollectData): Boolean {
        // 65538 tiers are paid from the bonus pref, other types from the MoneyManager coin total.
        // Equal amounts pass. Example: bonus 1500 against a 2000 tier shows the dialog and returns
        // false.
        if (data.type == 65538) {
            val bonus = CashOutPrefs.instance.bonus
            val balance = data.gear.balance
            LogUtil.d("目前拥有的钱：${bonus}--服务端扣除的钱：$balance")
            if (bonus.compareTo(balance) < 0) {
                // 任务收益不足
                val dialog = InsufficientBalanceDialog(this)
                dialog.listener = (object : InsufficientBalanceDialog.ActionListener {
                    override fun onAction() {
                        // 跳转其他任务页面
                        startActivity(Intent(this@CashOutNewActivity, StepActivity::class.java))
                        EventBus.getDefault().post(RewardEvent(7))
                    }
                })
                dialog.show()
                return false
            }
        } else {
            // 金币不足
            val totalCoins = BigDecimal(MoneyManager.getMoneyTotalCount())
            if (totalCoins.compareTo(data.gear.balance) < 0) {
                val dialog = InsufficientBalanceDialog(this)
                dialog.listener = (object : InsufficientBalanceDialog.ActionListener {
                    override fun onAction() {
                        // 跳转其他任务页面
                        startActivity(Intent(this@CashOutNewActivity, StepActivity::class.java))
                        EventBus.getDefault().post(RewardEvent(7))
                    }
                })
                dialog.show()
                return false
            }
        }
        return true
    }


    private fun dismissLoadingDialog() {
        loadingDialog.dismiss()
        this.setFullScreen(true)
    }


    // 账户相关方法
    private fun findDefaultAccountIndex(): Int {
        // Gives the position of the saved payAccountType, or 0 when the list is empty or the type
        // is not found.
        val accounts = withdrawDetail.userData.accounts
        if (accounts.isEmpty()) return 0

        val savedType = CashOutPrefs.instance.payAccountType
        val index = accounts.indexOfFirst { it.type == savedType }
        return if (index != -1) index else 0
    }

    private fun getSelectedAccount(): WithdrawDetailDTO.UserData.Account {
        val accounts = withdrawDetail.userData.accounts
        if (accountIndex >= accounts.size) {
            accountIndex = 0
        }
        // With no accounts, a fallback account of type PAYPAL is returned, so callers always get
        // an account.
        return accounts.getOrNull(accountIndex) ?: WithdrawDetailDTO.UserData.Account(
            false,
            PayType.PAYPAL.toString(),
            false
        )
    }

    private fun createCollectItems(withdrawDetail: WithdrawDetailDTO): List<WithdrawCollectData> {
        // Type B gets four fixed items and skips the server tiers and prefs entirely.
        if (HonorRewardHelper.isTypeB) {
            return listOf(
                WithdrawCollectData.create(10, true, 1),
                WithdrawCollectData.create(20, false, 2),
                WithdrawCollectData.create(50, true, 3),
                WithdrawCollectData.create(100, false, 4),
            )
        }

        // 初始化 bracketIds
        bracketIds.clear()
        // Only non-zero values count. If two prefs hold the same value, the when below matches the
        // earlier branch for both.
        if (CashOutPrefs.instance.balance7 != 0) bracketIds.add(CashOutPrefs.instance.balance7)
        if (CashOutPrefs.instance.balance14 != 0) bracketIds.add(CashOutPrefs.instance.balance14)
        if (CashOutPrefs.instance.balance21 != 0) bracketIds.add(CashOutPrefs.instance.balance21)
        if (CashOutPrefs.instance.balance28 != 0) bracketIds.add(CashOutPrefs.instance.balance28)

        // Clears this.withdrawDetail's list, not the parameter's, and refills it from gearList.
        val bracketList = this.withdrawDetail.bracketList
        bracketList.clear()

        val account = withdrawDetail.userData.accounts.getOrNull(accountIndex)
        // Every tier is listed when the account allows withdrawal or the remote switch
        // withdrawChannelSw is on; otherwise bracketId 0 tiers are dropped.
        if (account?.withdrawalOpen == true || ShotConfigManager.getInstance().withdrawChannelSw) {
            bracketList.addAll(gearList)
        } else {
            bracketList.addAll(gearList.filter { it.bracketId != 0 })
        }

        val dataList = mutableListOf<WithdrawCollectData>()

        // 处理已有的提现任务
        val account1 = getSelectedAccount()

        // Stored tasks of both types come first. apply changes the stored objects themselves,
        // giving each one the selected account's type and marking it started.
        val withdrawTasks = CashOutPrefs.instance.allWithdrawCollectTasks
        // 提取类型匹配的任务，并设置 payType 和 startTask
        val existingDataList = withdrawTasks
            .filter {   it.type == 65538||it.type == 65537 }
            .map {
                it.apply {
                    payType = account1.type
                    isStartTask = true
                }
            }
        // 添加到现有数据列表中，保持顺序：原有数据 -> 提取的数据

        dataList.addAll(existingDataList)

        // 添加档位数据
        dataList.addAll(interleaveLists(
            bracketList.map {
                // Each remaining server tier becomes a 65538 item for the selected account.
                WithdrawCollectData(65538, it, account1.type, 0, 0, 0)
            },
            bracketIds.map {
                // Matches are tried in the order balance7, balance14, balance21, so a balance28
                // value falls into else. Matching is by value, not by which pref the id came from.
                val (type, moneyExchange, hundred) = when (it) {
                    CashOutPrefs.instance.balance7 -> {
                        // Whenever a balance7 item is built, the green gear id is also set to
                        // 65537.
                        CashGamePrefs.setGreenGearId(65537)
                        Triple(
                            65537,
                            1,
                            1
                        )
                    }

                    CashOutPrefs.instance.balance14 -> {
                        Triple(
                            65538,
                            1,
                            0
                        )
                    }

                    CashOutPrefs.instance.balance21 -> {
                        Triple(
                            65539,
                            1,
                            2
                        )
                    }

                    else -> {
                        Triple(
                            65540,
                            2,
                            1
                        )
                    }
                }
                val amount = BigDecimal(it)
                // Uses moneyDetail's symbol when money details have been bound, otherwise the
                // symbol stored in prefs.
                val currencySymbol = moneyDetail?.currencySymbol ?: CashOutPrefs.instance.currencySymbol
                WithdrawCollectData(
                    65537, Gear(amount, type, currencySymbol, 1, 20, 0, 1, 30), account1.type, 0, 0, 0

                )
            }
        )
        )
        return dataList
    }

    /**
     * Only forwards to stopTracking; each click path calls it before it acts.
     */
    private fun refreshPage() {
        stopTracking()
    }

    /**
     * 交替混合两个列表：每轮先取list1的两个元素，再取list2的两个元素
     */
    private fun interleaveLists(
        list1: List<WithdrawCollectData>,
        list2: List<WithdrawCollectData>
    ): List<WithdrawCollectData> {

        val interleaved = ArrayList<WithdrawCollectData>()
        var i = 0
        // Each round takes up to two items from each list. Example: list1 [a,b,c] and list2 [x]
        // give a, b, x in round one and c in round two, so the result is [a,b,x,c].
        val max = maxOf(list1.size, list2.size)
        while (i < max) {
            list1.getOrNull(i)?.let {
                interleaved.add(it)
            }
            list1.getOrNull(i + 1)?.let {
                interleaved.add(it)
            }
            list2.getOrNull(i)?.let {
                interleaved.add(it)
            }
            list2.getOrNull(i + 1)?.let {
                interleaved.add(it)
            }
            // 交替取元素
            i += 2

        }
        return interleaved
    }

    /**
     * Both entry points do nothing for type C users.
     */
    companion object Launcher {
        /**
         * 启动提现Activity
         * @param context 上下文
         */
        fun startFrom(context: Context) {
            if (HonorRewardHelper.isTypeC) return
            context.startActivity(Intent(context, CashOutNewActivity::class.java))
        }

        /**
         * 启动提现Activity（带结果回调）
         * @param activity 当前Activity
         * @param requestCode 请求码
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            if (HonorRewardHelper.isTypeC) return
            activity.startActivityForResult(
                Intent(activity, CashOutNewActivity::class.java),
                requestCode
            )
        }
    }

    private fun buildSpannableTip(
        walletLabel: String,
        walletColorSpan: ForegroundColorSpan,
        amountValue: String,
        amountColorSpan: ForegroundColorSpan,
    ): SpannableString {
        // The template gets the label first and the amount second. Each span covers the first
        // place its text occurs in the result.
        val content = String.format(
            ResUtils.getString2(R.string.cash_out_scroll_got_tip), walletLabel, amountValue
        )
        val spannable = SpannableString(content)
        val walletStart = content.indexOf(walletLabel)
        spannable.setSpan(walletColorSpan, walletStart, walletLabel.length + walletStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val amountStart = content.indexOf(amountValue)
        spannable.setSpan(amountColorSpan, amountStart, amountValue.length + amountStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannable
    }

    private fun startScrollAnimation() {
        // The text travels the screen width plus its own width plus 100dp, so it fully leaves the
        // screen before each repeat.
        val distance =
            (ScreenUtil.getScreenWidth() + binding.tvNotice.getWidth() + ScreenUtil.dp(100f)).toFloat()

        // 根据方向决定起始点和结束点
        val (fromX, toX) = if (ScreenUtil.isRtl()) {
            // RTL 模式：向右移动
            0f to distance
        } else {
            // LTR 模式：向左移动
            0f to -distance
        }

        // The animator is made once and then reused, so later calls restart it with the first
        // distance and direction.
        translateAnimator = (translateAnimator ?: ObjectAnimator.ofFloat(
            binding.tvNotice, "translationX", fromX, toX
        ).apply {
            duration = 18000 // 动画持续时间 18 秒
            repeatCount = ObjectAnimator.INFINITE // 无限循环
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    super.onAnimationRepeat(animation)
                    // Each repeat shows a new random tier divided by hundred to two places,
                    // rounded down. With hundred 100, a tier of 2599 reads 25.99.
                    val list = balanceList ?: return
                    runSafely {
                        val coins =
                            list[Random.nextInt(list.size)].divide(CashOutPrefs.instance.hundred, 2, BigDecimal.ROUND_FLOOR)
                        val amount: String =
                            String.format("%s%s", CashOutPrefs.instance.currencySymbol, PriceFormatter.formatDecimalShort(coins))
                        val spannableString = buildSpannableTip(
                            CashOutPrefs.instance.generateRandomId(),
                            ForegroundColorSpan(Color.parseColor("#F5FD05")),
                            amount,
                            ForegroundColorSpan(Color.parseColor("#F5FD05")),
                        )
                        binding.tvNotice.text = spannableString
                    }
                }
            })

        })!!.let { animator ->
            animator.start()
            animator
        }
    }

    private fun showConfirmDialog(
        adapter: CashOutNewItemListAdapter, data: WithdrawCollectData

    ) {
        val account = getSelectedAccount()
        val payType = PayType.valueOf(account.type)
        ConfirmAccountDialog(
            this, data, payType, account.isShowEdit, object : SignActionListener {
                // Daily tasks or level not met yet: the tier becomes a collect task that the
                // record page tracks until it can be applied. A green tier is settled here, as the
                // money page does on confirm: its coins are deducted now, not when it is applied.
                override fun onSignClicked() {
                    val prefs = CashOutPrefs.instance
                    // Gear tiers are de-duplicated by bracketId and green tiers by balance;
                    // compareTo treats 7.0 and 7.00 as equal.
                    if (data.type == 65538) {
                        val tasks = prefs.withdrawGearCollectTasks
                        if (tasks.none { it.gear.bracketId == data.gear.bracketId }) {
                            tasks.add(data)
                            prefs.saveWithdrawGearCollectTasks(tasks)
                        }
                    } else {
                        val tasks = prefs.withdrawGreenCollectTasks
                        if (tasks.none { it.gear.balance.compareTo(data.gear.balance) == 0 }) {
                            tasks.add(data)
                            prefs.saveWithdrawGreenCollectTasks(tasks)
                        }
                    }
                    // A gear task is settled later from the record page, so here the page only
                    // reloads. A green task's coins are settled at once in handleCollectResult.
                    if (data.type == 65538) refreshData() else handleCollectResult(data)
                }

                override fun onRewardClaimed() {
                    // Claiming a reward opens the account editor. Its save opens this confirm
                    // dialog again.
                    showEditAccountDialog(adapter, data)
                }

                override fun onDismissed() {
                    // Dismissing the dialog also settles the item through handleCollectResult.
                    handleCollectResult(data)
                }
            }
        ).show()
    }


    private fun showEditAccountDialog(
        adapter: CashOutNewItemListAdapter,
        data: WithdrawCollectData

    ) {
        val account = getSelectedAccount()
        val payType = PayType.valueOf(account.type)
        // Saving leads straight back to showConfirmDialog with the same item, using the selected
        // account's pay type.
        val editAccountDialog = EditAccountDialog(this, payType)
        editAccountDialog.withdrawData = data
        editAccountDialog.savedListener = (object : EditAccountDialog.OnSavedListener {
            override fun onSaved() {
                showConfirmDialog(adapter, data)
            }
        })
        editAccountDialog.show()
    }

    private fun showTip() {
        // The overlay stays up until onRewardResult hides it.
        binding.flLoading.setVisibility(View.VISIBLE)
    }

    /**
     * 刷新当前页面数据
     */
    private fun refreshData() {
        // A reload that arrives after the screen has closed does nothing, so bindData never
        // touches a dead screen.
        if (isDestroyed) { // 检查 Activity 是否已销毁
            return
        }
        if (isFinishing) { // 或者检查 Activity 是否正在结束
            return
        }

        scope.launch {
            requestWithdrawData()

            // The two requests run one after the other inside the loader. bindData then gets both
            // results and finishes the screen only when both are null.
            val loader = launch {
                val withdrawDetail = viewModel.requestWithdrawDetail()
                val moneyDetail = viewModel.requestMoneyDetail()
                bindData(withdrawDetail, moneyDetail)
            }
            // Cancelling the dialog cancels the loader, so bindData does not run for that refresh.
            // An earlier refresh's dialog is closed first, so none is left up behind the new one.
            if (::loadingDialog.isInitialized) loadingDialog.dismiss()
            loadingDialog = LoadingDialog(this@CashOutNewActivity) {
                loader.cancel()
            }
            loadingDialog.show()
        }
    }

    /**
     * 根据提现记录和排队状态更新红点角标，未完成提现 + 排队中 = 待处理数量。
     */
    private fun refreshRedDot() {
        // 1. 并发请求提现记录，获取待处理记录列表
        scope.launch {
            // The async is awaited at once, so the records request is just a sequential call.
            val record: List<WithdrawRecordDTO>? = async {
                viewModel.requestWithdrawRecords()
            }.await()


            // 2. 统计 paymentStatus 不为 2 的记录数量
            val total = record?.count {
                // Records with paymentStatus 2 are left out; a null result counts as 0.
                it.paymentStatus != 2
            } ?: 0

            // 3. 统计排队中 status 不为 2 的数量
            val queueNum = if (CashOutPrefs.instance.queueList.isNotEmpty()) {
                val queueBeanType = object : TypeToken<MutableList<WithdrawInfo>>() {}.type
                val beans: MutableList<WithdrawInfo> =
                    Gson().fromJson(CashOutPrefs.instance.queueList, queueBeanType)
                beans.count {
                    it.status != 2
                }

            } else {
                0
            }

            // 4. 合并计算红点数量
            val tmp = total + queueNum
            // The badge shows only for type A. Example: two pending records plus one queued entry
            // shows "3".
            if (tmp > 0 && HonorRewardHelper.isTypeA) {
                binding.tvRecordRedDot.apply {
                    visibility = View.VISIBLE
                    text = tmp.toString()
                }
            } else {
                binding.tvRecordRedDot.visibility = View.GONE
            }
        }
    }

    /**
     * 返回按钮回调
     */
    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The first back press only disables this callback and redraws the list. The next
            // press reaches the default handling.
            isEnabled = false
            cashOutAdapter.notifyDataSetChanged()
        }
    }

    private fun updateBalanceViews() {
        // 已提交的金额
        var committedAmount = BigDecimal(0)

        // 1. 初始化变量
        val withdrawGearCollectTasks = CashOutPrefs.instance.withdrawGearCollectTasks
        // 2. 计算金额
        if (withdrawGearCollectTasks.isNotEmpty()) {
            for (task in withdrawGearCollectTasks) {
                committedAmount = committedAmount.add(task.gear.balance)
            }
        }
        // 3. 计算可用余额
        val availableBalance = CashOutPrefs.instance.bonus.add(committedAmount)
        // 4. 更新账户余额

        if (availableBalance.compareTo(withdrawDetail.userData.balance) != 0) {
            CashOutPrefs.instance.bonus = withdrawDetail.userData.balance
        } else {
            CashOutPrefs.instance.bonus = withdrawDetail.userData.balance
        }
        // 5. 更新UI
        binding.tvCoinNum.text =
            String.format(PriceFormatter.formatThousands(CashOutPrefs.instance.bonus))
        // 6. 更新汇率
        val exchangeAmount =
            CashOutPrefs.instance.bonus.divide(CashOutPrefs.instance.hundred, 5, BigDecimal.ROUND_FLOOR)
        binding.tvCoinExchange.text = "≈ ${CashOutPrefs.instance.currencySymbol}${PriceFormatter.formatShort(exchangeAmount)}"
    }

    private fun updateVirtualMoneyViews() {
        binding.tvMoneyNum.text = String.format(PriceFormatter.formatThousands(BigDecimal(MoneyManager.getMoneyTotalCount())))
        val exchangeTotal =
            BigDecimal(MoneyManager.getMoneyTotalCount()).multiply(BigDecimal(CashOutPrefs.instance.moneyExchange))
        binding.tvMoneyExchange.text = "≈ ${CashOutPrefs.instance.currencySymbol}${PriceFormatter.formatWholeNumber(exchangeTotal)}"
    }

    private fun isRewardEnabled(): Boolean {
        // Requires both the guide flag and type A. showNextStep clears the flag, so this turns
        // false after the guide starts.
        return CashOutPrefs.instance.isNeedGuideCashout && HonorRewardHelper.isTypeA
    }


    /**
     * 引导流程：逐步显示高亮区域，引导用户完成首次提现操作。
     */
    private fun showNextStep() {
        // Clearing the flag first makes the guide run only once, even if the user leaves midway.
        CashOutPrefs.instance.isNeedGuideCashout = false
        stepIndex++
        binding.ivGuideFinger.setVisibility(View.INVISIBLE)
        binding.ivGuideFinger2.setVisibility(View.INVISIBLE)
        binding.ivGuideFinger3.setVisibility(View.INVISIBLE)

        when (stepIndex) {
            1 -> {
                // 步骤1：高亮 llLayout 区域
                binding.clGuide1.setVisibility(View.VISIBLE)
                binding.ivGuideFinger.setVisibility(View.VISIBLE)

                // Posted so llLayout is laid out before it is captured and measured.
                binding.llLayout.post {
                    ViewToastUtil.captureView(binding.llLayout)?.let {
                        binding.guide1.setImageBitmap(it)
                    }
                    // The captured bitmap is placed at the view's window position, so the
                    // highlight sits exactly over the real view.
                    val point: PointF = ViewToastUtil.getLocationInWindow(binding.llLayout)
                    val layoutParams = binding.guide1.getLayoutParams() as? ViewGroup.MarginLayoutParams
                    layoutParams?.let {
                        it.topMargin = point.y.toInt()
                        it.marginStart = point.x.toInt()
                    }
                    binding.guide1.setLayoutParams(layoutParams)
                    StatManager.logSimpleEvent(CashOutStatEvent.cashout_step1.toString())
                }
            }

            2 -> {
                // 步骤2：高亮账户选择区域
                binding.clGuide1.setVisibility(View.GONE)
                binding.clGuide2.setVisibility(View.VISIBLE)
                binding.ivGuideFinger2.setVisibility(View.VISIBLE)

                // The first method item is captured directly, with no post. It relies on the
                // method list having been laid out by the time step 1 is tapped.
                val first = binding.rvWithdrawMethod.getChildAt(0)
                ViewToastUtil.captureView(first)?.let {
                    binding.guide2.setImageBitmap(it)
                }
                val point: PointF = ViewToastUtil.getLocationInWindow(first)
                val layoutParams = binding.guide2.getLayoutParams() as? ViewGroup.MarginLayoutParams
                layoutParams?.let {
                    it.topMargin = point.y.toInt()
                    it.marginStart = point.x.toInt()
                }
                binding.guide2.setLayoutParams(layoutParams)

                StatManager.logSimpleEvent(CashOutStatEvent.cashout_step2.toString())
            }

            3 -> {
                // 步骤3：高亮提现档位区域
                binding.clGuide2.setVisibility(View.GONE)
                binding.clGuide3.setVisibility(View.VISIBLE)
                binding.ivGuideFinger3.setVisibility(View.VISIBLE)

                // Reaches into the first amount item's nested children to find the view that is
                // highlighted.
                val item = binding.rvWithdrawAmount.getChildAt(0) as? ViewGroup
                val innerGroup = item?.getChildAt(0) as? ViewGroup
                val focused: View? = innerGroup?.getChildAt(0)

                ViewToastUtil.captureView(focused)?.let {
                    binding.guide3.setImageBitmap(it)
                }
                val itemPoint: PointF = ViewToastUtil.getLocationInWindow(focused)
                // The amount hint is placed over tvWithdrawAmount, and the captured item over the
                // first item.
                val amountPoint: PointF = ViewToastUtil.getLocationInWindow(binding.tvWithdrawAmount)
                val layoutParams = binding.tvGuide3Amount.getLayoutParams() as? ViewGroup.MarginLayoutParams
                layoutParams?.let {
                    it.topMargin = amountPoint.y.toInt()
                    it.marginStart = amountPoint.x.toInt()
                }
                binding.tvGuide3Amount.setLayoutParams(layoutParams)
                val layoutParams2 = binding.guide3.getLayoutParams() as? ViewGroup.MarginLayoutParams
                layoutParams2?.let {
                    it.topMargin = itemPoint.y.toInt()
                    it.marginStart = itemPoint.x.toInt()
                }
                binding.guide3.setLayoutParams(layoutParams2)
                StatManager.logSimpleEvent(CashOutStatEvent.cashout_step3.toString())
            }

            4 -> {
                // 步骤4：结束引导并发起提现
                binding.clGuide3.setVisibility(View.GONE)
                // Ending the guide also releases back-press interception and redraws the items.
                // startCashOut then acts on whatever item the adapter has selected.
                backPressedCallback?.isEnabled = false
                cashOutAdapter.notifyDataSetChanged()
                StatManager.logSimpleEvent(CashOutStatEvent.cashout_step4.toString())
                startCashOut()
            }
        }
    }

    /**
     * 根据档位金额更新滚动公告。
     */
    private fun updateBracketView(withdrawDetail: WithdrawDetailDTO) {
        val bracketList = withdrawDetail.bracketList
        // An empty tier list leaves the marquee and balanceList as they were.
        if (bracketList.isEmpty()) return

        // 显示滚动公告
        binding.llMarquee.visibility = View.VISIBLE
        // 收集档位金额
        val result = ArrayList<BigDecimal>()
        for (gear in bracketList) {
            result.add(gear.balance)
        }
        balanceList = result

        // Type B keeps balanceList but hides the marquee and starts no animation.
        if (HonorRewardHelper.isTypeB) {
            binding.llMarquee.visibility = View.GONE
            return
        }

        val bounds = Rect()
        // 构建滚动公告富文本
        runSafely {
            val user = CashOutPrefs.instance.generateRandomId()
            val userColorSpan = ForegroundColorSpan(Color.parseColor("#F5FD05"))

            val coins =
                result[Random.nextInt(result.size)].divide(CashOutPrefs.instance.hundred, 2, BigDecimal.ROUND_FLOOR)
            val amount: String = String.format("%s%s", CashOutPrefs.instance.currencySymbol, PriceFormatter.formatDecimalShort(coins))
            val amountColorSpan = ForegroundColorSpan(Color.parseColor("#F5FD05"))

            val spannableString = buildSpannableTip(
                user, userColorSpan, amount, amountColorSpan
            )
            binding.tvNotice.text = spannableString
            // The text width is measured so the notice can be sized to its content plus 50dp
            // before the scroll distance is computed.
            binding.tvNotice.paint.getTextBounds(
                spannableString.toString(), 0, spannableString.length, bounds
            )
            binding.tvNotice.layoutParams?.width =
                bounds.width() + ScreenUtil.dp(50f)

        }
        // 等待布局完成再开始动画
        binding.tvNotice.post {
            // Posted so the animation reads the notice's new width after layout.
            startScrollAnimation()
        }
    }

    /**
     * 根据排队列表和时间戳，按天数更新各档位的排队人数。
     */
    private fun updateQueueState(timestamp: Long) {
        if (isDestroyed || isFinishing) return
        // An empty queue string means no queue, so the counts stay untouched.
        if (CashOutPrefs.instance.queueList.isEmpty()) return

        val beanType = object : TypeToken<MutableList<WithdrawInfo>>() {}.type
        val beans: MutableList<WithdrawInfo> =
            Gson().fromJson(CashOutPrefs.instance.queueList, beanType)

        if (beans.size > 1 ) {
            // Sorting ascending puts the oldest queue entry at index 0, the start point for the
            // day count.
            beans.sortWith(Comparator { o1, o2 ->
                o1.timestamp.compareTo(o2.timestamp)
            })
        }

        // Whole days between the server time and the oldest entry, rounded toward zero. Example:
        // 3.5 days gives 3.
        val diffDays = ((timestamp - beans[0].timestamp) / (1000 * 60 * 60 * 24)).toInt()
        // The first call only records the day count. A stored 0 is treated the same way, so a
        // count of 0 days is recorded again on the next call.
        if (CashOutPrefs.instance.timestamp == 0) {
            CashOutPrefs.instance.timestamp = diffDays
            return
        }
        // Days passed since the last recorded call; zero or negative values change nothing.
        val newQueueNum = diffDays - CashOutPrefs.instance.timestamp

        // Each tier drops once per call that finds at least one new day, however many days have
        // passed. 11..49 drops by 3 or 4, and above 50 drops by 30..49. Exactly 50 or 10 and below
        // stays as it is.
        if (newQueueNum > 0) {
            if (CashOutPrefs.instance.queueNumOne != 0) {
                if (CashOutPrefs.instance.queueNumOne in 11 until 50) {
                    CashOutPrefs.instance.queueNumOne =
                        CashOutPrefs.instance.queueNumOne - (floor(2 * Math.random()).toInt() + 3)
                } else if (CashOutPrefs.instance.queueNumOne > 50) {
                    CashOutPrefs.instance.queueNumOne =
                        CashOutPrefs.instance.queueNumOne - (floor(20 * Math.random()).toInt() + 30)
                }
            }

            if (CashOutPrefs.instance.queueNumTwo != 0) {
                if (CashOutPrefs.instance.queueNumTwo in 11 until 50) {
                    CashOutPrefs.instance.queueNumTwo =
                        CashOutPrefs.instance.queueNumTwo - (floor(2 * Math.random()).toInt() + 3)
                } else if (CashOutPrefs.instance.queueNumTwo > 50) {
                    CashOutPrefs.instance.queueNumTwo =
                        CashOutPrefs.instance.queueNumTwo - (floor(20 * Math.random()).toInt() + 30)
                }
            }

            if (CashOutPrefs.instance.queueNumThree != 0) {
                if (CashOutPrefs.instance.queueNumThree in 11 until 50) {
                    CashOutPrefs.instance.queueNumThree =
                        CashOutPrefs.instance.queueNumThree - (floor(2 * Math.random()).toInt() + 3)
                } else if (CashOutPrefs.instance.queueNumThree > 50) {
                    CashOutPrefs.instance.queueNumThree =
                        CashOutPrefs.instance.queueNumThree - (floor(20 * Math.random()).toInt() + 30)
                }
            }


            // The day mark moves only when a drop was applied.
            CashOutPrefs.instance.timestamp = diffDays
        }
    }

    private fun requestWithdrawData() {
        // Called at the start of every refreshData. The callback here is empty.
        viewModel.requestServerTime(
            isRefresh = false,
            callback = { }
        )

    }
}
