/*
 * Runs a daily active-reward dialog. On each new calendar day, measured by network time, it
 * advances a persisted day counter and looks up that day's reward in the remote active_reward JSON
 * list. It then shows a claim dialog up to three times before granting the reward automatically.
 * All counters and flags live in CacheStore, so they survive restarts; only isDialogShowing is
 * kept in memory, to stop overlapping dialogs. checkAndShowReward is the entry point, and both a
 * dialog claim and an automatic grant go through grantReward. grantReward adds to the stored
 * total, advances the claim count, clears today's flag and notifies rewardLiveData.
 */
package app.task.active

import android.app.Activity
import android.content.DialogInterface
import app.events.RewardEvent
import app.stat.StatManager
import app.util.CacheStore
import app.util.SingleLiveEvent
import com.melnorex.money.reward.free.base.module.step.task.active.ActiveRewardDialog
import com.google.gson.Gson
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.util.TimeUtils
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

object ActiveManager {
    private const val TAG = "ActiveManager"

    private const val KEY_ACTIVE_DAY = "key_int_active_day"
    private const val KEY_ACTIVE_TIME = "key_long_active_time"
    private const val KEY_TOTAL_REWARD = "key_int_active_total_reward"
    private const val KEY_CLAIM_DAY = "key_int_active_claim_day"
    private const val KEY_SHOW_DIALOG_TODAY = "key_bool_show_active_reward_dialog_today"
    private const val KEY_DIALOG_SHOW_COUNT = "key_int_active_reward_dialog_show_count"

    /**
     * Set to true on every grant, including zero grants for days without a config, so observers
     * learn that the daily flow has finished.
     */
    val rewardLiveData = SingleLiveEvent<Boolean>();

    /**
     * Persisted day counter, raised only on the first check of a new day while no reward is
     * pending, so it lines up with the config's d values (a first run gives 1).
     */
    private var activeDay: Int
        get() = CacheStore.getInstance().getInt(KEY_ACTIVE_DAY, 0)
        set(value) { CacheStore.getInstance().putInt(KEY_ACTIVE_DAY, value) }

    /**
     * Times today's dialog has been shown; it is reset on each new day and compared against 3 to
     * decide the automatic grant.
     */
    private var dialogShowCount: Int
        get() = CacheStore.getInstance().getInt(KEY_DIALOG_SHOW_COUNT, 0)
        set(value) { CacheStore.getInstance().putInt(KEY_DIALOG_SHOW_COUNT, value) }

    /**
     * Starts at 0 on a first run, which makes the first check count as a new day.
     */
    private var lastActiveTime: Long
        get() = CacheStore.getInstance().getLong(KEY_ACTIVE_TIME, 0)
        set(value) { CacheStore.getInstance().putLong(KEY_ACTIVE_TIME, value) }

    private val currentTime: Long
        get() = UnityTool.getNetTimeStamp()

    /**
     * True while a day's reward is pending. A day change does not clear it, so an unclaimed reward
     * carries over and the day counter stays put until grantReward clears it.
     */
    private var isDialogShownToday: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_SHOW_DIALOG_TODAY, false)
        set(value) { CacheStore.getInstance().putBoolean(KEY_SHOW_DIALOG_TODAY, value) }
    /**
     * Held in memory only, so a process restart resets it even while the persisted state still has
     * a reward pending.
     */
    private var isDialogShowing = false;
    /**
     * 发起奖励
     */
    private fun grantReward(reward: BigDecimal) {
        // 增加总奖励
        val totalReward = getTotalReward().add(reward)
        // The total is stored as a decimal string, so repeated additions of amounts like 0.1 keep
        // exact decimal digits.
        saveTotalReward(totalReward)
        saveClaimDay(getClaimDay() + 1)
        // 关闭当日显示开关
        isDialogShownToday = false
        // 更新活跃时间
        lastActiveTime = currentTime
        rewardLiveData.value = true;
        // Zero grants from days without a config still update state and rewardLiveData, but post
        // no RewardEvent.
        if (reward > BigDecimal.ZERO) {
            EventBus.getDefault().post(RewardEvent(3));
        }
    }

    /**
     * 保存领取的天数 每次领取之后增加 1
     */
    private fun saveClaimDay(day: Int) {
        CacheStore.getInstance().putInt(KEY_CLAIM_DAY, day)
    }

    fun getClaimDay(): Int {
        return CacheStore.getInstance().getInt(KEY_CLAIM_DAY, 0)
    }

    /**
     * 获取总共领取的奖励
     */
    fun getTotalReward(): BigDecimal {
        val rewardStr = CacheStore.getInstance().getString(KEY_TOTAL_REWARD, "0")
        return BigDecimal(rewardStr)
    }

    /**
     * 保存总共领取的奖励
     */
    private fun saveTotalReward(reward: BigDecimal) {
        CacheStore.getInstance().putString(KEY_TOTAL_REWARD, reward.toString())
    }

    fun checkAndShowReward(activity: Activity, rewardCallback: (Boolean) -> Unit) {
        // 1.检查弹框是否在显示
        if (isDialogShowing) return

        // 2.获取配置
        val configs = getActiveRewardConfig() ?: return

        // Read once, so every check below and the stored lastActiveTime use the same instant.
        val currentTimestamp = currentTime

        // 3. 检查是否有异常, 时间异常不统计
        if (currentTimestamp < lastActiveTime) {
            // 时间异常，不处理
            return
        }
        // 当前统计的天数
        var nowDay = activeDay

        // 4.不是同一天
        if (!TimeUtils.isSameDay(lastActiveTime, currentTimestamp)) {
            // 4.1 如果今天未显示过弹框
            if (!isDialogShownToday) {
                // 4.1.1 允许今天显示弹框
                isDialogShownToday = true
                // 4.1.2 累积天数
                nowDay += 1
                // Example: stored day 2, no reward pending, first check on a new day: nowDay
                // becomes 3 and the config entry with d == 3 is used.
                activeDay = nowDay
            }
            // 4.1.3 重制显示次数
            dialogShowCount = 0
            // 4.1.4 更新上次打开的时间
            lastActiveTime = currentTimestamp
        }

        // 5.不可以弹
        if (!isDialogShownToday) return

        // 6.获取对应的配置
        val currentConfig = configs.find { it.day == nowDay } ?: run {
            // 设置当前天数没有奖励配置
            grantReward(BigDecimal.valueOf(0L))
            // The zero grant clears the pending flag, so later checks on the same day stop at step
            // 5.
            return
        }

        // Example: after two showings today, count is 3 and the dialog is shown again; on the next
        // check count is 4 and the reward is granted without a dialog.
        val count = dialogShowCount + 1

        // Going through the Float's string form keeps the short decimal: 0.1f becomes 0.1 rather
        // than the float's binary expansion.
        val reward = BigDecimal(currentConfig.reward.toString())
        if (count > 3) { // 大于三次，自动发起奖励
            grantReward(reward)
            return
        }

        // Because of the delay, two calls within 500 ms can both schedule a dialog; the
        // isDialogShowing check in showRewardDialog drops the second one.
        TaskManager.execTaskOnUIThreadDelay({
            showRewardDialog(activity, reward, nowDay, currentConfig, count, rewardCallback)
        }, 500)
    }

    private fun showRewardDialog(
        activity: Activity,
        reward: BigDecimal,
        day: Int,
        config: ActiveConfigBean,
        count: Int,
        rewardCallback: (Boolean) -> Unit
    ) {

        if (isDialogShowing) return
        // The claim lambda captures this day's values, so a claim grants the amount chosen when
        // the dialog was scheduled.
        val dialog = ActiveRewardDialog(activity, reward) { claimReward(day, config, reward, rewardCallback) }
        dialog.setOnDismissListener { dialogInterface -> onDialogDismissed(dialogInterface) }

        try {
            dialog.show()
            StatManager.logEventWithLocation("show_active_dialog_day_${day}", "", config.reward.toString(), count.toString())
            // 弹出框，自加一次
            dialogShowCount = count
            // The count and the showing flag are only updated after show() succeeds, so a failed
            // show does not use up one of the three showings.
            isDialogShowing = true
        } catch (e: Exception) {
            //ignore
        }
    }

    private fun claimReward(day: Int, config: ActiveConfigBean, reward: BigDecimal, rewardCallback: (Boolean) -> Unit) {
        StatManager.logEventWithRemark("active_claim_day_${day}", config.reward.toString())
        // 执行领取奖励的逻辑
        grantReward(reward)
        // The callback only receives true from a dialog claim; automatic and zero grants never
        // call it.
        rewardCallback.invoke(true)
    }

    private fun onDialogDismissed(dialogInterface: DialogInterface) {
        isDialogShowing = false
    }

    /**
     * A TypeToken subclass keeps the List<ActiveConfigBean> element type available to Gson at
     * runtime.
     */
    private class ActiveConfigListType : TypeToken<List<ActiveConfigBean>>()

    /**
     * Returns null when the active_reward value is missing or blank, or when parsing it as the
     * list throws, and a null result makes checkAndShowReward return without doing anything.
     */
    fun getActiveRewardConfig(): List<ActiveConfigBean>? {
        val json = ShotConfigManager.getInstance().getStrAction("active_reward", null)
        val type = ActiveConfigListType().type
        var data: List<ActiveConfigBean>? = null
        try {
            if (!json.isNullOrBlank()) {
                data = Gson().fromJson(json, type)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "解析配置异常", e)
        }
        return data
    }
}
