/*
 * Shows a RecyclerView list of TaskBean rows, each with an icon, a reward, a progress title and
 * one action button. On bind it clamps progress to the total, asks DailyTaskTracker whether the
 * tag is done, derives a button state, styles the button and writes the state back to the bean.
 * Button taps go to the TaskResultListener with the row's position, its bean and the current
 * isClickEnabled value, leaving the claim decision to the listener.
 */
package app.task.advanced

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import com.melnorex.money.reward.free.R

class TaskListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: TaskResultListener? = null
    /**
     * Not checked by the adapter itself; it is passed through to the listener on every tap.
     */
    private var isClickEnabled = false // 控制 claim 行为
    private var items = mutableListOf<TaskBean>()

    fun setClickListener(listener: TaskResultListener?) {
        this.listener = listener
    }

    fun setItems(items: MutableList<TaskBean>) {
        // Swaps the list reference without notifying RecyclerView, so callers must call a notify
        // method themselves.
        this.items = items
    }

    fun getItems(): MutableList<TaskBean> {
        // Returns the live list, so edits made through it change what the adapter binds.
        return this.items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_step_task, parent, false)
        return TaskViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 防止越界
        if (position >= items.size) return
        val h = holder as TaskViewHolder
        val item = items[position]

        ImageLoader.loadResourceWithPlaceholder(context, h.icon, item.getResolveIcon(), R.drawable.ic_task_08)

        h.reward.text = item.getDisplayReward().toString()

        var safeProgress = item.getProgress()
        val safeTotal = item.getDisplayTotal()
        // Example: progress 12 of total 10 is shown and judged as 10/10.
        if (safeProgress > safeTotal) safeProgress = safeTotal

        val prefix = context.getString(item.titleId) + " "
        h.title.text = Html.fromHtml(
            context.resources.getString(R.string.task_progress, prefix, safeProgress, safeTotal)
        )

        // Set before bindButtonState because setOnClickListener makes the view clickable, and the
        // later isClickable = false for sign rows must override that. The position is captured at
        // bind time.
        h.claimButton.setOnClickListener { view: View? ->
            this.onItemClick(position, view)
        }

        // 使用DailyTaskTracker判断任务是否完成
        val tagDone = DailyTaskTracker.isTagDone(item.tag, safeTotal)
        // Done is checked first, so a tag marked done shows state 2 even if its progress is below
        // the total; otherwise the state is 1 once progress reaches the total, else 0.
        var state = 0
        if (tagDone) {
            state = 2 // 已完成
        } else if (safeProgress >= safeTotal) {
            state = 1 // 可领取
        }
        bindButtonState(h.claimButton, state, item.tag)
        // The bean keeps the state from the latest bind, not a live value.
        item.status = state
    }

    private fun onItemClick(position: Int, view: View?) {
        if (listener != null) {
            listener!!.onResult(isClickEnabled, position, items[position])
        }
    }

    fun isClickEnabled(): Boolean {
        return this.isClickEnabled
    }

    fun setClickEnabled(enabled: Boolean) {
        this.isClickEnabled = enabled
    }

    private fun bindButtonState(btn: TextView, status: Int, tagText: String? = "") {
        val ctx: Context = btn.context

        when (status) {
            0 -> {
                // A sign task that is not yet claimable is greyed and unclickable but still
                // labelled with the get text.
                if (DailyTaskTracker.TAG_SIGN == tagText) {
                    // 签到任务不可点击
                    btn.isClickable = false
                    btn.setBackgroundResource(R.drawable.earning_ic_btn_gray)
                    btn.setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            R.color.task_btn_done_text_color
                        )
                    )
                    btn.text = context.getText(R.string.get)
                } else {
                    // 统一使用 go 文案（day_sign 使用签到文案）
                    val goTextRes = if (DailyTaskTracker.TAG_DAY_SIGN == tagText)
                        R.string.withdraw_sign_in
                    else
                        R.string.withdraw_go

                    btn.text = context.getText(goTextRes)
                    btn.isClickable = true
                    btn.setTextColor(ContextCompat.getColor(ctx, R.color.task_btn_go_text_color))
                    btn.setBackgroundResource(R.drawable.earning_ic_btn_go)
                }
            }

            1 -> { // claim
                btn.text = context.getText(R.string.get)
                btn.isClickable = true
                btn.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        R.color.task_btn_claim_text_color
                    )
                )
                btn.setBackgroundResource(R.drawable.earning_ic_btn_claim)
            }

            2 -> { // done
                btn.text = context.getText(R.string.done)
                // Finished rows stay clickable, so taps still reach the listener, whose bean then
                // has status 2.
                btn.isClickable = true
                btn.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        R.color.task_btn_done_text_color
                    )
                )
                btn.setBackgroundResource(R.drawable.earning_ic_btn_gray)
            }

            3 -> { // disabled
                btn.text = context.getText(R.string.get)
                btn.isClickable = false
                btn.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        R.color.task_btn_done_text_color
                    )
                )
                btn.setBackgroundResource(R.drawable.earning_ic_btn_gray)
            }
        }
    }

    /**
     * Caches the four views of item_step_task so binding does not search the layout again.
     */
    class TaskViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var icon: ImageView = v.findViewById(R.id.iv_icon)
        var title: TextView = v.findViewById(R.id.tv_task_title)
        var reward: TextView = v.findViewById(R.id.tv_reward)
        var claimButton: TextView = v.findViewById(R.id.tv_task_claim)
    }
}
