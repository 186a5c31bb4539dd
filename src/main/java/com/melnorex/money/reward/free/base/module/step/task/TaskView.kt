/*
 * Shows task rows in a RecyclerView that does not scroll vertically on its own, fed by a lazily
 * built TaskListAdapter. The layout is inflated in the constructor, so the binding fields exist
 * before any setter runs. Callers load rows with setTasks, then redraw one row, the rows sharing a
 * tag, or all rows, without replacing the list.
 */
package com.melnorex.money.reward.free.base.module.step.task

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.task.advanced.TaskBean
import app.task.advanced.TaskListAdapter
import app.task.advanced.TaskResultListener
import app.ui.binding.ViewTaskListBinding
import com.melnorex.money.reward.free.R

/**
 * 展示任务列表
 */
class TaskView : FrameLayout {

    /**
     * Passes style 0 so both constructors end in initView.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        initView()
    }

    private lateinit var taskBinding: ViewTaskListBinding
    private val taskAdapter: TaskListAdapter by lazy { TaskListAdapter(context) }

    /**
     * True picks the today title and enables row clicks; false picks the routine title and
     * disables them.
     */
    fun setTodayTask(isTodayTask: Boolean) {
        taskBinding.tvTypeTitle.text = context.getString(if (isTodayTask) R.string.today_task else R.string.routine_task)
        taskAdapter.setClickEnabled(isTodayTask)
    }

    fun initView() {
        taskBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_task_list, this, true)
        taskBinding.recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
        taskBinding.recyclerView.adapter = taskAdapter
    }

    fun refreshItem(position: Int) {
        // Positions at or past itemCount are ignored, e.g. position 5 in a list of 5 items does
        // nothing.
        if (taskAdapter.itemCount > position) {
            taskAdapter.notifyItemChanged(position)
        }
    }

    fun refreshItemsByTag(tag: String) {
        // Every row whose tag matches is notified, so one call can redraw several rows.
        for (index in 0 until taskAdapter.getItems().size) {
            if ((taskAdapter.getItems()[index] as TaskBean).tag == tag) {
                taskAdapter.notifyItemChanged(index)
            }
        }
    }

    fun setTasks(tasks: List<TaskBean>) {
        taskAdapter.setItems(tasks.toMutableList())
        taskAdapter.notifyDataSetChanged()
    }

    fun refreshAll() {
        taskAdapter.notifyDataSetChanged()
    }


    fun setTimeText(timeStr: String) {
        // The countdown view is made visible here, and nothing in this class hides it again.
        taskBinding.tvDownTime.text = timeStr
        taskBinding.tvDownTime.visibility = View.VISIBLE
    }

    fun setTaskListener(listener: TaskResultListener?) {
        taskAdapter.setClickListener(listener)
    }

}
