package com.melnorex.money.reward.free.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melnorex.money.reward.free.base.entity.MainTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: one MainTabView per MainTabBean, side by side. A tap reports the tab's id
 * (not its position) to the listener; the tab lights up when the listener shows its page (selectTab).
 */
public class MainTabLayout extends LinearLayout {

    public interface TabListener {
        void onTabSelected(int tabId);
    }

    private final List<MainTabBean> tabs = new ArrayList<>();
    private TabListener tabListener;
    private int selectedIndex;

    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabListener(TabListener listener) {
        tabListener = listener;
    }

    /**
     * Rebuilds the tab views from the beans and marks selectedIndex as selected.
     */
    public void setTabs(List<MainTabBean> beans, int selectedIndex) {
        tabs.clear();
        tabs.addAll(beans);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            MainTabView tabView = new MainTabView(getContext());
            final MainTabBean bean = tabs.get(i);
            tabView.setOnClickListener(v -> {
                if (tabListener != null) {
                    tabListener.onTabSelected(bean.getId());
                }
            });
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        selectTab(selectedIndex);
    }

    /**
     * Marks the tab at index as selected and the others as not; does not call the listener.
     */
    public void selectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((MainTabView) getChildAt(i)).updateTab(tabs.get(i), i == index);
        }
    }

    /**
     * Draws every tab again from its bean, keeping the current selection.
     */
    public void resetTabs() {
        selectTab(selectedIndex);
    }
}
