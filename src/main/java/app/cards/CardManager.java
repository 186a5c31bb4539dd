/*
 * Keeps the daily card-game counters in CacheStore and runs the app-wide day rollover.
 * checkDailyReset compares network time with a stored date. On a new day it resets the card
 * counters here and the daily state of MoneyManager, BubbleGameStore and DailyTaskTracker.
 * getCardCount calls it before reading, and MoneyManager reaches it through isNewDayRefreshed.
 * Every counter lives in CacheStore under the key constants, so the singleton holds no state of
 * its own, and static and instance methods see the same values.
 */
package app.cards;

import android.util.Log;

import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.TimeUtils;

import app.steps.BubbleGameStore;
import app.steps.MoneyManager;
import app.task.advanced.DailyTaskTracker;
import app.util.CacheStore;

import java.util.Date;

public class CardManager {

    //剩余点击次数 key_card_count
    public static final String CARD_COUNT_KEY = "key_card_count";
    //剩余刷新次数 key_card_refresh_count
    public static final String CARD_REFRESH_COUNT_KEY = "key_card_refresh_count";
    //当前CD 结束的时间点 key_card_end_time
    public static final String CARD_END_TIME_KEY = "key_card_end_time";
    //用于判断是否跨天的预存时间 key_app_newest_date
    public static final String APP_NEWEST_DATE_KEY = "key_app_newest_date";
    //CD时间 key_cd_time_today
    public static final String CD_TIME_TODAY_KEY = "key_cd_time_today";
    //总展示次数 key_show_card_count
    public static final String SHOW_CARD_COUNT_KEY = "key_show_card_count";
    //当前 展示 + 消耗次数 key_show_card_count_today
    public static final String SHOW_CARD_COUNT_TODAY_KEY = "key_show_card_count_today";
    //卡片免费 已领取次数 key_card_claim1_count
    public static final String CARD_CLAIM1_COUNT_KEY = "key_card_claim1_count";

    //最大点击次数
    public static final int MAX_CARDS = 5;
    //每日默认刷新次数
    public static final int MIN_REFRESH_COUNT = 2;
    public static final int DEFAULT_REFRESH_COUNT = 3;
    private static CardManager instance;

    /**
     * Returns true on the very first call, which only records the current network time, and
     * whenever the stored date falls on the same day as now. Returns false on the call that
     * detects a day change, after storing the new time and resetting this class and the three
     * other stores. So whichever caller reads first on a new day performs the reset.
     */
    public static boolean checkDailyReset() {
        long timeStamp = getNetTime();
        long curTime = CacheStore.getInstance().getLong(APP_NEWEST_DATE_KEY, 0);

        if (0 == curTime) {
            CacheStore.getInstance().putLong(APP_NEWEST_DATE_KEY, timeStamp);
            return true;
        } else {
            boolean isSameDay = TimeUtils.isSameDay(new Date(timeStamp), new Date(curTime));
            if (!isSameDay) {
                CacheStore.getInstance().putLong(APP_NEWEST_DATE_KEY, timeStamp);
                resetDailyCounts();
                MoneyManager.resetDailyMoney();
                BubbleGameStore.INSTANCE.resetDayCount();
                DailyTaskTracker.INSTANCE.resetDailyState();
            }
            return isSameDay;
        }
    }

    /**
     * Restores today's allowances: MAX_CARDS (5) clicks, MIN_REFRESH_COUNT (2) refreshes, a
     * cooldown end time of 0 and a show-plus-use count of 0. The all-time show count and the claim
     * count are left as they are.
     */
    public static void resetDailyCounts() {
        CacheStore.getInstance().putInt(CARD_COUNT_KEY, MAX_CARDS);
        CacheStore.getInstance().putInt(CARD_REFRESH_COUNT_KEY, MIN_REFRESH_COUNT);
        CacheStore.getInstance().putLong(CD_TIME_TODAY_KEY, 0);
        CacheStore.getInstance().putInt(SHOW_CARD_COUNT_TODAY_KEY, 0);
    }


    public static long getNetTime() {
        return UnityTool.getNetTimeStamp();
    }

    public static CardManager getInstance() {
        if (instance == null) {
            synchronized (CardManager.class) {
                if (instance == null) {
                    instance = new CardManager();
                }
            }
        }

        return instance;
    }

    public int incrementClaim1Count() {
        int newCount = getClaim1Count() + 1;
        CacheStore.getInstance().putInt(CARD_CLAIM1_COUNT_KEY, newCount);
        return newCount;
    }

    public int resetCardCount() {
        // Sets the remaining count to a fixed 3, not MAX_CARDS, and returns that value.
        CacheStore.getInstance().putInt(CARD_COUNT_KEY, 3);
        return 3;
    }

    public int incrementShowCount() {
        int newCount = getShowCount() + 1;
        CacheStore.getInstance().putInt(SHOW_CARD_COUNT_KEY, newCount);
        return newCount;
    }

    public int getClaim1Count() {
        return CacheStore.getInstance().getInt(CARD_CLAIM1_COUNT_KEY, 0);
    }

    public int getCardCount() {
        // A false result means the day has just rolled over and the counters were reset, so the
        // full allowance is returned without a read. On the same day, or on the first call ever,
        // the stored count is read with MAX_CARDS as the default.
        if (!checkDailyReset()) {
            return MAX_CARDS;
        }
        return CacheStore.getInstance().getInt(CARD_COUNT_KEY, MAX_CARDS);
    }

    //实时展示次数 + 点击次数
    public int getShowCountToday() {
        return CacheStore.getInstance().getInt(SHOW_CARD_COUNT_TODAY_KEY, 0);
    }

    public long getCdTimeToday() {
        return CacheStore.getInstance().getLong(CD_TIME_TODAY_KEY, 0);
    }

    public int getRefreshCount() {
        return CacheStore.getInstance().getInt(CARD_REFRESH_COUNT_KEY, MIN_REFRESH_COUNT);
    }

    //总展示次数
    public int getShowCount() {
        return CacheStore.getInstance().getInt(SHOW_CARD_COUNT_KEY, 0);
    }

    //use card 实时展示次数 + 点击次数
    public int useCard() {
        // Counts one more show-or-use for today, then reads the remaining clicks and stores one
        // less, returning it; for example, a stored 5 becomes 4.
        int newCount = getShowCountToday() + 1;
        CacheStore.getInstance().putInt(SHOW_CARD_COUNT_TODAY_KEY, newCount);

        int cardCount = CacheStore.getInstance().getInt(CARD_COUNT_KEY, MAX_CARDS);
        newCount = cardCount - 1;
        CacheStore.getInstance().putInt(CARD_COUNT_KEY, newCount);
        return newCount;
    }

    //减少CD时间
    public boolean reduceCdTime(long reduceTime) {
        long curCdTime = CacheStore.getInstance().getLong(CD_TIME_TODAY_KEY, 0);
        // Moves the stored cooldown end time earlier by reduceTime milliseconds and returns
        // whether CacheStore reported the write as successful.
        boolean isSuccess = CacheStore.getInstance().putLong(CD_TIME_TODAY_KEY, curCdTime - reduceTime);
        return isSuccess;
    }

    //根据剩余刷新次数计算CD结束时间，最晚不超过次日零点
    public void saveCdEndTime() {
        long timeStamp = getNetTime();
        // The start of the current day as TimeUtils computes it, plus one day, gives the next
        // midnight, which caps every end time below.
        long curTime = TimeUtils.getTodayBeginTime(timeStamp) + 86400000L;

        int refreshCount = CacheStore.getInstance().getInt(CARD_REFRESH_COUNT_KEY, MIN_REFRESH_COUNT);
        long cdCompleteTime = 0;
        // Two refreshes left gives a 3-hour cooldown, one gives 6 hours, and none waits until the
        // next midnight; any other count leaves the end time at 0. For example, at 22:00 with one
        // refresh left, 22:00 + 6h lands at 04:00 the next day, and the cap pulls it back to
        // midnight.
        switch (refreshCount) {
        case 2:
            cdCompleteTime = timeStamp + 10800000L;//3h
            break;
        case 1:
            cdCompleteTime = timeStamp + 21600000L;//6h
            break;
        case 0:
            cdCompleteTime = curTime;
            break;
        }

        if (cdCompleteTime > curTime) cdCompleteTime = curTime;

        Log.i("TAG", "saveCdEndTime: --------------- cdEndTime = " + cdCompleteTime
                + "-- date = " + TimeUtils.getTimeFormat(cdCompleteTime));
        CacheStore.getInstance().putLong(CD_TIME_TODAY_KEY, cdCompleteTime);
    }
}
