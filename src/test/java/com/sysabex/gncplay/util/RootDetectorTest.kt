package com.sysabex.gncplay.util

import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.analytics.duration.NoOpLogger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** App start: the root check leaves one digit per check (0 no, 1 yes, 2 check failed). */
@RunWith(RobolectricTestRunner::class)
class RootDetectorTest {
    @Test
    fun everyCheckLeavesOneDigit() {
        runBlocking { RootDetector.startRootDetection(this, ApplicationProvider.getApplicationContext(), NoOpLogger()) }
        assertTrue(RootDetector.rootState, RootDetector.rootState.matches(Regex("[012]{10}")))
    }
}
