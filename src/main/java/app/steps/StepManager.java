/*
 * Stores today's step data in AppPrefs, such as the step count, the starting count, the next
 * reward milestone and the last claimed milestone, and derives calories, distance and walking time
 * from steps. refreshIfNewDay compares the device clock with its own stored date and clears the
 * daily values when the day changes. Most getters call it first and return a default on the call
 * that finds a new day. The milestone chain begins at 10 and grows through advanceNextStepCount.
 */
package app.steps;

import app.prefs.AppPrefs;

import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TimeUtils;

import java.util.Date;

public class StepManager {

    // 步数记录
    private static final String STEP_COUNT_KEY = "key_step_count";
    // 今日初始步数
    private static final String STEP_START_TODAY_KEY = "key_step_start_today";
    // 每日目标步数
    private static final String STEP_DAILY_GOAL_KEY = "key_step_gaol_daily";
    // 上一次步数
    private static final String STEP_PRE_NUMS_KEY = "pre_step_num";
    // 下一个里程碑步数
    private static final String STEP_NEXT_COUNTS_KEY = "key_next_step_count";
    // 当前领取步数
    private static final String STEP_CURR_REWORD_COUNT_KEY = "key_curr_get_reward_step_count";
    // 今日奖励最大次数
    private static final String STEP_TODAY_REWORD_MAX_KEY = "key_today_step_reward_max_count";
    // 重启前步数
    private static final String STEP_BEFORE_RESTART_KEY = "key_step_before_restart";
    // 广告展示数
    private static final String STEP_AD_COUNT_KEY = "Key_admob_open_ad_show_times";

    public static final int STEP_STATE_ONE = 1;
    public static final int STEP_STATE_TWO = 2;
    public static final int STEP_STATE_THREE = 3;
    public static final int STEP_STATE_TEN = 10;

    /**
     * Resets each daily value, setting the next milestone to 10 and the start-of-day count to -1;
     * the daily goal is kept.
     */
    private static void clearData() {
        LogUtil.e("StepModule", "clearData");
        AppPrefs.getInstance().putInt3(STEP_COUNT_KEY, 0);
        AppPrefs.getInstance().putInt3(STEP_TODAY_REWORD_MAX_KEY, 0);
        AppPrefs.getInstance().putInt3(STEP_NEXT_COUNTS_KEY, 10);
        AppPrefs.getInstance().putInt3(STEP_PRE_NUMS_KEY, 0);
        AppPrefs.getInstance().putInt3(STEP_CURR_REWORD_COUNT_KEY, 0);
        AppPrefs.getInstance().putInt3(STEP_START_TODAY_KEY, -1);
        AppPrefs.getInstance().putInt3(STEP_BEFORE_RESTART_KEY, 0);
        AppPrefs.getInstance().putInt3(STEP_AD_COUNT_KEY, 0);
    }

    public static int getStepBeforeRestart() {
        if (!refreshIfNewDay()) return 0;
        return AppPrefs.getInstance().getInt(STEP_BEFORE_RESTART_KEY, 0);
    }

    public static int getStartStepToday() {
        if (!refreshIfNewDay()) return -1;
        return AppPrefs.getInstance().getInt(STEP_START_TODAY_KEY, -1);
    }

    public static double calcCalories(int steps) {
        if (!refreshIfNewDay()) return 0.0;
        // Multiplies before dividing; for example, 1000 steps give 438000 / 10000.0 = 43.8.
        return (steps * 438) / 10000.0;
    }

    public static double calcDistance(int steps) {
        if (!refreshIfNewDay()) return 0.0;
        return (steps * 7) / 10000.0;
    }

    /**
     * 获取步行小时
     */
    public static int getHoursFromSteps(int steps) {
        if (!refreshIfNewDay()) return 0;
        // Integer arithmetic throughout: 6000 steps give 42000 / 600 = 70, then 70 / 60 = 1 hour,
        // and getMinutesFromSteps gives 70 % 60 = 10 minutes.
        return Math.round((steps * 7 / 600) / 60);
    }

    public static int getMinutesFromSteps(int steps) {
        if (!refreshIfNewDay()) return 0;
        return Math.round((steps * 7 / 600) % 60);
    }

    /**
     * 获取今日步数
     */
    public static int getStepCount() {
        if (!refreshIfNewDay()) return 0;
        return AppPrefs.getInstance().getInt(STEP_COUNT_KEY, 0);
    }

    /**
     * 获取当日目标
     */
    public static int getDailyGoal() {
        return AppPrefs.getInstance().getInt(STEP_DAILY_GOAL_KEY, 3000);
    }

    /**
     * 获取下一步目標
     */
    public static int getNextStepCount() {
        if (!refreshIfNewDay()) return 10;
        return AppPrefs.getInstance().getInt(STEP_NEXT_COUNTS_KEY, 10);
    }

    // 获取下一个检测点(步数阈值)
    public static int getNextStepTarget(){
        return getNextStepCount();
    }

    public static int getCurrRewardStepCount() {
        // Not guarded by refreshIfNewDay, and defaults to 10, while clearData stores 0.
        return AppPrefs.getInstance().getInt(STEP_CURR_REWORD_COUNT_KEY, 10);
    }

    /**
     * 获取今日奖励最大次数
     */
    public static int getTodayRewardMaxCount() {
        if (!refreshIfNewDay()) return 0;
        return AppPrefs.getInstance().getInt(STEP_TODAY_REWORD_MAX_KEY, 0);
    }

    public static boolean isGoalReached() {
        // Compares the last claimed milestone, not the live step count, with the goal, which
        // defaults to 3000.
        return getCurrRewardStepCount() >= getDailyGoal();
    }

    /**
     * 跨天时清空缓存，同一天返回 true
     */
    public static boolean refreshIfNewDay() {
        // Uses System.currentTimeMillis and its own date key, unlike CardManager, which uses
        // network time. The first call stores now, clears data and counts as the same day,
        // returning true. A call on a later day clears data, stores now and returns false.
        long currentTime = System.currentTimeMillis();
        long cacheTime = AppPrefs.getInstance().getLong("key_task_newest_date", 0);

        if (0 == cacheTime) {
            AppPrefs.getInstance().putLong3("key_task_newest_date", currentTime);
            clearData();
            cacheTime = currentTime;
        }

        boolean isSameDay = TimeUtils.isSameDay(new Date(currentTime), new Date(cacheTime));

        if (!isSameDay) {
            clearData();
            AppPrefs.getInstance().putLong3("key_task_newest_date", currentTime);
        }

        return isSameDay;
    }


    /**
     * 设置下一个阈值为 120
     */
    public static void setNextStepCount() {
        // Jumps the next milestone straight to 120 regardless of the current one.
        AppPrefs.getInstance().putInt3(STEP_NEXT_COUNTS_KEY, 120);
    }


    /**
     * 记录已领取阈值 并设置下一个阈值
     */
    public static void advanceNextStepCount() {
        // 读取当前阈值
        int hasReward = AppPrefs.getInstance().getInt(STEP_NEXT_COUNTS_KEY, 0);
        // 记录已领取阈值
        AppPrefs.getInstance().putInt3(STEP_CURR_REWORD_COUNT_KEY, hasReward);

        // 更新下一个阈值
        hasReward += getStepIncrement(hasReward);
        // With the increments from getStepIncrement, the chain from the starting milestone 10 runs
        // 20, 30, 60, 120, 240 and then grows by 120 each time. A missing value is read as 0,
        // recorded as claimed, and moves the next milestone to 10.
        AppPrefs.getInstance().putInt3(STEP_NEXT_COUNTS_KEY, hasReward);
    }

    public static void setDailyGoal(int goal) {
        // Zero or negative goals are ignored, keeping the previous goal.
        if (goal <= 0){
            return;
        }
        AppPrefs.getInstance().putInt3(STEP_DAILY_GOAL_KEY, goal);
    }

    private static int getStepIncrement(int currentMilestone) {
        return currentMilestone < 30 ? 10 : currentMilestone < 60 ? 30 : currentMilestone < 120 ? 60 : 120;
    }

    private static int getDefaultValue() {
        return 0;
    }

    public static int compareSteps(int targetStep, int currStep) {
        // Returns STEP_STATE_ONE only when the target is below the current step; equal values give
        // STEP_STATE_TWO.
        return targetStep < currStep ? STEP_STATE_ONE : STEP_STATE_TWO;
    }
}
