/*
 * Provides two ways to run background work: one dedicated HandlerThread whose handler runs posted
 * tasks one at a time in order, and a cached thread pool for tasks that may run at once.
 * postRunnable, postDelayed and cancelRunnable all use the same handler queue.
 */
package com.ss.baselib.base.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台工作线程Handler与线程池
 */
public class MessageHandler {

  /** 任务handler */
  private static Handler sWorker;
  /** 处理比较耗时的任务，避免在 ui 线程中执行 */
  private static HandlerThread sWorkerThread = new HandlerThread("keyboard-handler");

  static {
    // The thread must be started before getLooper, which returns null for a thread that is not
    // running.
    sWorkerThread.start();
    sWorker = new WorkHandler(sWorkerThread.getLooper());
  }

  private static ExecutorService sThreadPools = Executors.newCachedThreadPool(new GThreadFactory());

  /**
   * 获取当前的任务缓存线程池
   */
  public static ExecutorService getExecutor() {
    return sThreadPools;
  }

  /**
   * 移除指定的任务
   */
  public static void cancelRunnable(Runnable r) {
    // Removes only those posts of this same Runnable instance that have not run yet.
    sWorker.removeCallbacks(r);
  }

  /**
   * 延时执行一个任务
   *
   * @param delayMillis 延时
   */
  public static void postDelayed(Runnable r, long delayMillis) {
    sWorker.postDelayed(r, delayMillis);
  }

  /**
   * 在工作Handler 中执行任务
   */
  public static void postRunnable(Runnable runnable) {
    sWorker.post(runnable);
  }

  /**
   * 在线程池中运行一个任务
   */
  public static void postRunnableConcurrently(Runnable runnable) {
    // Once the pool is shut down, new tasks are dropped silently instead of being rejected with an
    // exception.
    if (sThreadPools.isShutdown()) {
      return;
    }
    sThreadPools.execute(runnable);
  }

  public static class WorkHandler extends Handler {

    public WorkHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      int what = msg.what;
    }
  }
}
