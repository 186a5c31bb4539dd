/*
 * Supplies the task screens with fixed task lists, countdowns to the end of the day based on
 * network time, and server data fetched through CashOutManager. Server time is requested once per
 * instance unless a refresh is forced, and the loaded flag is only set after a successful
 * response. The suspend request functions wrap CashOutManager callbacks in cancellable coroutines
 * that resume with null on failure.
 */
package app.task.advanced

import androidx.lifecycle.ViewModel
import app.cashout.net.CashOutManager
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.MoneyDetailDTO
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO
import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawRecordDTO
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TimeUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class TaskViewModel : ViewModel() {

    /**
     * Set only on a successful response, so a failed or offline request is retried on the next
     * call.
     */
    private var isServerTimeLoaded = false


    val netTimeStamp: Long
        get() = UnityTool.getNetTimeStamp()

    /**
     * Uses epoch milliseconds modulo one day, so it counts down to the UTC day boundary. Example:
     * 86,000,000 ms leaves 400,000 ms and returns 400 s; a time exactly on the boundary returns
     * the full 86,400 s.
     */
    fun getRemainingSecondsOfDay(timeMillis: Long): Long {
        val dayMillis = 24 * 60 * 60 * 1000L
        val remainingMillis = dayMillis - (timeMillis % dayMillis)
        return remainingMillis / 1000
    }

    fun formatTimeDuration(timeSecond: Long): String {
        // TimeUtils.formatTimeDuration takes milliseconds, as getFormattedRemainTime shows, so the
        // seconds are scaled first.
        return TimeUtils.formatTimeDuration(timeSecond * 1000);
    }

    fun getFormattedRemainTime(): String {
        val curTimeStamp: Long = netTimeStamp
        // Counts down to the day start from TimeUtils.getTodayBeginTime plus 24 h, unlike the
        // plain modulo in getRemainingSecondsOfDay.
        val todayMS = TimeUtils.getTodayBeginTime(curTimeStamp)
        val tomorrowMS = todayMS + 24 * 60 * 60 * 1000
        val remainTimeMS = tomorrowMS - curTimeStamp // 今天还剩余的时间
        return TimeUtils.formatTimeDuration(remainTimeMS)
    }

    /**
     * Each call builds new beans with status 0; the arguments are tag, icon, title, total, reward
     * and status.
     */
    fun getDailyTasks(): List<TaskBean> {
        val dayList: MutableList<TaskBean> = ArrayList()
        dayList.add(TaskBean("day_sign", R.drawable.ic_task_08, R.string.daily_check_in, 1, 10000, 0))
        dayList.add(TaskBean("day_scratch", R.drawable.ic_task_09_1, R.string.scratch_card, 8, 30000, 0))
        dayList.add(TaskBean("day_lottery", R.drawable.ic_task_09_2, R.string.lucky_wheel, 8, 30000, 0))
        dayList.add(TaskBean("day_gamecenter", R.drawable.task_ic_game_center, R.string.play_games, 8, 20000, 0))
        dayList.add(TaskBean("day_appluck", R.drawable.task_ic_lucky_gifts, R.string.lucky_gift, 1, 10000, 0))
        return dayList
    }

    /**
     * The totals and rewards passed here are not displayed, because TaskBean replaces them with
     * the current stage values for these three tags.
     */
    fun getRoutineTasks(): List<TaskBean> {
        val routineList: MutableList<TaskBean> = ArrayList()
        routineList.add(TaskBean("coin_bubble", R.drawable.ic_task_09_5, R.string.routine_collect_coin_bubble, 5, 20000, 0))
        routineList.add(TaskBean("money_bubble", R.drawable.ic_task_09_4, R.string.routine_collect_money_bubble, 10, 20000, 0))
        routineList.add(TaskBean("sign", R.drawable.ic_task_08_2, R.string.routine_sign, 3, 50000, 0))
        return routineList
    }

    /**
     * 请求服务器时间 (包含所有错误检查和结果处理)
     * @param isRefresh 是否强制刷新（即使已加载过）
     */
    fun requestServerTime(

        isRefresh: Boolean = false,
        callback: ((Long) -> Unit)?
    ) {
        // 检查网络连接
        if (!AppUtils.isNetworkAvailable()) {
            LogUtil.e("TaskViewModel", "getServerTime: -----  Network is not Available ")
            // Offline calls return without invoking the callback and leave the loaded flag
            // unchanged.
            return
        }

        // 避免重复加载
        if (!isRefresh && isServerTimeLoaded) {
            return
        }

        // The server time is taken from the timeStamp field of the money config response.
        CashOutManager.default.getCashOutMoneyConfig { success, moneyDetailDTO ->
            onServerTimeResult(callback, success, moneyDetailDTO)
        }
    }

    private fun onServerTimeResult(callback: ((Long) -> Unit)?,success: Boolean, moneyDetailDTO: MoneyDetailDTO?) {
        // A failure is silent: the callback is never invoked and the flag stays false.
        if (success && moneyDetailDTO != null) {
            isServerTimeLoaded = true
            val serverTimestamp = moneyDetailDTO.timeStamp

            callback?.invoke(serverTimestamp)
        }
    }

    /**
     * The cash-out tiers and user data (server `bracket`); null when the request fails.
     */
    suspend fun requestWithdrawDetail(): WithdrawDetailDTO? = suspendCancellableCoroutine { cont ->
        val call = CashOutManager.default.getCashOutConfig { success, detail ->
            if (cont.isActive) cont.resume(if (success) detail else null)
        }
        // A null call means no request was started, so the coroutine resumes with null at once;
        // otherwise cancelling the coroutine cancels the network call, and the isActive check
        // above skips resuming it afterwards.
        if (call == null) cont.resume(null) else cont.invokeOnCancellation { call.cancel() }
    }

    /**
     * The money exchange rate, channels and server time (server `exchangeRate`); null on failure.
     */
    suspend fun requestMoneyDetail(): MoneyDetailDTO? = suspendCancellableCoroutine { cont ->
        val call = CashOutManager.default.getCashOutMoneyConfig { success, detail ->
            if (cont.isActive) cont.resume(if (success) detail else null)
        }
        // Same pattern as requestWithdrawDetail, applied to the money config request.
        if (call == null) cont.resume(null) else cont.invokeOnCancellation { call.cancel() }
    }

    /**
     * The user's withdrawal records (server `payDetail`); null on failure.
     */
    suspend fun requestWithdrawRecords(): List<WithdrawRecordDTO>? = suspendCancellableCoroutine { cont ->
        CashOutManager.default.getCashOutRecord { success, records ->
            if (cont.isActive) cont.resume(if (success) records else null)
        }
    }
}
