package com.melnorex.money.reward.free.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * A number that rolls from one value to another. The end value keeps the form of its text: its
 * decimal places and its thousands separators; postfixString is appended after the digits.
 */
public class ScrollDigitalAnimation extends AppCompatTextView {
    private long duration = 1000;
    private String numEnd = "";
    private String postfixString = "";
    private ValueAnimator animator;

    public ScrollDigitalAnimation(Context context) {
        super(context);
    }

    public ScrollDigitalAnimation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDigitalAnimation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The end value of the last scroll, as it was given. */
    public String getNumEnd() {
        return numEnd;
    }

    public void setPostfixString(String postfixString) {
        this.postfixString = postfixString == null ? "" : postfixString;
    }

    /**
     * Rolls from "from" (or from zero when fromZero is set or "from" is no number) to "to". A "to"
     * that is no number is shown as it is.
     */
    public void scrollNumber(String from, String to, boolean fromZero) {
        numEnd = to;
        if (animator != null) animator.cancel();
        BigDecimal end = parse(to);
        if (end == null) {
            setText(to + postfixString);
            return;
        }
        BigDecimal start = fromZero ? null : parse(from);
        if (start == null) start = BigDecimal.ZERO;
        int dot = to.indexOf('.');
        StringBuilder pattern = new StringBuilder(to.contains(",") ? "#,##0" : "0");
        if (dot >= 0) {
            pattern.append('.');
            for (int i = dot + 1; i < to.length(); i++) pattern.append('0');
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        float startValue = start.floatValue();
        float endValue = end.floatValue();
        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setText(format.format(a.getAnimatedValue()) + postfixString));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                setText(format.format(end) + postfixString);
            }
        });
        animator.start();
    }

    @Nullable
    private static BigDecimal parse(String text) {
        if (text == null) return null;
        try {
            return new BigDecimal(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
