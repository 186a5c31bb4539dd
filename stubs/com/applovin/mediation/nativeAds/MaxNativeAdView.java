/*
 * Render fills fixed placeholder texts, not ad data; the icon, media, options and star-rating
 * views stay empty, unlike the SDK.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for the AppLovin MAX SDK's native ad view: inflates the binder's layout and fills its texts. */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }

    void render(String title, Runnable onClick) {
        setText(binder.titleTextViewId, title);
        setText(binder.bodyTextViewId, "Placeholder native ad");
        setText(binder.advertiserTextViewId, "AppLovin");
        setText(binder.callToActionButtonId, "Open");
        View cta = findViewById(binder.callToActionButtonId);
        if (cta != null) {
            cta.setOnClickListener(v -> onClick.run());
        }
    }

    private void setText(int id, String text) {
        View view = id == 0 ? null : findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
