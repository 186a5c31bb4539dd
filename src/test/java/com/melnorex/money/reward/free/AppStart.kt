package com.melnorex.money.reward.free

import android.app.Activity
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Runs the app from its launcher intent the way Android does: the activity the manifest names as launcher is created
 * and resumed, then the main looper runs (its clock moving 100 ms a step, while the app's network threads answer in
 * real time) until each activity the app starts is up. Returns every activity it brought up, in order.
 */
object AppStart {
    fun fromLauncher(until: Class<out Activity>, maxSteps: Int = 300): List<Activity> {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val shown = mutableListOf<Activity>()
        var steps = 0
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shown += activity
            if (type == until) break
            intent = null
            while (intent == null && steps++ < maxSteps) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
                intent = shadowOf(app).nextStartedActivity
            }
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        return shown
    }
}
