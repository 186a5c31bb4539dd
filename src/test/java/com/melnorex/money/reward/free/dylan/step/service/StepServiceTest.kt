/*
 * Robolectric tests of the step services that feed the shadow sensor manager with made-up readings
 * and read the result back through StepManager or a step listener. startService clears the stored
 * day, adds a sensor of the given type and waits until the service has registered a listener. send
 * and walk then deliver step-counter totals or accelerometer samples. Further tests drive a day
 * change through a time-tick broadcast, and a boot broadcast that carries the stored counts over.
 */
package com.melnorex.money.reward.free.dylan.step.service

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.RuntimeEnvironment
import app.prefs.AppPrefs
import app.steps.StepManager
import com.melnorex.money.reward.free.dylan.pedometer.StepsDetectService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StepServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private fun startService(sensorType: Int): Pair<StepService, Sensor> {
        // No day recorded yet: the service starts from a cleared day.
        AppPrefs.getInstance().putLong3("key_task_newest_date", 0)
        val sensor = ShadowSensor.newInstance(sensorType)
        shadowOf(sensorManager).addSensor(sensor)
        // The listener count before the service starts; the loop below waits for it to grow, which
        // shows the service's thread has registered on the sensor.
        val registered = shadowOf(sensorManager).getListeners().size
        val service = Robolectric.buildService(StepService::class.java).create().startCommand(0, 1).get()
        // The sensors are registered on a thread of the service's own.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to 5 s; if no listener appears, the loop just ends and the
        // later assertions fail instead of the test hanging.
        while (shadowOf(sensorManager).getListeners().size == registered && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return service to sensor
    }

    private fun send(sensor: Sensor, vararg values: Float) =
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build()
        )

    /** Steps on the accelerometer: each dips below gravity, then peaks well above it, 50 ms a sample. */
    private fun walk(accelerometer: Sensor, steps: Int) {
        // Timestamps start at 0 and grow by 50 ms a sample, so any timing the detector uses comes
        // from these numbers and not from the clock.
        var t = 0L
        repeat(steps) {
            // Seven z readings per step, 350 ms in all: three below 9.8, two well above it, then
            // down through 12 to rest at 9.8 before the next step.
            for (g in floatArrayOf(8f, 7f, 8f, 13f, 14f, 12f, 9.8f)) {
                t += 50_000_000L
                shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, g)).setTimestamp(t).build()
                )
            }
        }
    }

    @Test
    fun stepCounterReadingsBecomeTodaysStepsAndANewDayStartsAgain() {
        val (_, counter) = startService(Sensor.TYPE_STEP_COUNTER)
        // The test expects the first counter total, 5000, to act as the day's base, so 5300 gives
        // 300 steps today.
        send(counter, 5000f)
        send(counter, 5300f)
        assertEquals(300, StepManager.getStepCount())

        // The day changes: the last reload was yesterday and the prefs were written yesterday.
        val yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L
        // lastDate is static, so set(null, ...) writes it on the class; it gets yesterday in
        // yyyy-MM-dd form, so the next date check sees a change.
        StepService::class.java.getDeclaredField("lastDate").apply { isAccessible = true }
            .set(null, SimpleDateFormat("yyyy-MM-dd").format(Date(yesterday)))
        AppPrefs.getInstance().putLong3("key_task_newest_date", yesterday)
        // The tick is delivered only once the main looper is idled on the next line.
        context.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After the reset, the test expects the first total, 5400, to count as 0 and 5450 to give
        // 50.
        send(counter, 5400f)
        assertEquals(0, StepManager.getStepCount())
        send(counter, 5450f)
        assertEquals(50, StepManager.getStepCount())
    }

    @Test
    fun accelerometerStepsAreCountedWithoutAStepSensor() {
        val (_, accelerometer) = startService(Sensor.TYPE_ACCELEROMETER)
        walk(accelerometer, 4)
        assertEquals(4, StepManager.getStepCount())
    }

    @Test
    fun detectServiceCountsAccelerometerStepsForItsListener() {
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        Robolectric.buildService(StepsDetectService::class.java).create().startCommand(0, 1)
        val steps = mutableListOf<Int>()
        // The listener is set after the service starts and before any sample, and is expected to
        // get the running total after each step: 1, 2, 3.
        StepsDetectService.setStepListener { steps += it }
        walk(accelerometer, 3)
        assertEquals(listOf(1, 2, 3), steps)
    }

    @Test
    fun bootKeepsTodaysStepsAndRestartsTheCounterBase() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
        StepManager.refreshIfNewDay()
        AppPrefs.getInstance().putInt3("key_step_count", 1234)
        AppPrefs.getInstance().putInt3("key_step_start_today", 5000)
        // As the system sends it after a reboot: to the receiver the manifest declares.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After boot, the stored 1234 is expected as the count from before the restart and the
        // day's base goes to 0, since a hardware step counter starts again from zero after a
        // reboot.
        assertEquals(1234, StepManager.getStepBeforeRestart())
        assertEquals(0, StepManager.getStartStepToday())
    }
}
