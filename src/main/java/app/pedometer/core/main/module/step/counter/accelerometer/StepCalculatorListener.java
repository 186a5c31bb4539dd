package app.pedometer.core.main.module.step.counter.accelerometer;

/**
 * Told the running total each time the StepCalculator counts a step.
 */
public interface StepCalculatorListener {
    void onStepChanged(int steps);
}
