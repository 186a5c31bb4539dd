package app.pedometer.core.main.module.step.detector;

/**
 * Told once for every step the StepDetector finds.
 */
public interface StepDetectorListener {
    void onStepDetected();
}
