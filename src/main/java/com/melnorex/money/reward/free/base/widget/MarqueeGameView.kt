/*
 * Runs a twelve-cell marquee lottery: a highlight steps around the ring, speeds up, then slows
 * down onto a preset target cell and reports that cell's data. startGame waits the start delay,
 * then MarqueeHandler drives the stepping through the SPEED_DELAYS steps and after that a steady
 * FRAME_DELAY poll, while a timer posted by beginSpinning calls requestStop. startStopAnimation
 * replaces the ticking with a ValueAnimator over the remaining cells, and StopRunnable then clears
 * the running and stopping flags and fires onStopped and onWinner. setData with twelve entries
 * must come first. The lifecycle callbacks pause, resume and release the game, and the two flags
 * tell resume which phase to restart.
 */
package com.melnorex.money.reward.free.base.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.lottery.ui.MarqueeItemData
import com.melnorex.money.reward.free.R
import com.ss.baselib.base.util.LogUtil
import java.lang.ref.WeakReference
import kotlin.random.Random

class MarqueeGameView : ConstraintLayout, LifecycleEventObserver {

    constructor(context: Context) : super(context) {
        setupViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupViews(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr) {
        setupViews(context)
    }

    companion object {
        private const val TAG = "MarqueeGameView"
        private val DEBUG = false

        /**
         * The delay before each tick, indexed by tick number: 50 ms for the first step, then 300
         * down to 100 ms as the spin speeds up; past the end, ticks run every FRAME_DELAY.
         */
        private val SPEED_DELAYS = arrayOf(50L, 300L, 250L, 200L, 150L, 100L)

        fun getSpeedDelays(): Array<Long> = SPEED_DELAYS
        /** 最高速度时，间隔的时长 */
        const val FRAME_DELAY = 50L

        /** 减速时的缓慢转动下的动画时长 */
        const val SPIN_DURATION = 1000L
    }

    /**
     * Index into SPEED_DELAYS for the next tick; it is kept across pause so a resumed spin
     * continues at the same speed, and it is reset to 0 when stopping begins.
     */
    private var tickCount = 0

    /**
     * Cells in ring order; index i is marquee_item i, and setData and targetIndex use the same
     * indices.
     */
    private val items = ArrayList<MarqueeItemView>(12)
    private var selectedIndex = 0

    private val handler = MarqueeHandler(this)

    private var targetIndex = 0
    private var startDelay = 0L

    /**
     * running stays true for the whole game and stopping marks the slowdown phase; both are
     * cleared only by StopRunnable or forceStop.
     */
    private var running = false
    private var stopping = false

    private var animator: ValueAnimator? = null
    private var dataList: List<MarqueeItemData>? = null

    var listener: Listener? = null

    private fun setupViews(context: Context) {
        View.inflate(context, R.layout.view_marquee_game, this)

        items.add(findViewById(R.id.marquee_item0))
        items.add(findViewById(R.id.marquee_item1))
        items.add(findViewById(R.id.marquee_item2))
        items.add(findViewById(R.id.marquee_item3))
        items.add(findViewById(R.id.marquee_item4))
        items.add(findViewById(R.id.marquee_item5))
        items.add(findViewById(R.id.marquee_item6))
        items.add(findViewById(R.id.marquee_item7))
        items.add(findViewById(R.id.marquee_item8))
        items.add(findViewById(R.id.marquee_item9))
        items.add(findViewById(R.id.marquee_item10))
        items.add(findViewById(R.id.marquee_item11))

        // Highlights the first cell so one cell is marked before any game starts.
        items.getOrNull(selectedIndex)?.isSelected = true
    }

    private fun advance() {
        val old = selectedIndex
        // Wraps from 11 back to 0.
        selectedIndex = (old + 1) % items.size

        items[old].isSelected = false
        items[selectedIndex].isSelected = true
        listener?.onIndexChanged(old, selectedIndex)
    }

    /**
     * 手动开始游戏
     */
    private fun startGame(target: Int, delay: Long, recover: Boolean = false) {
        if (dataList == null) {
            if (DEBUG) {
                throw IllegalStateException("需要先调用setData方法设置数据~")
            }
            return
        }
        // recover lets resume restart a game that is already marked running.
        if (!recover && (running || stopping)) {
            // 处于开始中，拒绝重复start
            if (DEBUG) {
                LogUtil.e(TAG, "处于开始中，拒绝重复start")
            }
            return
        }
        running = true
        // Clears any animation and queued messages, including a pending beginSpinning or
        // requestStop, before scheduling again.
        animator?.cancel()
        handler.removeCallbacksAndMessages(null)
        targetIndex = target
        startDelay = delay
        if (DEBUG) {
            LogUtil.d(TAG, "游戏开始，最终停止的下标：$target")
        }
        listener?.onStart(recover)
        listener?.onPrepare()

        handler.postDelayed(
            {
                beginSpinning()
            },
            delay,
        )
    }

    private fun beginSpinning() {
        handler.scheduleTick(tickCount)

        var delay = 0L

        // Sums the speed-up delays still ahead; with tickCount 0 that is 50+300+250+200+150+100 =
        // 1050 ms.
        for (i in SPEED_DELAYS.indices) {
            if (i >= tickCount) {
                delay += SPEED_DELAYS[i]
            }
        }

        // Adds 3 or 4 laps of 12 steps at 50 ms, minus the six speed-up steps, which is 1500 or
        // 2100 ms; from a fresh start requestStop therefore fires after 2550 or 3150 ms.
        delay += (3 + Random.nextInt(2)) * items.size * FRAME_DELAY - SPEED_DELAYS.size * FRAME_DELAY

        handler.postDelayed(
            {
                requestStop()
            },
            delay
        )
    }

    private fun onSpinUpdate(indexes: IntArray, animation: ValueAnimator) {
        val num = animation.animatedValue as Int

        val index = indexes[num]

        // The animator fires many frames for each value, so only a change of cell moves the
        // highlight and calls onIndexChanged.
        if (!items[index].isSelected) {
            items[index].isSelected = true
            items[selectedIndex].isSelected = false
            listener?.onIndexChanged(selectedIndex, index)
        }
        selectedIndex = index
    }

    /**
     * 释放所有数据
     */
    fun release() {
        // The running and stopping flags are left as they are; only the listener and the timers
        // are dropped.
        listener = null
        handler.removeCallbacksAndMessages(null)
        animator?.cancel()
    }

    /**
     * 强制停止
     */
    fun forceStop() {
        // pause does the cancelling and sends the callback; clearing both flags afterwards makes a
        // later resume do nothing.
        pause()
        running = false
        stopping = false
        if (DEBUG) {
            LogUtil.d(TAG, "游戏强制中止")
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> resume()
            Lifecycle.Event.ON_PAUSE -> pause()
            Lifecycle.Event.ON_DESTROY -> release()
            else -> Unit
        }
    }

    fun pause() {
        if (!running && !stopping) {
            return
        }

        if (DEBUG) {
            LogUtil.d(TAG, "游戏暂停")
        }
        // The flags stay set so resume can tell whether to restart the spinning or the stopping
        // phase.
        handler.cancelTicks()
        animator?.cancel()
        listener?.onStopped(true)
    }

    fun resume() {
        if (!running && !stopping) {
            return
        }
        if (DEBUG) {
            LogUtil.d(TAG, "游戏恢复")
        }

        // If the game was still speeding up or polling, it restarts through startGame with the
        // saved target and delay; otherwise the stop animation is replayed from the current cell.
        if (running && !stopping) {
            startGame(targetIndex, startDelay, recover = true)
        } else {
            listener?.onStart(true)
            startStopAnimation(force = true)
        }
    }

    /**
     * @param target 最终停止的位置
     * @param delay 开始之前的等待时间
     */
    fun start(target: Int, delay: Long) {
        startGame(target, delay)
    }

    /**
     * 外部设置物品列表
     * @param dataList 必须和item数量相同
     */
    fun setData(dataList: List<MarqueeItemData>) {
        // A list of any other size is ignored and dataList is left unchanged, so startGame still
        // refuses to run if no list was ever set.
        if (dataList.size != items.size) {
            return
        }
        this.dataList = dataList
        for (i in dataList.indices) {
            items[i].setData(dataList[i])
        }
    }

    /**
     * 停止部分选择区域的动画
     */
    fun requestStop() {
        startStopAnimation(force = false)
    }

    private fun startStopAnimation(force: Boolean): Boolean {
        if (!running) {
            if (DEBUG) {
                LogUtil.e(TAG, "游戏未开始")
            }
            return false
        }

        // force lets resume rerun the stop animation while stopping is already true.
        if (!force && stopping) {
            if (DEBUG) {
                LogUtil.e(TAG, "正在停止中，忽略重复stop")
            }
            return false
        }

        stopping = true

        if (DEBUG) {
            LogUtil.d(TAG, "开始停止")
        }
        tickCount = 0
        // Removes the polling messages and any pending requestStop so that only the animator moves
        // the highlight.
        handler.cancelTicks()


        val cur = selectedIndex

        val target = targetIndex

        // Counts the cells from current to target inclusive, going forward around the ring; e.g.
        // cur 5 and target 2 give 12-5+2+1 = 10 cells (5..11, 0, 1, 2), cur 3 and target 7 give 5,
        // and cur equal to target gives a full lap of 13.
        val count = if (cur >= target) {
            items.size - selectedIndex + targetIndex + 1
        } else {
            target - cur + 1
        }

        val indexes = IntArray(count) { offset ->
            (selectedIndex + offset) % items.size
        }
        if (DEBUG) {
            LogUtil.d(TAG, "当前下标：$cur，终止的下标：$target，剩余转动的下标列表：${indexes.contentToString()}")
        }
        listener?.onSpin(SPIN_DURATION)

        // Animates over positions in indexes, not over cell numbers; position 0 is the current
        // cell, and the decelerating interpolator stretches out the final steps.
        animator = ValueAnimator.ofInt(0, indexes.lastIndex).apply {
            duration = SPIN_DURATION
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // Android calls onAnimationEnd after onAnimationCancel too, so this flag keeps
                    // a paused animation from finishing the game.
                    if (cancelled) {
                        return
                    }
                    // Posted on the view's own queue, not on MarqueeHandler, after a 300 ms pause
                    // on the target cell.
                    postDelayed(
                        StopRunnable(this@MarqueeGameView),
                        300L,
                    )
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            addUpdateListener {
                onSpinUpdate(indexes, it)
            }
            start()
        }
        return true
    }


    /**
     * Runs on the main looper and holds the view weakly so queued messages do not keep it alive;
     * messages that arrive after the view is gone are dropped.
     */
    class MarqueeHandler(view: MarqueeGameView) : Handler(Looper.getMainLooper()) {
        companion object {
            const val MSG_TICK = 0
            const val MSG_POLL = 1
        }

        private val viewRef: WeakReference<MarqueeGameView> = WeakReference(view)

        fun scheduleTick(tick: Int) {
            cancelTicks()
            // A tick number outside the speed table goes straight to steady polling.
            if (tick < 0 || tick >= SPEED_DELAYS.size) {
                sendEmptyMessageDelayed(MSG_POLL, FRAME_DELAY)
            } else {
                sendEmptyMessageDelayed(MSG_TICK, SPEED_DELAYS[tick])
            }
        }

        fun cancelTicks() {
            removeCallbacksAndMessages(null)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val view = viewRef.get() ?: return
            when (msg.what) {
                MSG_TICK -> {
                    view.advance()

                    // tickCount is increased after the step, so the next delay comes from the
                    // following table entry; after the last entry (100 ms) the handler switches to
                    // MSG_POLL.
                    view.tickCount++
                    val speed = SPEED_DELAYS.getOrNull(view.tickCount)
                    if (speed != null) {
                        sendEmptyMessageDelayed(MSG_TICK, speed)
                    } else {
                        sendEmptyMessageDelayed(MSG_POLL, FRAME_DELAY)
                    }
                }
                MSG_POLL -> {
                    view.advance()
                    // Polling keeps rescheduling itself until cancelTicks or
                    // removeCallbacksAndMessages clears the queue.
                    sendEmptyMessageDelayed(MSG_POLL, FRAME_DELAY)
                }
            }
        }
    }

    class StopRunnable(private val view: MarqueeGameView) : Runnable {
        override fun run() {
            if (DEBUG) {
                LogUtil.d(TAG, "游戏停止完毕")
            }

            view.running = false
            view.stopping = false

            view.listener?.onStopped(false)

            // Reports a winner only when dataList has an entry at targetIndex; a target out of
            // range still ends the game but sends no onWinner.
            val item = view.dataList?.getOrNull(view.targetIndex)
            if (item != null) {
                view.listener?.onWinner(item)
            }
        }
    }

    /**
     * Call order in a normal game: onStart and onPrepare at the start, onIndexChanged on each
     * step, onSpin when the slowdown begins, then onStopped(false) and onWinner; pause sends
     * onStopped(true).
     */
    interface Listener {

        /**
         * 切换选中的子项的时候的回调
         */
        fun onIndexChanged(oldIndex: Int, newIndex: Int)

        /**
         * 数据准备完毕
         */
        fun onPrepare()

        /**
         * 停止完毕
         */
        fun onStopped(paused: Boolean)

        /**
         * 游戏结果回调
         */
        fun onWinner(item: MarqueeItemData)

        /**
         * 游戏开始的减速转动的时候的回调
         */
        fun onSpin(durationMs: Long)

        /**
         * 游戏开始的回调
         */
        fun onStart(recover: Boolean)
    }
}
