package com.ss.baselib.base.listener;

/**
 * Told when the user leaves a loading dialog with the back key.
 */
public interface LoadingDialogListener {
    void finish();
}
