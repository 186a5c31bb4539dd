/*
 * Starts the app from its launcher and checks that LaunchActivity, then StepActivity, come up in
 * that order. It then checks that the main screen's pager shows a StepFragment page on screen.
 */
package com.melnorex.money.reward.free

import com.melnorex.money.reward.free.base.activity.LaunchActivity
import com.melnorex.money.reward.free.base.activity.StepActivity
import app.step.ui.StepFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherOpensMainScreenWithStepPage() {
        val shown = AppStart.fromLauncher(StepActivity::class.java)
        assertEquals(listOf(LaunchActivity::class.java, StepActivity::class.java), shown.map { it.javaClass })
        val main = shown.last() as StepActivity
        // single fails unless exactly one fragment has the pager's id and is marked visible to the
        // user.
        val page = main.supportFragmentManager.fragments.single { it.id == R.id.view_pager && it.userVisibleHint }
        assertTrue(page is StepFragment && page.requireView().isShown)
    }
}
