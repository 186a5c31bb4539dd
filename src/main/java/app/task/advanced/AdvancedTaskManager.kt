/*
 * Tracks staged reward tasks, keeping each type's count, claimable flag, stage index and
 * completion flag in CacheStore under per-type keys. addProgress adds to the count and, once it
 * meets the current stage's needCount, raises the claimable and dialog flags. After the reward is
 * claimed, advanceStage clears the claimable flag and moves to the next stage or marks the task
 * complete. The count is not cleared on advance, so every needCount is a running total. Only the
 * quiz task has a reset here.
 */
package app.task.advanced

import app.util.CacheStore

/**
 * 进阶任务管理器
 * 管理分阶段进阶任务的进度和状态
 */
object AdvancedTaskManager {
    private const val TAG = "AdvancedTask"
    
    // 任务类型
    const val TYPE_QUIZ = "TYPE_QUIZ"                         // 答题
    const val TYPE_COLLECT_COIN_BUBBLE = "TYPE_COLLECT_COIN_BUBBLE"    // 收集金币气泡
    const val TYPE_COLLECT_GREEN_MONEY_BUBBLE = "TYPE_COLLECT_GREEN_MONEY_BUBBLE" // 收集钱图标气泡
    const val TYPE_SIGN_IN = "TYPE_SIGN_IN"                   // 签到
    
    // 答题任务配置（分阶段）
    private val QUIZ_TASK = AdvancedTask(
        type = TYPE_QUIZ,
        stages = listOf(
            AdvancedTaskStage(needCount = 10, reward = 8000),  // 阶段1
            AdvancedTaskStage(needCount = 20, reward = 8000),  // 阶段2
            AdvancedTaskStage(needCount = 30, reward = 8000),  // 阶段3
            AdvancedTaskStage(needCount = 40, reward = 8000),  // 阶段4
            AdvancedTaskStage(needCount = 50, reward = 8000)   // 阶段5
        )
    )
    
    // 收集金币气泡任务配置（分阶段）
    private val COIN_BUBBLE_TASK = AdvancedTask(
        type = TYPE_COLLECT_COIN_BUBBLE,
        stages = listOf(
            AdvancedTaskStage(needCount = 5, reward = 20000),  // 阶段1
            AdvancedTaskStage(needCount = 10, reward = 20000), // 阶段2
            AdvancedTaskStage(needCount = 15, reward = 20000), // 阶段3
            AdvancedTaskStage(needCount = 20, reward = 20000), // 阶段4
            AdvancedTaskStage(needCount = 25, reward = 20000)  // 阶段5
        )
    )
    
    // 收集钱图标气泡任务配置（分阶段）
    private val GREEN_MONEY_BUBBLE_TASK = AdvancedTask(
        type = TYPE_COLLECT_GREEN_MONEY_BUBBLE,
        stages = listOf(
            AdvancedTaskStage(needCount = 10, reward = 25000),  // 阶段1
            AdvancedTaskStage(needCount = 15, reward = 25000),  // 阶段2
            AdvancedTaskStage(needCount = 20, reward = 25000),  // 阶段3
            AdvancedTaskStage(needCount = 25, reward = 25000),  // 阶段4
            AdvancedTaskStage(needCount = 30, reward = 25000)   // 阶段5
        )
    )
    
    // 签到任务配置（分阶段）
    private val SIGN_IN_TASK = AdvancedTask(
        type = TYPE_SIGN_IN,
        stages = listOf(
            AdvancedTaskStage(needCount = 2, reward = 30000),   // 签到2天
            AdvancedTaskStage(needCount = 3, reward = 50000),   // 签到3天
            AdvancedTaskStage(needCount = 5, reward = 70000),   // 签到5天
            AdvancedTaskStage(needCount = 7, reward = 100000)   // 签到7天
        )
    )
    
    // 存储Key前缀
    private const val KEY_TODAY_COUNT_PREFIX = "key_advanced_task_today_count_"
    private const val KEY_CAN_OBTAIN_REWARD_PREFIX = "key_advanced_task_can_obtain_reward_"
    private const val KEY_CURRENT_STAGE_PREFIX = "key_advanced_task_current_stage_"
    private const val KEY_ALL_COMPLETE_PREFIX = "key_advanced_task_all_complete_"
    private const val KEY_FIRST_COMPLETE_PREFIX = "key_advanced_task_first_complete_"
    private const val KEY_NEED_SHOW_DIALOG_PREFIX = "key_advanced_task_need_show_task_dlg_"
    
    /**
     * 获取当前阶段索引
     */
    private fun getCurrentStageIndex(type: String): Int {
        return CacheStore.getInstance().getInt(KEY_CURRENT_STAGE_PREFIX + "_" + type, 0)
    }
    
    /**
     * 根据type获取task配置
     */
    private fun getTaskByType(type: String): AdvancedTask? {
        // An unknown type gives null, so getCurrentTaskStage returns null and addProgress and
        // advanceStage stop early.
        return when (type) {
            TYPE_QUIZ -> QUIZ_TASK
            TYPE_COLLECT_COIN_BUBBLE -> COIN_BUBBLE_TASK
            TYPE_COLLECT_GREEN_MONEY_BUBBLE -> GREEN_MONEY_BUBBLE_TASK
            TYPE_SIGN_IN -> SIGN_IN_TASK
            else -> null
        }
    }
    
    private fun saveTodayCount(type: String, count: Int) {
        CacheStore.getInstance().putInt(KEY_TODAY_COUNT_PREFIX + "_" + type, count)
    }
    
    private fun saveCanObtainReward(type: String, value: Boolean) {
        CacheStore.getInstance().putBoolean(KEY_CAN_OBTAIN_REWARD_PREFIX + "_" + type, value)
    }
    
    private fun saveCurrentStage(type: String, stage: Int) {
        CacheStore.getInstance().putInt(KEY_CURRENT_STAGE_PREFIX + "_" + type, stage)
    }
    
    private fun saveAllComplete(type: String, complete: Boolean) {
        CacheStore.getInstance().putBoolean(KEY_ALL_COMPLETE_PREFIX + "_" + type, complete)
    }
    
    private fun readAllCompleteFlag(type: String): Boolean {
        return CacheStore.getInstance().getBoolean(KEY_ALL_COMPLETE_PREFIX + "_" + type, false)
    }
    
    /**
     * 检查是否可领取奖励
     */
    fun canObtainReward(type: String): Boolean {
        return CacheStore.getInstance().getBoolean(KEY_CAN_OBTAIN_REWARD_PREFIX + "_" + type)
    }
    
    /**
     * 获取当前进度
     */
    fun getTodayCount(type: String): Int {
        return CacheStore.getInstance().getInt(KEY_TODAY_COUNT_PREFIX + "_" + type)
    }
    
    /**
     * 获取当前阶段信息
     */
    fun getCurrentTaskStage(type: String): AdvancedTaskStage? {
        val task = getTaskByType(type) ?: return null
        val stages = task.stages
        val index: Int = getCurrentStageIndex(type)
        // A stored index outside the table falls back to the first stage; for sign-in, index 4
        // would return the needCount 2 stage.
        return stages.getOrNull(index) ?: stages.first()
    }
    
    /**
     * 检查是否全部完成
     */
    fun isAllComplete(type: String): Boolean {
        return readAllCompleteFlag(type)
    }

    /**
     * 检查任务弹窗是否需要显示
     */
    fun isNeedShowTaskDialog(type: String): Boolean {
        // Defaults to true, so a type that was never set reports that the dialog should show.
        return CacheStore.getInstance().getBoolean(KEY_NEED_SHOW_DIALOG_PREFIX + "_" + type, true)
    }
    
    /**
     * 进入下一阶段
     */
    fun advanceStage(type: String) {
        // Cleared before the type lookup, so even an unknown type loses its claimable flag.
        saveCanObtainReward(type, false)

        val task: AdvancedTask = getTaskByType(type) ?: return
        val stages: List<AdvancedTaskStage> = task.stages
        val currentIndex: Int = getCurrentStageIndex(type)

        // At the last index the stage stays put and the complete flag is set, which makes
        // addProgress ignore the type until a reset; sign-in at index 3 equals lastIndex 3 and so
        // completes.
        if (currentIndex < stages.lastIndex) {
            saveCurrentStage(type, currentIndex + 1)
        } else {
            saveAllComplete(type, true)
        }
    }
    
    /**
     * 增加进度
     * @param type 任务类型
     * @param count 增加的进度（默认1）
     */
    fun addProgress(type: String, count: Int = 1) {
        // While a reward awaits claiming, new progress is dropped rather than banked.
        if (canObtainReward(type)) {
            return  // 已经可领取，不再增加
        }
        if (readAllCompleteFlag(type)) {
            return  // 全部完成，不再增加
        }
        
        val currentStage = getCurrentTaskStage(type) ?: return
        // Example: quiz at stage 0 with count 9 plus 1 reaches needCount 10; after advanceStage
        // the next stage needs 20, so ten more answers are required.
        val newCount = getTodayCount(type) + count
        saveTodayCount(type, newCount)

        if (newCount >= currentStage.needCount) {
            saveCanObtainReward(type, true)
            setNeedShowTaskDialog(type, true)
        }
    }
    
    /**
     * 重置答题任务
     */
    fun resetQuizTask() {
        // Only the quiz's count, claimable flag, stage and complete flag are cleared; its dialog
        // and first-complete flags and the other types keep their values.
        val types: Array<String> = arrayOf(TYPE_QUIZ)
        for (type in types) {
            saveTodayCount(type, 0)
            saveCanObtainReward(type, false)
            saveCurrentStage(type, 0)
            saveAllComplete(type, false)
        }
    }
    
    /**
     * 设置是否需要显示任务弹窗
     */
    fun setNeedShowTaskDialog(type: String, need: Boolean) {
        CacheStore.getInstance().putBoolean(KEY_NEED_SHOW_DIALOG_PREFIX + "_" + type, need)
    }
    
    /**
     * 设置首次完成标记
     */
    fun setFirstComplete(type: String, complete: Boolean) {
        CacheStore.getInstance().putBoolean(KEY_FIRST_COMPLETE_PREFIX + "_" + type, complete)
    }
    
    /**
     * 获取首次完成标记
     */
    fun isFirstComplete(type: String): Boolean {
        // Defaults to true, so before setFirstComplete is called every type counts as
        // first-complete.
        return CacheStore.getInstance().getBoolean(KEY_FIRST_COMPLETE_PREFIX + "_" + type, true)
    }
}
