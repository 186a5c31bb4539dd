package com.ss.baselib.base.listener;

/**
 * Told when the rate flow ends: false when the gate kept the dialog back, true when the dialog closed.
 */
public interface RateDialogListener {
    void finish(boolean result);
}
