/*
 * One stage: a running-total threshold, needCount, and the reward paid on reaching it.
 */
package app.task.advanced

data class AdvancedTaskStage(
    val needCount: Int,
    val reward: Int
)
