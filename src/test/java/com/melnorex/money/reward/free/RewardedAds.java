package com.melnorex.money.reward.free;

import android.view.View;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The user's side of a rewarded ad: it shows once loaded (a placeholder panel), and closing it grants the reward. */
public final class RewardedAds {

    private RewardedAds() {
    }

    public static void watchAndClose() {
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        close();
    }

    /** Taps "Close" on the ad shown last. */
    public static void close() {
        ArrayList<View> close = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
