package app.task.advanced

/**
 *  Function: 提现任务领取成功的回调
 *  TaskResultListener
 *
 */
interface TaskResultListener {
    /**
     *  @param success 成功失败的回调
     *  @param pos 详情item的位置
     * */
    fun onResult(success: Boolean, pos: Int, bean: TaskBean)
}
