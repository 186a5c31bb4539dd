/*
 * Draws a grey rounded track and, over it, an orange rounded fill whose width is progress divided
 * by max of the view's width. setMax and setProgress both end in setProgress, which clamps the
 * value and asks for a redraw. onDraw reuses one RectF for both shapes, first at full width and
 * then cut to the fill width.
 */
package com.melnorex.money.reward.free.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A rounded horizontal progress bar; progress is clamped to 0..max.
 */
public class ZzHorizontalProgressBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        progressPaint.setColor(Color.rgb(0xFF, 0x9F, 0x1C));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(0, max);
        // Re-applies the clamp so that a lower max pulls progress down: progress 80 followed by
        // setMax(50) leaves progress at 50.
        setProgress(progress);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height turns both ends of each shape into semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // Skipping the fill when max is 0 avoids dividing by zero; with max 0 the clamp already
        // holds progress at 0.
        if (max > 0 && progress > 0) {
            // Dividing by a float keeps fractions of a pixel: width 300, progress 25 and max 100
            // give right = 75.
            rect.right = getWidth() * progress / (float) max;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
