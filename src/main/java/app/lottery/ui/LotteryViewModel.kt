package app.lottery.ui

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import app.cards.CardManager
import app.prefs.AppPrefs
import app.spine.lottery.LotteryHolder
import com.melnorex.money.reward.free.R
import com.ss.baselib.base.util.LogUtil
import kotlin.random.Random

/**
 * Draws reward slots for a 12-slot wheel and keeps spin counts in AppPrefs; the wheel view and its
 * animation are handled by LotteryHolder.
 */
class LotteryViewModel : ViewModel() {

    companion object {
        private const val TAG = "LotteryViewModel"
        private const val DEBUG_LOGGING = false

        // ------------------------------------------------------------------
        // 奖励概率区间（randomInt 范围 [0, 100)，resultIndex 对应 items 下标）
        // ------------------------------------------------------------------
        private const val SEGMENT_2  = 2   // [0,  5)  5%  Apple   500
        /**
         * These three indices are both wheel slots and the single-slot prize bands in
         * drawResultIndex, so changing one moves the slot and its odds together.
         */
        private const val SEGMENT_7  = 7   // [5, 10)  5%  Orange  1000
        private const val SEGMENT_1  = 1   // [95,100) 5%  BAR     20000

        // ------------------------------------------------------------------
        // 转盘格子下标（0~11 顺序环绕，共 12 格）
        // 排列顺序：LEMON / BAR / APPLE / BELL / WATERMELON / STAR /
        //           LEMON / ORANGE / SEVEN / BELL / WATERMELON / STAR
        // ------------------------------------------------------------------
        private const val SEGMENT_0  = 0   // LEMON
        // SEGMENT_1  见上方概率区间块
        // SEGMENT_2  见上方概率区间块
        private const val SEGMENT_3  = 3   // BELL
        private const val SEGMENT_4  = 4   // WATERMELON
        private const val SEGMENT_5  = 5   // STAR
        private const val SEGMENT_6  = 6   // LEMON
        // SEGMENT_7  见上方概率区间块
        private const val SEGMENT_8  = 8   // SEVEN
        private const val SEGMENT_9  = 9   // BELL
        private const val SEGMENT_10 = 10  // WATERMELON
        private const val SEGMENT_11 = 11  // STAR

        // ------------------------------------------------------------------
        // Public constants
        // ------------------------------------------------------------------

        const val PHASE_SPIN = 3

        const val PHASE_RESULT = 5
    }

    // ------------------------------------------------------------------
    // Wheel animation controller
    // ------------------------------------------------------------------

    private val controller: LotteryHolder by lazy { LotteryHolder() }

    // ------------------------------------------------------------------
    // Reward data
    // ------------------------------------------------------------------

    /**
     * 12 个转盘格子，index 0~11 顺序环绕。
     * 奖励金额：Apple=500, Orange=1000, Lemon=1500, Bells=2000,
     *           Watermelon=2000, Star=3000, Seven=4000, BAR=20000
     * 概率：见 [drawResultIndex]。
     */
    val items: List<MarqueeItemData> by lazy {
        // Duplicated prizes reuse one instance, so lemon, bell, watermelon and star each appear at
        // two indices.
        val apple     = MarqueeItemData(R.drawable.wheel_apple,      500)
        val oranges   = MarqueeItemData(R.drawable.wheel_orange,     1_000)
        val lemon     = MarqueeItemData(R.drawable.wheel_lemon,      1_500)
        val bell      = MarqueeItemData(R.drawable.wheel_bell,       2_000)
        val watermelon = MarqueeItemData(R.drawable.wheel_watermelon, 2_000)
        val star      = MarqueeItemData(R.drawable.wheel_star,       3_000)
        val seven     = MarqueeItemData(R.drawable.wheel_seven,      4_000)
        val bar       = MarqueeItemData(R.drawable.wheel_bar,       20_000)

        // Each add(index, item) inserts at that index, which must not exceed the current size, so
        // these calls must stay in ascending order 0..11; reordering them throws
        // IndexOutOfBoundsException or shifts slots.
        mutableListOf<MarqueeItemData>().apply {
            add(SEGMENT_0,  lemon)      // 0  LEMON
            add(SEGMENT_1,  bar)        // 1  BAR
            add(SEGMENT_2,  apple)      // 2  APPLE
            add(SEGMENT_3,  bell)       // 3  BELL
            add(SEGMENT_4,  watermelon) // 4  WATERMELON
            add(SEGMENT_5,  star)       // 5  STAR
            add(SEGMENT_6,  lemon)      // 6  LEMON
            add(SEGMENT_7,  oranges)    // 7  ORANGE
            add(SEGMENT_8,  seven)      // 8  SEVEN
            add(SEGMENT_9,  bell)       // 9  BELL
            add(SEGMENT_10, watermelon) // 10 WATERMELON
            add(SEGMENT_11, star)       // 11 STAR
        }
    }

    // ------------------------------------------------------------------
    // 转盘次数
    // ------------------------------------------------------------------

    /**
     * Returns `true` if the stored spin count is greater than zero.
     */
    fun hasPendingSpins(): Boolean = getSpinCount() > 0

    /**
     * Passes 3 to addLotteryPhoneTimes; the done total is left as it is.
     */
    fun addExtraSpins() {
        AppPrefs.addLotteryPhoneTimes(3)
    }

    // ------------------------------------------------------------------
    // 转盘本地状态重置
    // ------------------------------------------------------------------

    private fun resetState() {
        // Passes 5 to addLotteryPhoneTimes and zeroes the done total; only syncState calls this.
        AppPrefs.addLotteryPhoneTimes(5)
        AppPrefs.setLotteryPhoneDoneTotal(0)
    }

    // ------------------------------------------------------------------
    // 中奖索引计算
    // ------------------------------------------------------------------

    /**
     * 按概率区间计算本次中奖下标，与 [items] 中的格子位置对应。
     *
     * - [0,  5)  Apple   5%   → SEGMENT_2
     * - [5, 10)  Orange  5%   → SEGMENT_7
     * - [10, 20) Lemon   10%  → SEGMENT_6（随机在 SEGMENT_0 / SEGMENT_6 间取）
     * - [20, 35) Bells   15%  → SEGMENT_3（随机在 SEGMENT_3 / SEGMENT_9 间取）
     * - [35, 55) Watermelon 20% → SEGMENT_4（随机在 SEGMENT_4 / SEGMENT_10 间取）
     * - [55, 80) Star    25%  → SEGMENT_5（随机在 SEGMENT_5 / SEGMENT_11 间取）
     * - [80, 95) Seven   15%  → SEGMENT_8
     * - 其余     BAR     5%   → SEGMENT_1
     */
    fun drawResultIndex(): Int {
        // randomInt is in [0, 100) and each branch runs up to its bound, so the gaps between
        // thresholds are percentages; e.g. 42 falls in [35, 55) and lands on slot 4 or 10, both
        // worth 2000.
        val randomInt = Random.nextInt(100)
        val resultIndex = when {
            randomInt < 5   -> SEGMENT_2
            randomInt < 10  -> SEGMENT_7
            // Prizes that occupy two slots split their band with a coin flip, so Lemon's 10%
            // becomes 5% for slot 0 and 5% for slot 6.
            randomInt < 20  -> if (Random.nextBoolean()) SEGMENT_0 else SEGMENT_6
            randomInt < 35  -> if (Random.nextBoolean()) SEGMENT_3 else SEGMENT_9
            randomInt < 55  -> if (Random.nextBoolean()) SEGMENT_4 else SEGMENT_10
            randomInt < 80  -> if (Random.nextBoolean()) SEGMENT_5 else SEGMENT_11
            randomInt < 95  -> SEGMENT_8
            else            -> SEGMENT_1
        }

        if (DEBUG_LOGGING){
            LogUtil.i(TAG, "randomInt范围：Apple [0, 5), Oranges[5, 10), Lemon[10, 20), Bells[20, 55), Watermelon[55, 80), Star[80, 95), BAR[95, 100)")
            LogUtil.d(TAG, "randomInt = $randomInt, resultIndex = $resultIndex, 预期奖励: ${items[resultIndex].reward}")
        }

        return  resultIndex
    }

    // ------------------------------------------------------------------
    // 转盘本地状态读写
    // ------------------------------------------------------------------

    fun getSpinCount(): Int

            = AppPrefs.getLotteryPhoneTimes()

    fun getBonusCount(): Int = AppPrefs.getLotteryPhoneDoneTotal()


    /**
     * 两项次数都为 0，或检查未通过时，重置本地状态。
     */
    fun syncState( ) {
        // && binds tighter than ||, so this reads (both counts zero) || !checkDailyReset(); when
        // both counts are zero, checkDailyReset() is not called at all.
        if (getBonusCount() == 0 && getSpinCount() == 0 || !CardManager.checkDailyReset()) resetState()

    }

    /**
     * Calls decrementLotteryPhoneTimes once per call; the done total is not touched.
     */
    fun clearSpinData() {
        AppPrefs.decrementLotteryPhoneTimes()
    }

    // ------------------------------------------------------------------
    // 转盘动画
    // ------------------------------------------------------------------

    fun pauseWheel() {
        controller.pauseSpine()
    }

    fun releaseWheel() {
        controller.release()
    }

    fun attachWheelView(parent: FrameLayout, isInitialPhase: Boolean, activity: Activity) {
        controller.attach(parent, isInitialPhase, activity)
    }

    /**
     * controller is lazy, so releasing here creates a LotteryHolder if no earlier call used it;
     * release may also run a second time after releaseWheel.
     */
    override fun onCleared() {
        super.onCleared()
        controller.release()
    }
}
