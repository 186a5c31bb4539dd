/*
 * Lets the user pick a daily goal from 1000 to 20000 in steps of 1000 and hands it to a listener
 * on save. onCreate fills a PickerView with twenty items and preselects the one matching the
 * starting goal. Each scroll updates the goal field through onGoalPicked, and the save button
 * passes that field and eventPrefix to the listener before dismissing. Close dismisses without
 * calling the listener.
 */
package com.melnorex.money.reward.free.base.step.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.melnorex.money.reward.free.R;
import com.melnorex.money.reward.free.base.widget.pickerview.PickerView;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置活动目标弹框
 */
public class StepGoalDialog extends BaseDialog implements View.OnClickListener {
    private int goal;
    private OnGoalSelectedListener listener;
    /**
     * Public and mutable, and passed unchanged to the listener with the goal on save.
     */
    public String eventPrefix = "set_step_goal_";

    public StepGoalDialog(Context context, int goal, OnGoalSelectedListener listener) {
        super(context);
        this.goal = goal;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_step_goal;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        Button button = findViewById(R.id.btn_save_goal);
        button.setOnClickListener(this);
        Button closeBtn = findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.Companion.isQuickClick()) {
            return;
        }
        recordClick();
        // Save reports the goal currently held, which is the last picked item or the constructor
        // value if nothing was picked.
        if (v.getId() == R.id.btn_save_goal) {
            if (listener != null) {
                listener.onGoalSelected(goal, eventPrefix);
            }
            dismiss();
        } else if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PickerView pickerView = findViewById(R.id.picker_view);
        // Values are (i + 1) * 1000 for i from 0 to 19; a goal of 5000 gives index 4, and a goal
        // that matches none, e.g. 5500, leaves index 0 and the field at 5500 until the user
        // scrolls.
        final List<GoalItem> items = new ArrayList<>(20);
        int index = 0;
        for (int i = 0; i < 20; i++) {
            int glodValue = (i + 1) * 1000;
            if (glodValue == goal) {
                index = i;
            }
            items.add(new GoalItem(glodValue + ""));
        }
        PickerView.PickerAdapter<GoalItem> adapter = new PickerView.PickerAdapter<GoalItem>() {
            @Override
            public GoalItem getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getCount() {
                return items.size();
            }
        };
        pickerView.setAdapter(adapter);
        // Preselects before the listener is attached.
        pickerView.setSelectedItemPosition(index);
        pickerView.setOnSelectedItemChangedListener((PickerView parent, int id, int position) -> onGoalPicked(items, parent, id, position));
    }

    private void onGoalPicked(List<GoalItem> items, PickerView parent, int id, int position) {
        GoalItem item = items.get(position);
        // The item text was built from an int, so parsing returns the same value, e.g. "7000"
        // gives 7000.
        int value = Integer.parseInt(item.getText());
        setGoal(value);
    }

    private void setGoal(int goal) {
        // The same value is skipped; otherwise the field is replaced, and the listener reads it
        // only on save.
        if (this.goal == goal) {
            return;
        }

        this.goal = goal;
    }


    public interface OnGoalSelectedListener {
        void onGoalSelected(int goal, String eventPrefix);
    }

    public static class GoalItem implements PickerView.PickerItem {
        private final String text;

        public GoalItem(@NonNull String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
