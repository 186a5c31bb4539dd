/*
 * Draws a progress ring. onDraw sizes the stroke from the smaller side, paints the full track,
 * then paints an arc from the top for the current progress. setProgress either jumps to the new
 * value or runs a ValueAnimator whose updates write progress and trigger a redraw.
 */
package com.melnorex.money.reward.free.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A round progress ring: a grey track and a green arc for the share done, in percent (0-100).
 */
public class CircleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x2E, 0xB8, 0x5C));
    }

    public float getProgress() {
        return progress;
    }

    /** Sets the share done (clamped to 0-100), rolling to it when animate is set. */
    public void setProgress(float percent, boolean animate) {
        // Clamped first, so 150 draws a full ring and -5 an empty one.
        float target = Math.max(0f, Math.min(100f, percent));
        // Any running animation is cancelled first, so two animators never write progress at once;
        // the new one starts from wherever the old one stopped.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is an eighth of the smaller side, and the arc box is inset by half a stroke
        // so the line stays inside the view. For example, a 160 px square gets a 20 px stroke on a
        // box from 10 to 150.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // -90 degrees starts at twelve o'clock, and each percent is 3.6 degrees, so 25 percent
        // sweeps 90 degrees clockwise.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, progressPaint);
    }
}
