/*
 * Keeps bubble-game reward counters in CacheStore against a daily and a lifetime cap, plus two
 * persisted flags. addReward grows both counters and MoneyManager's total, while getRemainingCount
 * and isBubbleAvailable read the counters back. When MoneyManager.isNewDayRefreshed returns false,
 * the stored day count is treated as stale.
 */
package app.steps

import app.util.CacheStore
import com.ss.baselib.base.util.LogUtil
import kotlin.math.min

/**
 * 气泡游戏奖励计数：每日上限与总上限
 */
object BubbleGameStore {
    const val KEY_FIRST_CLICK_SMALL_BUBBLE = "key_game_first_click_small_bubble"
    const val KEY_FIRST_CLICK_BIG_BUBBLE = "key_game_first_click_big_bubble"
    const val KEY_LAST_SHOW_AD_BUBBLE = "last_show_ad_bubble_game"

    /**
     * Lifetime and per-day caps, in the same units as addReward's value.
     */
    const val TOTAL_LIMIT = 2800000
    const val DAILY_LIMIT = 200000
    const val KEY_BALL_MONEY_COUNT = "key_game_ball_money_count"
    const val KEY_BALL_MONEY_DAY_COUNT = "key_game_ball_money_day_count"

    // 该 key 第一次调用时记录并返回 true，之后返回 false
    fun claimFirstClick(key: String?): Boolean {
        // True only while the stored int is still 0; writing 1 makes later calls for the same key
        // return false.
        val haveClicked = CacheStore.getInstance().getInt(key, 0) == 0
        if (haveClicked) {
            CacheStore.getInstance().putInt(key, 1)
        }
        return haveClicked
    }


    /**
     * Returns the flag before flipping it, so calls starting from an unset key return false, true,
     * false, and so on.
     */
    fun toggleAdBubble(): Boolean {
        val isShow = CacheStore.getInstance().getBoolean(KEY_LAST_SHOW_AD_BUBBLE, false)
        CacheStore.getInstance().putBoolean(KEY_LAST_SHOW_AD_BUBBLE, !isShow)
        return isShow // 返回之前的状态
    }

    fun resetDayCount() {
        CacheStore.getInstance().putInt(KEY_BALL_MONEY_DAY_COUNT, 0)
    }

    /**
     * Smaller of the two remaining allowances, e.g. day count 150000 and total 2700000 give
     * min(50000, 100000) = 50000; it can be zero or negative once a count reaches its cap.
     */
    fun getRemainingCount(): Int {
        var remainingCountByDay: Int
        if (MoneyManager.isNewDayRefreshed()) {
            val dayCount = CacheStore.getInstance().getInt(KEY_BALL_MONEY_DAY_COUNT, 0)
            remainingCountByDay = DAILY_LIMIT - dayCount
        } else {
            remainingCountByDay = DAILY_LIMIT
        }

        val count = CacheStore.getInstance().getInt(KEY_BALL_MONEY_COUNT, 0)
        val remainingCountByAll = TOTAL_LIMIT - count

        // 取最小值
        return min(remainingCountByDay, remainingCountByAll)
    }

    fun isBubbleAvailable(): Boolean {
        LogUtil.i("TAG", "getMoneyBubbleStatus: ----- true")
        // More than 100 must remain, so 100 or fewer counts as unavailable.
        return getRemainingCount() > 100

    }


    fun addReward(value: Int): Int {
        if (!MoneyManager.isNewDayRefreshed()) {
            // On a stale day the day count is overwritten with value instead of added to.
            CacheStore.getInstance().putInt(KEY_BALL_MONEY_DAY_COUNT, value)
        } else {
            val dayCount = CacheStore.getInstance().getInt(KEY_BALL_MONEY_DAY_COUNT, 0)
            CacheStore.getInstance().putInt(KEY_BALL_MONEY_DAY_COUNT, dayCount + value)
        }
        // 总奖励数
        val count = CacheStore.getInstance().getInt(KEY_BALL_MONEY_COUNT, 0)
        CacheStore.getInstance().putInt(KEY_BALL_MONEY_COUNT, count + value)

        // 总保存金额
        val saveResult = MoneyManager.addMoneyTotal(value)
        val all = MoneyManager.getMoneyTotalCount()
        LogUtil.d("-------------saveRewordCount: -----all = $all--saveResult = $saveResult")
        return all
    }
}
