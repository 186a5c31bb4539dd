package com.ss.baselib.base.ad.common.adListener;

/**
 * Told when a rewarded ad closes: whether it was shown, and the reward it earned.
 */
public interface RewardAdCloseListener {
    void adClose(boolean showSuccess, int rewardCount);
}
