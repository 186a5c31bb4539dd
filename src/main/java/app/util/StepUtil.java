/*
 * Holds the preference key names for step and reward data, plus a few helpers that read them
 * through AppPrefs or forward to other managers. Coin-bubble counts go through AdvancedTaskManager
 * under the TYPE_COLLECT_COIN_BUBBLE progress type. initNewUserReward requests the new-user bonus
 * and stores the result twice: as a formatted string, which later calls and getNewUserRewardCoin
 * check, and as a long, which getNewUserRewardLong reads.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.melnorex.money.reward.free.base.cashout.netconfig.bean.WithdrawRewardDTO;

import app.cashout.ui.HonorRewardHelper;
import app.cashout.ui.PriceFormatter;
import app.cashout.ui.CashOutPrefs;
import app.cashout.net.CashOutManager;
import app.config.withdraw.callback.WithdrawRewardCallback;
import app.steps.CoinGuideChecker;
import app.prefs.AppPrefs;
import app.task.advanced.AdvancedTaskManager;

import java.math.BigDecimal;

/**
 * 功能说明：步数相关工具类
 */
public class StepUtil {
    public static final String taskNewestDateKey = "key_task_newest_date";
    public static final String todayStepRewardMaxCountKey = "key_today_step_reward_max_count";

    public static final String stepCountKey = "key_step_count";
    public static final String nextStepCountKey = "key_next_step_count";
    public static final String currGetRewardStepCountKey = "key_curr_get_reward_step_count";
    public static final String currRedeemedRewardStepCountKey = "key_curr_redeemed_reward_step_count";
    public static final String stepGoalDailyKey = "key_step_gaol_daily";
    public static final String stepStartTodayKey = "key_step_start_today";
    public static final String stepBeforeRestartKey = "key_step_before_restart";
    public static final String guideStepCountKey = "key_guide_step_count";
    public static final String newUserRewardCoinKey = "key_new_user_reward_coin";
    public static final String newUserRewardCoinLongKey = "key_new_user_reward_coin_long";
    public static final String smallestBalanceKey = "key_smallest_balance";
    public static final String cashOutSuccTimesKey = "key_cash_out_succ_times";
    public static final String cashOutSuccTimesTryShowRateKey = "key_cash_out_succ_times_try_show_rate";


    // 预记录步数
    public static final String preStepNumKey = "pre_step_num";
    // 为了设备传感器额外记录步数
    public static final String stepCountAddForAccelerometerKey = "step_count_add_for_accelerometer";

    // 金币气泡数量的记录

    public static final String coinBubbleNumKey = "coin_bubble_num";
    public static void setCoinBubbleNum(int num) {
        // Despite the "set" name, this adds num to today's progress rather than replacing a stored
        // count.
        AdvancedTaskManager.INSTANCE.addProgress("TYPE_COLLECT_COIN_BUBBLE", num);
    }

    public static int getCoinBubbleNum() {
        return AdvancedTaskManager.INSTANCE.getTodayCount("TYPE_COLLECT_COIN_BUBBLE");
    }

    public static int getGuideStepCount() {
        // Defaults to 1 when no value has ever been stored.
        return AppPrefs.getInstance().getInt(guideStepCountKey, 1);
    }

    public static String getNewUserRewardCoin() {
        String given = AppPrefs.getInstance().getString(newUserRewardCoinKey, null);
        // A missing or empty value reads as "0.00".
        return TextUtils.isEmpty(given) ? "0.00" : given;
    }

    public static void initNewUserReward() {
        // 不是新用户不执行、获取过奖励不执行
        boolean isNewUser = CashOutPrefs.Companion.getInstance().isNewCashOutUser();
        // Three guards each return early: the user is not a new cash-out user, the guide step
        // count is exactly 1000, or a bonus string is already stored.
        if (!isNewUser) return;
        if (getGuideStepCount() == 1000) return;
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getString(newUserRewardCoinKey, null)))
            return;

        // 计算奖励
        new CoinGuideChecker().startCheck(null);
        // Set before the answer, so the guide's step 3 does not ask for the bonus a second time.
        CashOutPrefs.Companion.getInstance().setHasGotNewUserCoinBonus(true);
        // The result arrives through the callback. Nothing is stored when rewardSucc is false, so
        // a later call under the same conditions passes the guards and asks again.
        CashOutManager.getDefault().calculateRewards(new WithdrawRewardCallback() {
            @Override
            public void onRewardResult(boolean rewardSucc, @Nullable WithdrawRewardDTO rewardInfo) {
                if (rewardSucc) {
                    BigDecimal coin = rewardInfo.getRewards();
                    if (coin != null)
                        AppPrefs.getInstance().putLong3(newUserRewardCoinLongKey, coin.longValue());
                    String txt = PriceFormatter.INSTANCE.format2(coin);
                    CashOutPrefs.Companion.getInstance().addBonus(coin);
                    // Storing this string is what makes the third guard above stop later calls.
                    AppPrefs.getInstance().putString3(newUserRewardCoinKey, txt);
                }
            }
        });
    }

    public static long getNewUserRewardLong() {
        long userReward = AppPrefs.getInstance().getLong(newUserRewardCoinLongKey, 0);
        Log.w("TAG", "getNewUserRewardLong: -------------------- userReward = " + userReward);
        return userReward;
    }

    public static long getSmallestBalance() {
        // Returns 0 when no value is stored.
        return AppPrefs.getInstance().getLong(smallestBalanceKey, 0);
    }

    // 新老用户依据 honor组
    public static boolean isNewUserFlag() {
        // New-user status here comes from the honor group's type A check, not from the
        // CashOutPrefs check used in initNewUserReward.
        return HonorRewardHelper.INSTANCE.isTypeA();
    }

}
