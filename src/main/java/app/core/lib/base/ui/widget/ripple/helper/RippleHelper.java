package app.core.lib.base.ui.widget.ripple.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch ripple for a view: a press starts a circle of the given colour that grows from the touch point until it
 * covers the view while fading out. The view calls {@link #draw(Canvas)}, {@link #setSize(int, int)} and
 * {@link #onTouch(MotionEvent, boolean)} from its own callbacks.
 */
public class RippleHelper {
    private static final int START_ALPHA = 0x60;

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private int duration = 400;
    private int width;
    private int height;
    private float centerX;
    private float centerY;
    private float progress = 1f;
    private ValueAnimator animator;

    public RippleHelper(Context context, View view, AttributeSet attrs, int color) {
        this.view = view;
        this.color = color;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(Canvas canvas) {
        if (progress >= 1f) {
            return;
        }
        float maxRadius = (float) Math.hypot(Math.max(centerX, width - centerX), Math.max(centerY, height - centerY));
        paint.setColor(Color.argb((int) (START_ALPHA * (1f - progress)), Color.red(color), Color.green(color), Color.blue(color)));
        canvas.drawCircle(centerX, centerY, maxRadius * progress, paint);
    }

    /** Starts a ripple on a press; returns true for a press so the view receives the rest of the gesture. */
    public boolean onTouch(MotionEvent event, boolean handled) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return handled;
        }
        centerX = event.getX();
        centerY = event.getY();
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            view.invalidate();
        });
        animator.start();
        return true;
    }
}
