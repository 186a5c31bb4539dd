/*
 * Tracks coin rewards in CacheStore: an all-time total, step and bubble subtotals, today's bubble
 * and step-exchange amounts, one-shot flags, an alternating ad marker and a click cooldown.
 * saveRewardCount is the main entry: it adds to the step or bubble subtotal and then to the grand
 * total. Daily figures depend on isNewDayRefreshed, which calls CardManager.checkDailyReset. It is
 * true on the same day and false on the call that detects a new day and resets them, so a plain
 * read can also trigger the app-wide rollover.
 */
package app.steps;

import app.cards.CardManager;
import app.cashout.ui.CashOutPrefs;
import app.task.advanced.AdvancedTaskManager;
import app.util.CacheStore;

import com.ss.baselib.base.util.LogUtil;

public class MoneyManager {
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int STATE_THREE = 3;
    private static final int STATE_FOUR = 4;

    private static final String MONEY_TOTAL_COUNT_KEY = "key_money_total_count";   // 总金钱数
    public static final String MONEY_TOTAL_STEP_COUNT_KEY = "key_money_total_step_count"; // 步数获得的总金钱数
    public static final String MONEY_TOTAL_BUBBLE_COUNT_KEY = "key_money_total_bubble_count"; // 气泡获得的金钱
    public static final String MONEY_BUBBLE_TODAY_KEY = "key_money_bubble_today"; // 今日气泡获得金钱
    public static final String STEP_EXCHANGED_TODAY_KEY = "key_step_has_exchanged_today"; // 今日步数已兑换金钱
    public static final String MONEY_BUBBLE_CLICK_COUNT_KEY = "key_money_bubble_click_count"; // 气泡点击计数
    public static final String FIRST_CLICK_STEP_KEY = "key_first_click_step"; // 首次点击步数获取金币
    public static final String FIRST_CLICK_SMALL_BUBBLE_KEY = "key_first_click_small_bubble"; // 首次点击小气泡获取金币
    public static final String FIRST_CLICK_BIG_BUBBLE_KEY = "key_first_click_big_bubble"; // 首次点击大气泡获取金币
    public static final String LAST_SHOW_AD_STEP_KEY = "last_show_ad_step"; // 上一次步数广告展示标记
    public static final String LAST_SHOW_AD_BUBBLE_KEY = "last_show_ad_bubble"; // 上一次气泡广告展示标记
    private static int bubbleLimitToday = 80000;  // 今日气泡上限
    private static int bubbleTotalLimit = 1120000; // 总气泡上限
    private static int stepTotalLimit = 3000000; // 总步数上限
    private static long lastClickTime;

    public static boolean setMoneyTotal(int coin) {
        int total = getMoneyTotalCount();
        // Subtracts coin from the total rather than setting it; for example, a total of 500 and
        // coin 200 stores 300. The result is CacheStore's write status.
        return CacheStore.getInstance().putInt(MONEY_TOTAL_COUNT_KEY, total - coin);
    }

    public static boolean markOnceClicked(String keyName) {
        boolean marked = false;
        // True only on the first call for a key, which also stores 1; later calls return false.
        if (CacheStore.getInstance().getInt(keyName, 0) == 0) {
            marked = true;
            CacheStore.getInstance().putInt(keyName, 1);
        }
        return marked;
    }

    public static boolean toggleAdShown(boolean isBubbleAd) {
        String marker = isBubbleAd ? LAST_SHOW_AD_BUBBLE_KEY : LAST_SHOW_AD_STEP_KEY;
        // Returns the previous value and stores its opposite, so repeated calls alternate false,
        // true, false for each ad kind.
        boolean currentState = CacheStore.getInstance().getBoolean(marker, false);
        CacheStore.getInstance().putBoolean(marker, !currentState);
        return currentState;
    }

    public static void resetDailyMoney() {   // 跨天时由 CardManager.checkDailyReset 调用
        CacheStore.getInstance().putInt(STEP_EXCHANGED_TODAY_KEY, 0);
        CacheStore.getInstance().putInt(MONEY_BUBBLE_TODAY_KEY, 0);
    }

    public static int getBubbleCollectCount() {
        return AdvancedTaskManager.INSTANCE.getTodayCount("TYPE_COLLECT_GREEN_MONEY_BUBBLE");
    }

    public static int exchangeStepLimit = 20000;  // 今日步数兑换上限
    public static int bigBubbleThreshold = 300000;

    public static int getRemainingBubbles() {
        int maxBubble = bubbleLimitToday;
        // On the same day, the daily cap is reduced by today's bubble money. On the day-change
        // call, today's amount has just been reset, so the full cap applies. The smaller of the
        // daily and all-time remainders is returned; for example, today 30000 and total 1100000
        // give 50000 and 20000, so 20000.
        if (isNewDayRefreshed()) {
            int todayBubble = CacheStore.getInstance().getInt(MONEY_BUBBLE_TODAY_KEY, 0);
            maxBubble = bubbleLimitToday - todayBubble;
        }
        int totalBubble = CacheStore.getInstance().getInt(MONEY_TOTAL_BUBBLE_COUNT_KEY, 0);
        int remainingBubble = bubbleTotalLimit - totalBubble;
        return maxBubble >= remainingBubble ? remainingBubble : maxBubble;
    }

    public static int getRemainingSteps() {
        int totalSteps = CacheStore.getInstance().getInt(MONEY_TOTAL_STEP_COUNT_KEY, 0);
        return stepTotalLimit - totalSteps;
    }

    public static boolean hasBubbleAvailable() {
        return getRemainingBubbles() > 100;
    }

    public static int getAdType() {
        // Checked in order: 250 or fewer all-time steps left gives STATE_FOUR, under 50 of today's
        // exchange limit left gives STATE_THREE, and anything else gives STATE_TWO.
        if (getRemainingSteps() <= 250) {
            return STATE_FOUR;  // 总步数超限
        } else if (exchangeStepLimit - getStepExchangedToday() < 50) {
            return STATE_THREE;  // 今日步数兑换达上限
        }
        return STATE_TWO;
    }

    public static int getStepExchangedToday() {
        return isNewDayRefreshed() ? CacheStore.getInstance().getInt(STEP_EXCHANGED_TODAY_KEY, 0) : 0;
    }

    public static int getMoneyTotalCount() {
        return CacheStore.getInstance().getInt(MONEY_TOTAL_COUNT_KEY, 0);
    }

    // 点击冷却检测
    public static boolean isClickCooldown() {
        return isWithinCooldown(500);
    }

    public static boolean isWithinCooldown(int durationMillis) {
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastClickTime;
        // Inside the window it returns true without updating lastClickTime, so the window counts
        // from the last accepted click. An elapsed time of 0 or less is treated as outside the
        // window. One static timestamp is shared by every caller and duration.
        if (0L < elapsed && elapsed < durationMillis) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isNewDayRefreshed() {
        return CardManager.checkDailyReset();
    }

    public static void addBubbleCount(int count) {
        int totalBubble = CacheStore.getInstance().getInt(MONEY_TOTAL_BUBBLE_COUNT_KEY, 0);
        CacheStore.getInstance().putInt(MONEY_TOTAL_BUBBLE_COUNT_KEY, totalBubble + count);
        // The total is updated first. On the day-change call, today's amount is set to count
        // instead of added to, which starts the day afresh.
        if (!isNewDayRefreshed()) {
            CacheStore.getInstance().putInt(MONEY_BUBBLE_TODAY_KEY, count);
        } else {
            int todayBubble = CacheStore.getInstance().getInt(MONEY_BUBBLE_TODAY_KEY, 0);
            CacheStore.getInstance().putInt(MONEY_BUBBLE_TODAY_KEY, todayBubble + count);
        }
    }

    // 绿色气泡
    public static boolean collectBubble(int count) {
        // Only feeds the green-bubble counters in CashOutPrefs and AdvancedTaskManager, and always
        // returns true; coin totals are not changed here.
        CashOutPrefs.Companion.getInstance().addGreenCollectCount(count);
        AdvancedTaskManager.INSTANCE.addProgress("TYPE_COLLECT_GREEN_MONEY_BUBBLE", count);
        return true;
    }

    public static int saveRewardCount(int count, boolean isStep) {
        // For example, a 50-coin step reward with 1000 stored step coins and 2000 overall stores
        // 1050 and 2050 and returns 2050.
        if (isStep) {
            int totalStep = CacheStore.getInstance().getInt(MONEY_TOTAL_STEP_COUNT_KEY, 0);
            CacheStore.getInstance().putInt(MONEY_TOTAL_STEP_COUNT_KEY, totalStep + count);
        } else {
            addBubbleCount(count);
        }

        boolean saveResult = addMoneyTotal(count);
        int all = getMoneyTotalCount();
        LogUtil.d("-------------saveRewordCount: -----all = " + all + "--saveResult = " + saveResult);
        return all;
    }

    public static boolean addMoneyTotal(int i) {
        int total = getMoneyTotalCount();
        return CacheStore.getInstance().putInt(MONEY_TOTAL_COUNT_KEY, total + i);
    }


}
