package app.pedometer.core.main.module.step.detector;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Finds steps in accelerometer samples. The length of the acceleration vector is smoothed; a step
 * is a rise of the smoothed value from below gravity to more than STEP_THRESHOLD above it, at
 * least MIN_STEP_INTERVAL_NS after the previous step.
 */
public class StepDetector implements SensorEventListener {
    private static final float STEP_THRESHOLD = 1.5f;
    private static final float SMOOTHING = 0.5f;
    private static final long MIN_STEP_INTERVAL_NS = 250_000_000L;

    private StepDetectorListener listener;
    private float smoothed = SensorManager.GRAVITY_EARTH;
    private boolean armed;
    private long lastStepTimeNs;

    public void setListener(StepDetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        smoothed = smoothed + SMOOTHING * (magnitude - smoothed);

        if (smoothed < SensorManager.GRAVITY_EARTH) {
            armed = true;
        } else if (armed && smoothed > SensorManager.GRAVITY_EARTH + STEP_THRESHOLD
                && event.timestamp - lastStepTimeNs >= MIN_STEP_INTERVAL_NS) {
            armed = false;
            lastStepTimeNs = event.timestamp;
            if (listener != null) {
                listener.onStepDetected();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
