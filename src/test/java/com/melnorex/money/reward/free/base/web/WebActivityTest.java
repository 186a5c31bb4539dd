/*
 * Robolectric test that opens the web activity three times through its companion start helper and
 * reads the daily task tracker's counters after each open. The first open also checks the URL its
 * web view last loaded, so together they show which types count a daily task.
 */
package com.melnorex.money.reward.free.base.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.task.advanced.DailyTaskTracker;

/** Job 5: the in-app web page opens its URL; types 2 and 3 count their daily task. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The companion start call is sent from a plain activity so its intent can be caught as the
     * next started activity; building the web activity from that intent gives it the same extras
     * the app would pass.
     */
    private static WebActivity open(int type, String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.Companion.start(from, type, url, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void opensItsUrlAndCountsTheDailyTaskOfItsType() {
        WebActivity luck = open(WebActivity.TYPE_REWARD_A, "http://127.0.0.1:9/luck");
        assertEquals("http://127.0.0.1:9/luck", shadowOf(luck.getWebView()).getLastLoadedUrl());
        assertEquals(1, DailyTaskTracker.INSTANCE.getAppLuckCount());
        assertEquals(0, DailyTaskTracker.INSTANCE.getDayPlayGamesCount());

        // Only the games counter moves here (1 and 1); the mini-game open next moves neither
        // counter.
        open(WebActivity.TYPE_REWARD_B, "http://127.0.0.1:9/games");
        assertEquals(1, DailyTaskTracker.INSTANCE.getAppLuckCount());
        assertEquals(1, DailyTaskTracker.INSTANCE.getDayPlayGamesCount());

        open(WebActivity.TYPE_MINI_GAME, "http://127.0.0.1:9/game");
        assertEquals(1, DailyTaskTracker.INSTANCE.getAppLuckCount());
        assertEquals(1, DailyTaskTracker.INSTANCE.getDayPlayGamesCount());
    }
}
