/*
 * A NestedScrollView that passes every scroll position change to one optional listener.
 */
package com.melnorex.money.reward.free.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    public interface OnScrollListener {
        void onScrolled(int I, int T, int oldL, int oldT);
    }

    /**
     * Only one listener is held; setting a new one replaces the old, and null stops the callbacks.
     */
    public OnScrollListener scrollListener;

    @Override
    public void onScrollChanged(int I, int T, int oldL, int oldT) {
        // The base handling runs first, so the listener sees the scroll state after the view has
        // updated.
        super.onScrollChanged(I,T, oldL, oldT);
        if(scrollListener != null) {
            scrollListener.onScrolled(I, T, oldL, oldT);
        }
    }

    public void setScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public MyNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
