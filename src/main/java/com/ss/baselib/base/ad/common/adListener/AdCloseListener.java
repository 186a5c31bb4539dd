package com.ss.baselib.base.ad.common.adListener;

/**
 * Told when an interstitial or native ad closes.
 */
public interface AdCloseListener {
    void adClose(boolean success);
}
