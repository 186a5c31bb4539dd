package com.ss.baselib.base.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names MessageHandler's pool threads and keeps them from holding the process open.
 */
public class GThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "pool-task-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
