package app.pedometer.core.main.module.step.counter.accelerometer;

import android.hardware.SensorEventListener;

import app.pedometer.core.main.module.step.detector.StepDetector;

/**
 * Counts accelerometer steps: a StepDetector finds each step and the running total, which starts
 * at the value given to setSteps, goes to the listener.
 */
public class StepCalculator {
    private final StepDetector detector = new StepDetector();
    private StepCalculatorListener listener;
    private int steps;

    public StepCalculator() {
        detector.setListener(() -> {
            steps++;
            if (listener != null) {
                listener.onStepChanged(steps);
            }
        });
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setListener(StepCalculatorListener listener) {
        this.listener = listener;
    }

    /** The listener to register for the accelerometer. */
    public SensorEventListener getSensorListener() {
        return detector;
    }
}
