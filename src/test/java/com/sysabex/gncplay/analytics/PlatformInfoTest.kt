/*
 * Checks DefaultPlatformInfoProvider's label. The default Robolectric screen must give "Android",
 * and a smallest-width qualifier of 600dp must give "Android Tablet".
 */
package com.sysabex.gncplay.analytics

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Analytics: the platform sent with events is "Android", or "Android Tablet" on wide screens. */
@RunWith(RobolectricTestRunner::class)
class PlatformInfoTest {
    @Test
    fun phoneReportsAndroid() {
        assertEquals("Android", DefaultPlatformInfoProvider().providePlatformInfo(ApplicationProvider.getApplicationContext()))
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun wideScreenReportsTablet() {
        assertEquals("Android Tablet", DefaultPlatformInfoProvider().providePlatformInfo(ApplicationProvider.getApplicationContext()))
    }
}
