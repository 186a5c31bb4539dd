/*
 * Handles the device boot broadcasts. On boot, if the device has a step counter sensor, it saves
 * the current step count as the count from before the restart. It also resets today's start value
 * to 0 unless that value is -1. Nothing happens when the context is null or there is no sensor.
 */
package com.melnorex.money.reward.free.dylan.step.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.util.Log

import app.prefs.AppPrefs
import app.steps.StepManager

class StepReceiver : BroadcastReceiver() {
    val tag = "StepReceiver"

    // Stores the step count from before the restart and resets today's start value
    private fun saveStepsOnBoot(context: Context?) {
        context?.let {
            if (hasStepSensor(it)) {
                val currentSteps = StepManager.getStepCount()
                AppPrefs.getInstance().putInt3("key_step_before_restart", currentSteps)
                // A start value of -1 is left unchanged; any other value is overwritten with 0.
                if (StepManager.getStartStepToday() != -1) {
                    AppPrefs.getInstance().putInt3("key_step_start_today", 0)
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is ignored.
        intent ?: return
        when (intent.action) {
            // Normal boot and locked (direct boot) completion are handled the same way.
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_LOCKED_BOOT_COMPLETED -> {
                Log.e(tag, "onReceive:---- receive boot completed--- ")
                saveStepsOnBoot(context)
            }
        }
    }

    private fun hasStepSensor(context: Context): Boolean {
        try {
            val sensorManager: SensorManager =
                context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val stepSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
            // Returns true only on API level 19 or higher with a step counter present.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && stepSensor != null
        }
        catch (e1: Exception) {
        }
        // Any exception from the sensor lookup also leads here, so it counts as no sensor.
        return false
    }
}
