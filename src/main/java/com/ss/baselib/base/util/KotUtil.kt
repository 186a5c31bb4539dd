/*
 * Wraps logging and scheduling so callers pass a plain lambda: log calls forward to LogUtil, UI
 * posts go to BaseLibApp.mainHandler, and background work goes to MessageHandler, either serially
 * or concurrently.
 */
package com.ss.baselib.base.util

import com.ss.baselib.BaseLibApp

fun newThreadNow(block: () -> Unit) {
    // The try covers only creating and starting the thread; anything block throws is raised on the
    // new thread, outside this catch.
    try {
        Thread {
            block.invoke()
        }.apply {
            priority = Thread.MAX_PRIORITY
        }.start()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun logD(tag: String?, content: String?) {
    LogUtil.d(tag, content)
}


fun logI(tag: String?, content: String?) {
    LogUtil.i(tag, content)
}

fun logW(tag: String?, content: String?) {
    LogUtil.w(tag, content)
}

fun logE(tag: String?, content: String?) {
    LogUtil.e(tag, content)
}

fun uiPost(block: () -> Unit) {
    BaseLibApp.mainHandler.post {
        block.invoke()
    }
}

fun uiDelayed(delayMillis: Long, block: () -> Unit) {
    BaseLibApp.mainHandler.postDelayed({
        block.invoke()
    }, delayMillis)
}

fun backgroundPost(block: () -> Unit) {
    MessageHandler.postRunnable {
        block.invoke()
    }
}

fun multiThreadPost(block: () -> Unit) {
    MessageHandler.postRunnableConcurrently {
        block.invoke()
    }
}

fun backgroundDelayed(delayMillis: Long, block: () -> Unit) {
    MessageHandler.postDelayed({
        block.invoke()
    }, delayMillis)
}

fun multiThreadDelayed(delayMillis: Long, block: () -> Unit) {
    MessageHandler.postDelayed({
        // The delay runs through MessageHandler first; only when it fires is block handed to the
        // concurrent path.
        MessageHandler.postRunnableConcurrently {
            block.invoke()
        }
    }, delayMillis)
}
