/*
 * Draws a thick arc whose sweep angle comes from a linear ValueAnimator running from 0 to 360
 * degrees. Each animation frame stores the angle in sweep and requests a redraw. The stroke width
 * and inset are taken from the view size at every draw. Detaching from the window cancels the
 * animator.
 */
package com.melnorex.money.reward.free.base.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * A ring that fills clockwise from the top over a given time (the countdown ball's light).
 */
public class DoughnutView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float sweep;
    private ValueAnimator animator;

    public DoughnutView(Context context) {
        this(context, null);
    }

    public DoughnutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.rgb(0xFF, 0xD5, 0x4F));
    }

    /** Fills the ring from empty to full in durationMs. */
    public void startProgress(long durationMs) {
        // Cancelling first means a restart begins from empty, and two animators never write sweep
        // at once.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            sweep = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side: a 200 by 200 view gets 20 px.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // Insetting by a full stroke width keeps the half of the stroke that lies outside the arc,
        // and its round caps, inside the view.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // -90 degrees starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90, sweep, false, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame updates once the view has left the window.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
