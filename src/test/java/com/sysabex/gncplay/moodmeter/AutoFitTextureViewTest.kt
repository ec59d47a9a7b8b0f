/*
 * Measures an AutoFitTextureView under exact measure specs. Without a ratio it keeps the offered
 * size. Once a ratio is set, one side is kept and the other is derived from it. A negative ratio
 * part must throw IllegalArgumentException.
 */
package com.sysabex.gncplay.moodmeter

import android.view.View.MeasureSpec
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.moodmeter.view.camera.AutoFitTextureView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mood meter camera preview: the preview keeps the camera's aspect ratio and refuses negative sizes. */
@RunWith(RobolectricTestRunner::class)
class AutoFitTextureViewTest {

    private fun exactly(px: Int) = MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY)

    @Test
    fun previewKeepsTheCameraRatio() {
        val view = AutoFitTextureView(ApplicationProvider.getApplicationContext())
        view.measure(exactly(600), exactly(1000))
        // With no ratio set, the view takes the offered width.
        assertEquals(600, view.measuredWidth)

        view.setAspectRatio(3, 4)
        view.measure(exactly(600), exactly(1000))
        // 3:4 in 600x1000 gives 750x1000: the height is kept and the width is 1000*3/4, which
        // exceeds the offered 600.
        assertEquals(750, view.measuredWidth)
        assertEquals(1000, view.measuredHeight)

        view.setAspectRatio(4, 3)
        view.measure(exactly(1200), exactly(600))
        assertEquals(1200, view.measuredWidth)
        // 4:3 in 1200x600 gives 1200x900: the width is kept and the height is 1200*3/4.
        assertEquals(900, view.measuredHeight)
    }

    @Test(expected = IllegalArgumentException::class)
    fun negativeSizeIsRefused() {
        AutoFitTextureView(ApplicationProvider.getApplicationContext()).setAspectRatio(-1, 3)
    }
}
