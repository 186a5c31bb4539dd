/*
 * Shows distance, calories and walking time in hours and minutes derived from a step count, each
 * in a ScrollDigitalAnimation child inflated from step_detail_layout. A caller passes a count to
 * setSteps, which asks StepManager for the four values, stores them in the curr fields and
 * animates each child from the text it shows now to the new value. The children are found during
 * construction, so setSteps can be called any time after a constructor has run.
 */
package com.melnorex.money.reward.free.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnorex.money.reward.free.R;

import app.steps.StepManager;

public class StepMsgLayout extends ConstraintLayout {

    /**
     * Filled in by initViews with the children found by id in step_detail_layout.
     */
    public ScrollDigitalAnimation distanceView;
    public ScrollDigitalAnimation calorieView;
    public ScrollDigitalAnimation hourView;
    public ScrollDigitalAnimation minuteView;



    /**
     * Last values handed to the views by setSteps; the animations start from the on-screen text,
     * not from these.
     */
    private double currDistance = 0;
    private double currCalories = 0;
    private int currHour = 0;
    private int currMin = 0;

    public StepMsgLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StepMsgLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews(){
        // Inflating with this as root attaches the layout's children directly to this
        // ConstraintLayout and returns this layout, so the lookups below find those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.step_detail_layout,this);

        distanceView = view.findViewById(R.id.distance);
        calorieView = view.findViewById(R.id.calories);
        hourView = view.findViewById(R.id.time_hour);
        minuteView = view.findViewById(R.id.time_min);
    }


    private void setCurrCaloriesAnni(double calories){
        // Starting from the shown text makes repeated setSteps calls scroll from the previous
        // value instead of zero; an empty view, as on the first call, starts from "0.0".
        String current = calorieView.getText().toString();

        if(TextUtils.isEmpty(current)) {
            current = String.valueOf(0f);
        }

        calorieView.setDuration(1500);
        calorieView.scrollNumber(current, String.valueOf(calories), false);
    }


    private void setCurrDistanceAnni(double distance){
        String current = distanceView.getText().toString();
        if(TextUtils.isEmpty(current)) {
            current = String.valueOf(0f);
        }

        distanceView.setDuration(1500);
        // String.valueOf(double) formats the target, e.g. 1.5 becomes "1.5" and a whole 3.0
        // becomes "3.0".
        distanceView.scrollNumber(current, String.valueOf(distance), false);
    }


    private void setCurrHourAnni(int Hour){
        String current = hourView.getText().toString();
        if(TextUtils.isEmpty(current)) {
            // Integer fields start from "0", matching the integer format that String.valueOf(int)
            // gives the target.
            current = String.valueOf(0);
        }

        hourView.setDuration(1500);
        hourView.scrollNumber(current, String.valueOf(Hour), false);
    }

    private void setCurrMinAnni(int min){
        String current = minuteView.getText().toString();
        if(TextUtils.isEmpty(current)) {
            current = String.valueOf(0);
        }

        minuteView.setDuration(1500);
        minuteView.scrollNumber(current, String.valueOf(min), false);
    }

    /**
     * The same steps value goes to all four StepManager calls; each result is stored in its curr
     * field and then passed to the matching animation method.
     */
    public void setSteps(int steps){
        currDistance = StepManager.calcDistance(steps);
        setCurrDistanceAnni(currDistance);
        currCalories = StepManager.calcCalories(steps);
        setCurrCaloriesAnni(currCalories);
        currHour = StepManager.getHoursFromSteps(steps);
        setCurrHourAnni(currHour);
        currMin = StepManager.getMinutesFromSteps(steps);
        setCurrMinAnni(currMin);
    }


}
