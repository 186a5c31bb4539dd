package com.ss.baselib.base.ad.common.adListener;

/**
 * Follows a native ad: about to show, closed, or failed.
 */
public interface AdListener {
    void adPreShow();

    void adClose(boolean success);

    void adFailed();
}
