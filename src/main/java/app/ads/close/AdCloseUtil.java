/*
 * Static entry points that take an enabled flag, a screen name and a close listener for showing an
 * interstitial or a rewarded ad.
 */
package app.ads.close;

import com.ss.baselib.base.ad.common.adListener.AdCloseListener;
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;

public final class AdCloseUtil {
    public static void showInterstitialAd(boolean enabled, String screen, AdCloseListener listener) {
    }

    public static void showRewardAd(boolean enabled, String screen, RewardAdCloseListener listener) {
    }
}
