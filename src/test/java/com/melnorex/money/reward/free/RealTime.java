package com.melnorex.money.reward.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What tests wait for on the real clock: the app's network threads answer in real time, and its shared click cooldowns
 * run on the wall clock.
 */
public final class RealTime {

    private RealTime() {
    }

    /** Runs the main looper 200 ms at a time (and lets real time pass) until the condition holds, for up to a minute. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A tap that the shared click cooldowns let through, then a second of the main looper. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
