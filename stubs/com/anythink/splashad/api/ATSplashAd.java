package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import adsdk.standin.PlaceholderAd;

/**
 * Stand-in for the AnyThink (TopOn) SDK's splash ad (placeholder ad, no network work): loadAd gives onAdLoaded;
 * show puts the placeholder in the container with onAdShow; a tap gives onAdClick; "Close" gives onAdDismiss.
 * Loading before ATSDK.init fails with onNoAdError.
 */
public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private ATAdInfo ready;
    private int shows;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
        PlaceholderAd.track(context);
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        localExtra.putAll(extra);
    }

    public void loadAd() {
        if (loading) {
            return;
        }
        loading = true;
        PlaceholderAd.post(() -> {
            loading = false;
            if (!ATSDK.isInitialized()) {
                listener.onNoAdError(new AdError("2002", "SDK not initialized"));
                return;
            }
            ready = new ATAdInfo(placementId, placementId + "_" + (++shows));
            // This load always succeeds at once once ATSDK.init has run, so unlike the TopOn SDK,
            // onAdLoadTimeout and onAdLoaded(true) never come here.
            listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return ready != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, ready != null, ready);
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = ready;
        if (info == null || container == null) {
            return;
        }
        ready = null;
        container.addView(PlaceholderAd.view(container.getContext(), "TopOn splash ad", () -> listener.onAdClick(info), () -> {
            container.removeAllViews();
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(info);
    }
}
