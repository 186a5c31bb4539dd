/*
 * Pairs a task type with its ordered reward stages, first to last.
 */
package app.task.advanced

data class AdvancedTask(val type: String, val stages: List<AdvancedTaskStage>)
