package com.melnorex.money.reward.free

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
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
    /**
     * Android creates the manifest's providers with the process (androidx.startup's starts ProcessLifecycleOwner,
     * which the hot-start open ad and the music watch); Robolectric does not.
     */
    fun createProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    fun fromLauncher(until: Class<out Activity>, maxSteps: Int = 300): List<Activity> {
        val app = RuntimeEnvironment.getApplication()
        createProviders()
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
