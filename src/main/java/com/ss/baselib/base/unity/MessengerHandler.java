package com.ss.baselib.base.unity;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the looper it is given; BaseLibApp keeps one on the main looper for posting from other threads.
 */
public class MessengerHandler extends Handler {

    public MessengerHandler(Looper looper) {
        super(looper);
    }
}
