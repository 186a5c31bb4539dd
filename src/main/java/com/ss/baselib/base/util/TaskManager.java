package com.ss.baselib.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Runs tasks on the UI thread (main-looper Handler) or on MessageHandler's thread pool.
 */
public class TaskManager {
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    public static void execTaskOnUIThread(Runnable task) {
        sUiHandler.post(task);
    }

    public static void execTaskOnUIThreadDelay(Runnable task, long delayMillis) {
        sUiHandler.postDelayed(task, delayMillis);
    }

    public static void removeUITask(Runnable task) {
        sUiHandler.removeCallbacks(task);
    }

    public static void execThreadPoolTask(Runnable task) {
        MessageHandler.postRunnableConcurrently(task);
    }

    public static void execThreadPoolTaskDelay(Runnable task, long delayMillis) {
        // The worker handler waits out the delay, then hands the task to the pool.
        MessageHandler.postDelayed(() -> MessageHandler.postRunnableConcurrently(task), delayMillis);
    }

    public static <T> Future<T> submitTaskOnThreadPool(Callable<T> task) {
        return MessageHandler.getExecutor().submit(task);
    }
}
