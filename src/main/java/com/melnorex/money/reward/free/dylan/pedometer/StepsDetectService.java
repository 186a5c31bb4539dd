/*
 * Counts steps from accelerometer readings while the service runs and pushes each new total to a
 * single static listener. onCreate builds a StepDetector, registers it for the default
 * accelerometer at the fastest rate, and attaches a listener that increments stepCount and
 * forwards it. onStartCommand zeroes the count on every start, and onDestroy clears the listener,
 * unregisters the detector and zeroes the count. The service cannot be bound, since onBind returns
 * null.
 */
package com.melnorex.money.reward.free.dylan.pedometer;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;

import app.pedometer.core.main.module.step.detector.StepDetector;
import app.pedometer.core.main.module.step.detector.StepDetectorListener;

public class StepsDetectService extends Service {

    /**
     * Static, so callers can read the count without binding, and every instance shares it.
     */
    public static int stepCount = 0;
    private SensorManager sensorManager;
    private Sensor stepSensor;
    private StepDetector detector;
    /**
     * Only one listener is held; each setStepListener call replaces the previous one.
     */
    public static StepListener stepListener;

    public static void setStepListener(StepListener listener) {
        StepsDetectService.stepListener = listener;
    }

    public void startSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 获取加速度传感器
        sensorManager.registerListener(detector, stepSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void stopSensor() {
        if (detector != null && sensorManager != null) {
            // The listener is detached before unregistering, so no late callback reaches a caller
            // that was already cleared.
            detector.setListener(null);
            sensorManager.unregisterListener(detector);
        }
    }

    @Override
    public void onCreate() {
        detector = new StepDetector();// 实例化步数监听器
        startSensor();

        detector.setListener(new StepDetectorListener() {
            @Override
            public void onStepDetected() {
                stepCount++;
                if (null != stepListener)
                    stepListener.onStep(stepCount);
            }
        });// 给计步器设置监听器
    }

    @Override
    public void onDestroy() {
        stepListener = null;
        stopSensor();
        stepCount = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command restarts counting from zero, even if the service was already
        // running.
        stepCount = 0;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public interface StepListener {
        void onStep(int step);
    }
}
