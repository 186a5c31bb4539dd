/*
 * Keeps a running daily step total and saves it to preferences after every update. onCreate loads
 * saved values, registers a receiver for shutdown and time broadcasts, and then, on a background
 * thread, picks a step source. It prefers the hardware step counter, then the step detector, then
 * an accelerometer-based StepCalculator; below KitKat it always uses the StepCalculator. Counter
 * readings count from boot, so updateStepCount subtracts stepStartToday and adds restartBaseStep
 * to carry totals across reboots. Detector events add one step each, and the accelerometer path
 * adds stepOffset to the calculator's count. Clients bind through StepBinder and can call
 * setStepCount.
 */
package com.melnorex.money.reward.free.dylan.step.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.util.LogUtil;

import app.prefs.AppPrefs;
import app.steps.StepManager;
import app.pedometer.core.main.module.step.counter.accelerometer.StepCalculator;
import app.pedometer.core.main.module.step.counter.accelerometer.StepCalculatorListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 步数统计核心服务
 */
public class StepService extends Service implements SensorEventListener {

    private String logTag = "StepService";

    /**
     * 使用的计步传感器类型
     */
    private static int sensorType = -1;

    private StepCalculator stepCalculator;
    private SensorManager sensorManager;
    private StepBinder binder = new StepBinder();
    /**
     * 当前步数
     */
    private int currentStep;
    /**
     * 今日起点的系统计步值
     */
    private int stepStartToday = -1;
    /**
     * 关机时的步数
     */
    private int restartBaseStep = 0;
    /**
     * 加速度传感器计步的起始偏移量，持久化键：step_count_add_for_accelerometer
     */
    private int stepOffset;

    private BroadcastReceiver screenReceiver;

    /**
     * Date (yyyy-MM-dd) of the last loadStepData call, which checkNewDay uses to detect a new day.
     */
    private static String lastDate = "";

    /**
     * 【加速度传感器初始化方法】
     */
    private void initAccelerometer() {
        // The offset is loaded only when StatAppUtil.getInstallRawDay() returns 1; otherwise
        // stepOffset keeps its current value.
        loadStepOffset();

        stepCalculator = new StepCalculator();
        stepCalculator.setSteps(currentStep);

        //写一个获取加速度传感器
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //注册加速度传感器，以及事件监听
        boolean accSupport = sensorManager.registerListener(stepCalculator.getSensorListener(), accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        stepCalculator.setListener(new StepCalculatorListener() {
            @Override
            public void onStepChanged(int i) {
                // The total is rebuilt from the offset each time; for example, offset 200 with a
                // raw count of 35 gives 235, which is then saved.
                computeStepFromRaw(i);
                saveStepCount();
            }
        });

        if (accSupport) {
            //支持加速度传感器
            Log.v(logTag, "加速度传感器可以使用------");
        } else {
            //不支持加速传感器
            Log.v(logTag, "加速度传感器无法使用---------");
        }
    }

    /**
     * 将加速度传感器所得步数与起始偏移量叠加值作为计步结果
     *
     * @param i 加速度传感器所得步数
     */
    private void computeStepFromRaw(int i) {
        currentStep = stepOffset + i;
        LogUtil.d(logTag,"setCurrStep: curr step" + currentStep + " rawStep:" + i);
    }

    private void initStepSensor() {
        Sensor countSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Preference order: step counter, then step detector, then accelerometer.
        if (countSensor != null) {
            sensorType = Sensor.TYPE_STEP_COUNTER;
            Log.i(logTag, "Sensor.TYPE_STEP_COUNTER --------- Support for new calculations ");
            sensorManager.registerListener(StepService.this, countSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else if (detectorSensor != null) {
            sensorType = Sensor.TYPE_STEP_DETECTOR;
            Log.v(logTag, "Sensor.TYPE_STEP_DETECTOR-----222");
            sensorManager.registerListener(StepService.this, detectorSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Log.v(logTag, "Count sensor not available!");
            initAccelerometer();
        }
    }

    /**
     * 累加当前步数。
     *
     * @param addCount 新增步数
     */
    private void addStep(int addCount) {
        // No cap is applied here; saveStepCount clamps the value afterwards.
        currentStep += addCount;
        LogUtil.d(logTag,"addCurrStep: curr step" + currentStep + " addRawStep:" + addCount);
    }

    private void loadStepOffset() {
        int todayRawDay = StatAppUtil.getInstallRawDay();
        if (todayRawDay == 1) {
            stepOffset = AppPrefs.getInstance().getInt("step_count_add_for_accelerometer", 0);
        }
    }

    /**
     * 子类可以重写方法，返回服务的具体表现形式
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadStepData();
        registerTimeReceiver();

        // Sensor setup runs off the main thread, so sensorManager may still be null when onDestroy
        // runs; hence the null check there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSensor();
            }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        unregisterReceiver(screenReceiver);
        if (sensorManager != null) {
            // Unregisters this service from the counter or detector sensor, and below that the
            // calculator's accelerometer listener.
            sensorManager.unregisterListener(this);
            if (stepCalculator != null) {
                sensorManager.unregisterListener(stepCalculator.getSensorListener());
            }
        }

        LogUtil.d("stepService关闭--");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (sensorType == Sensor.TYPE_STEP_COUNTER) {
            //通过计步硬件传感器获得的步数即为新的步数
            int sensorStep = (int) event.values[0];
            updateStepCount(sensorStep);
        } else if (sensorType == Sensor.TYPE_STEP_DETECTOR) {
            // The detector reports 1.0 for each detected step.
            if (event.values[0] == 1.0) {
                addStep(1);
            }
        }
        // Saves after every event, even when the total did not change.
        saveStepCount();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void initSensor() {
        if (sensorManager != null) {
            sensorManager = null;
        }
        // get sensor manager
        sensorManager = (SensorManager) this
                .getSystemService(SENSOR_SERVICE);
        // if sdk >= 19 (android 4.4) then you should use step counter sensor
        // and step detector sensor
        // otherwise use accelerometer sensor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initStepSensor();
        } else {
            initAccelerometer();
        }
    }

    private void saveStepCount() {
        // Clamps the total itself, not just the stored copy, at 999999.
        if (currentStep >= 999999) { //限制最大步数到999999
            currentStep = 999999;
        }

        LogUtil.e(logTag,"step count:" + currentStep);
        AppPrefs.getInstance().putInt3("key_step_count", currentStep);
    }

    private void updateStepCount(int sensorStep) {
        // On the first reading the baseline equals the reading, so newStep starts at
        // restartBaseStep.
        if (stepStartToday == -1) {
            stepStartToday = sensorStep;
            AppPrefs.getInstance().putInt3("key_step_start_today", stepStartToday);
        } else if (stepStartToday > sensorStep || (currentStep > sensorStep && restartBaseStep == 0)) {
            // 系统计步已被重置，起点置 0
            stepStartToday = 0;
            // Reached when the reading is below the baseline, or below the total while there is no
            // restart base, as after a reboot. The baseline drops to 0 and the current total
            // becomes the restart base.
            saveRestartStep();
        }

        // Example: baseline 1000, reading 1500, restart base 0 gives 500. After a reboot, a
        // reading of 20 is below 1000, so the baseline becomes 0, the restart base becomes 500,
        // and the total is 520.
        int newStep = sensorStep - stepStartToday + restartBaseStep;
        // Example: baseline 0, reading 20, total 800, restart base 500 gives 520, which is below
        // 800. The restart base rises to 800 and the total becomes 820; a next reading of 30 gives
        // 830.
        if (newStep < currentStep) {
            saveRestartStep();
            currentStep = sensorStep - stepStartToday + currentStep;
        } else {
            currentStep = newStep;
        }

        LogUtil.i(logTag,"updateStepCount: ---- stepStartToday = " + stepStartToday + "------ " +
                "systemCount = " + sensorStep + " --- currentStep = " + currentStep);
    }

    /**
     * 保存当前步数值为重启基数
     */
    private void saveRestartStep() {
        // The restart base only ever rises, never falls.
        if (currentStep >= restartBaseStep) {
            restartBaseStep = currentStep;
            AppPrefs.getInstance().putInt3("key_step_before_restart", restartBaseStep);
        }
    }

    public void setStepCount(int stepCount) {
        // Also stored as the accelerometer offset, so later calculator counts are added on top of
        // this value.
        currentStep = stepCount;
        saveStepOffset(stepCount);
    }

    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Intents with a null or empty action are ignored.
                if (action == null || action.isEmpty()) {
                    return;
                }
                switch (action) {
                    case Intent.ACTION_SCREEN_ON:
                    case Intent.ACTION_SCREEN_OFF:
                        // Screen on and off are accepted but cause no action.
                        break;
                    case Intent.ACTION_SHUTDOWN:
                        Log.i(logTag, " receive ACTION_SHUTDOWN --- 关机--- 起点置 0");
                        // The counter restarts from zero at boot, so the total is kept as the
                        // restart base and the persisted baseline is reset. The in-memory
                        // stepStartToday is not changed.
                        saveRestartStep();
                        AppPrefs.getInstance().putInt3("key_step_start_today", 0); // 关机后，开机至今需要置 0
                        break;
                    case Intent.ACTION_TIME_TICK:
                    case Intent.ACTION_TIME_CHANGED:
                    case Intent.ACTION_DATE_CHANGED:
                        // ACTION_TIME_TICK arrives every minute, so the new-day check runs once a
                        // minute; onTimeTick does nothing.
                        onTimeTick();// 每分钟执行一次
                        checkNewDay();
                        break;

                }
            }
        };
        registerReceiver(screenReceiver, filter);
    }

    private void onTimeTick() {

    }

    private void checkNewDay() {
        String timeNow = new SimpleDateFormat("HH:mm").format(new Date());

        // A new day is detected when the clock reads 00:00 or when the date has changed since the
        // last load. During the 00:00 minute, every time broadcast reloads the data again.
        if ("00:00".equals(timeNow) || !lastDate.equals(getTodayDate())) { // 每天零点重新
            Log.i(logTag, "isNewDay: -------- need init data again");

            loadStepData();
        }
    }

    private void loadStepData() {
        lastDate = getTodayDate();
        currentStep = StepManager.getStepCount();
        if (stepCalculator != null) {
            stepCalculator.setSteps(currentStep);
        }

        stepStartToday = StepManager.getStartStepToday();
        restartBaseStep = StepManager.getStepBeforeRestart();

        // A total that exists with no restart base and no baseline becomes the restart base, so
        // the first counter reading adds to it instead of replacing it.
        if (currentStep != 0 && restartBaseStep == 0 && stepStartToday == -1) {
            // 已有步数但尚未记录重启基数时，保存当前步数为基数
            saveRestartStep();
        }
    }

    private String getTodayDate() {
        Date s = new Date(System.currentTimeMillis());
        // Uses the default time zone, so a time zone change can shift which date counts as today.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        return sd.format(s);
    }

    /**
     * 根据加速传感器步数刷新起始步数偏移量
     *
     * @param accelerometerCount 加速度传感器步数
     */
    private void saveStepOffset(int accelerometerCount) {
        stepOffset = accelerometerCount;
        AppPrefs.getInstance().putInt3("step_count_add_for_accelerometer", stepOffset);
    }
}
