/*
 * Tracks daily task completion with flags and counters in CacheStore. The sign, money_bubble and
 * coin_bubble tags are routed to AdvancedTaskManager, where marking done advances one stage and
 * done means all stages are complete. Other tags are boolean flags keyed by the tag itself for
 * day_ tags, or by the tag plus maxCount otherwise. The day_sign flag is cleared only by
 * resetDaySign, not by the daily reset.
 */
package app.task.advanced

import app.prefs.AppPrefs
import app.util.CacheStore

/**
 * 每日任务标签追踪工具类
 * 统一管理每日任务的完成状态、计数和重置
 */
object DailyTaskTracker {

    // Tag constants
    const val TAG_SIGN = "sign"
    const val TAG_MONEY_BUBBLE = "money_bubble"
    const val TAG_COIN_BUBBLE = "coin_bubble"
    const val TAG_DAY_SIGN = "day_sign"
    const val TAG_DAY_SCRATCH = "day_scratch"
    const val TAG_DAY_LOTTERY = "day_lottery"
    const val TAG_DAY_GAMECENTER = "day_gamecenter"
    const val TAG_DAY_APPLUCK = "day_appluck"

    // Count keys
    private const val KEY_DAY_PLAY_GAMES_COUNT = "key_int_day_play_games_count"
    private const val KEY_DAY_APP_LUCK_COUNT = "key_int_day_app_luck_count"

    /**
     * 重置 day_scratch、day_lottery、day_gamecenter、day_appluck 状态、计数及相关配置
     */
    fun resetDailyState() {
        // The TAG_DAY_* strings are also the CacheStore keys of their done flags; day_sign has its
        // own reset in resetDaySign.
        CacheStore.getInstance().putBoolean(TAG_DAY_SCRATCH, false)
        CacheStore.getInstance().putBoolean(TAG_DAY_LOTTERY, false)
        CacheStore.getInstance().putBoolean(TAG_DAY_GAMECENTER, false)
        CacheStore.getInstance().putBoolean(TAG_DAY_APPLUCK, false)
        resetDayPlayGamesCount()
        resetAppLuckCount()
        // The quiz is the only staged task reset by the next call; bubble and sign-in stages and
        // counts carry over.
        resetRewardSettings()
        // 重置答题任务
        AdvancedTaskManager.resetQuizTask()
    }

    /**
     * 重置签到状态
     */
    fun resetDaySign() {
        CacheStore.getInstance().putBoolean(TAG_DAY_SIGN, false)
    }

    /**
     * 重置奖励领取次数
     */
    private fun resetRewardSettings() {
        // Sets the phone lottery times to 5 and its done total back to 0.
        AppPrefs.setLotteryPhoneTimes(5)
        AppPrefs.setLotteryPhoneDoneTotal(0)
    }

    /**
     * 重置抽幸运次数
     */
    private fun resetAppLuckCount() {
        CacheStore.getInstance().putInt(KEY_DAY_APP_LUCK_COUNT, 0)
    }

    /**
     * 检查每日任务是否已完成
     */
    fun isTagDone(tag: String, maxCount: Int): Boolean {
        // For these three tags maxCount is ignored, and they report done only after every stage of
        // their staged task has been claimed.
        when (tag) {
            TAG_MONEY_BUBBLE -> {
                return AdvancedTaskManager.isAllComplete(AdvancedTaskManager.TYPE_COLLECT_GREEN_MONEY_BUBBLE)
            }
            TAG_SIGN -> {
                return AdvancedTaskManager.isAllComplete(AdvancedTaskManager.TYPE_SIGN_IN)
            }
            TAG_COIN_BUBBLE -> {
                return AdvancedTaskManager.isAllComplete(AdvancedTaskManager.TYPE_COLLECT_COIN_BUBBLE)
            }
        }
        // Handle day_* prefixed tasks.
        val key = if (tag.startsWith("day_")) tag else "${tag}_$maxCount"
        return CacheStore.getInstance().getBoolean(key, false)
    }

    /**
     * 标记每日任务已完成
     */
    fun markTagDone(tag: String, maxCount: Int) {
        // For staged tags, marking done advances one stage rather than setting a flag, so
        // coin_bubble needs five calls, one per claimed stage, before isTagDone reports true.
        when (tag) {
            TAG_COIN_BUBBLE -> {
                AdvancedTaskManager.advanceStage(AdvancedTaskManager.TYPE_COLLECT_COIN_BUBBLE)
                return
            }
            TAG_SIGN -> {
                AdvancedTaskManager.advanceStage(AdvancedTaskManager.TYPE_SIGN_IN)
                return
            }
            TAG_MONEY_BUBBLE -> {
                AdvancedTaskManager.advanceStage(AdvancedTaskManager.TYPE_COLLECT_GREEN_MONEY_BUBBLE)
                return
            }
        }
        // Handle day_* prefixed tasks.
        val key = if (tag.startsWith("day_")) tag else "${tag}_$maxCount"
        CacheStore.getInstance().putBoolean(key, true)
    }

    /**
     * 增加抽幸运次数
     */
    fun incrementAppLuckCount() {
        val count = getAppLuckCount()
        CacheStore.getInstance().putInt(KEY_DAY_APP_LUCK_COUNT, count + 1)
    }

    /**
     * 获取抽幸运次数
     */
    fun getAppLuckCount(): Int {
        // Zero until the first increment, and again after resetDailyState.
        return CacheStore.getInstance().getInt(KEY_DAY_APP_LUCK_COUNT, 0)
    }

    /**
     * 增加每日游戏次数
     */
    fun incrementDayPlayGamesCount() {
        val count = getDayPlayGamesCount()
        CacheStore.getInstance().putInt(KEY_DAY_PLAY_GAMES_COUNT, count + 1)
    }

    /**
     * 获取每日游戏次数
     */
    fun getDayPlayGamesCount(): Int {
        // Also cleared to zero by resetDailyState.
        return CacheStore.getInstance().getInt(KEY_DAY_PLAY_GAMES_COUNT, 0)
    }

    /**
     * 重置每日游戏次数
     */
    private fun resetDayPlayGamesCount() {
        CacheStore.getInstance().putInt(KEY_DAY_PLAY_GAMES_COUNT, 0)
    }
}
