package com.melnorex.money.reward.free.base.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Thin progress bar over a web page showing how far the page has loaded (0-100).
 */
public class WebIndicator extends BaseIndicatorView {
    private final ProgressBar bar;

    public WebIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        addView(bar, createLayoutParams());
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
    }

    public void reset() {
        bar.setProgress(0);
    }
}
