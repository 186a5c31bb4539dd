/*
 * Describes one task row and resolves its live values by tag. Progress comes from the counter
 * behind each task. The routine tags coin_bubble, money_bubble and sign take their reward and
 * target from the current AdvancedTaskManager stage instead of the constructor values. Tags not
 * listed report progress 0 and keep the stored total, reward and icon.
 */
package app.task.advanced

import androidx.annotation.DrawableRes
import app.cards.CardManager
import app.cashout.ui.CashOutPrefs
import app.prefs.AppPrefs
import app.steps.MoneyManager
import app.util.StepUtil
import com.melnorex.money.reward.free.R

data class TaskBean(
    val tag: String,
    @DrawableRes val resIcon: Int = -1,
    /**
     * 标题资源ID
     * */
    val titleId: Int,
    /**
     * 总数
     * */
    private val total: Int,
    /**
     * 奖励
     * */
    private val reward: Int,
    /**
     * 任务状态
     * */
    var status: Int,
) {

    /**
     * Only the listed tags have a progress source; day_sign reports at most 1, matching the total
     * of 1 that TaskViewModel gives it.
     */
    fun getProgress(): Int {
        return when (tag) {
            "coin_bubble" -> StepUtil.getCoinBubbleNum()
            "money_bubble" -> MoneyManager.getBubbleCollectCount()
            "sign" -> CashOutPrefs.instance.signNum
            "day_sign" -> if (CashOutPrefs.instance.signSuccess) 1 else 0 // 签到任务1处理
            "day_scratch" -> CardManager.getInstance().getShowCountToday()
            "day_lottery" -> AppPrefs.getLotteryPhoneDoneTotal()
            "day_gamecenter" -> DailyTaskTracker.getDayPlayGamesCount()
            "day_appluck" -> DailyTaskTracker.getAppLuckCount()
            else -> 0
        }
    }

    /**
     * For stage-driven tags, a missing stage shows 0 rather than falling back to the constructor
     * reward.
     */
    fun getDisplayReward(): Int {
        return when (tag) {
            "coin_bubble" -> AdvancedTaskManager.getCurrentTaskStage("TYPE_COLLECT_COIN_BUBBLE")?.reward ?: 0
            "money_bubble" -> AdvancedTaskManager.getCurrentTaskStage("TYPE_COLLECT_GREEN_MONEY_BUBBLE")?.reward ?: 0
            "sign" -> AdvancedTaskManager.getCurrentTaskStage("TYPE_SIGN_IN")?.reward ?: 0 // 金币签到任务处理
            else -> reward
        }
    }

    /**
     * Same tag split as getDisplayReward, with the stage's needCount as the target and 0 when
     * there is no stage.
     */
    fun getDisplayTotal(): Int {
        return when (tag) {
            "coin_bubble" -> AdvancedTaskManager.getCurrentTaskStage("TYPE_COLLECT_COIN_BUBBLE")?.needCount ?: 0
            "money_bubble" -> AdvancedTaskManager.getCurrentTaskStage("TYPE_COLLECT_GREEN_MONEY_BUBBLE")?.needCount ?: 0
            "sign" -> AdvancedTaskManager.getCurrentTaskStage("TYPE_SIGN_IN")?.needCount ?: 0 // 金币签到任务处理
            else -> total
        }
    }

    fun getResolveIcon(): Int {
        return if (tag == "day_sign") {
            // 获取动态阶梯以决策要展示哪个图标
            val currentStage = AdvancedTaskManager.getCurrentTaskStage("TYPE_SIGN_IN")
            // "day_sign" picks its icon from the sign-in stage's needed days, and no stage counts
            // as 2.
            val neededCount = currentStage?.needCount ?: 2
            // Example: a stage needing 4 days, or any count not listed, shows the 7-day icon.
            when (neededCount) {
                2 -> R.drawable.ic_task_08_2
                3 -> R.drawable.ic_task_08_3
                5 -> R.drawable.ic_task_08_5
                7 -> R.drawable.ic_task_08_7
                else -> R.drawable.ic_task_08_7 // fallback
            }
        } else {
            // Every tag other than day_sign uses the constructor icon, which defaults to -1 when
            // none was passed.
            resIcon
        }
    }

}
