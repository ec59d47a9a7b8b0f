/*
 * Checks the four resource ids that AnimationType.getAnimationResIds returns for each kind of
 * screen change.
 */
package com.sysabex.gncplay.transition

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Screen changes: entering from the left plays the right-hand pairs the other way round; no animation gives none. */
@RunWith(RobolectricTestRunner::class)
class AnimationTypeTest {
    @Test
    fun leftIsRightWithPairsSwappedAndAnimationsLoad() {
        val right = AnimationType.getAnimationResIds(AnimationType.ENTER_FROM_RIGHT)!!
        val left = AnimationType.getAnimationResIds(AnimationType.ENTER_FROM_LEFT)!!
        // Left is the right set with its two pairs exchanged: for right = [a, b, c, d], left must
        // equal [c, d, a, b].
        assertArrayEquals(intArrayOf(right[2], right[3], right[0], right[1]), left)
        // NO_ANIM gives null instead of an array, so callers must handle null.
        assertNull(AnimationType.getAnimationResIds(AnimationType.NO_ANIM))
        val context = ApplicationProvider.getApplicationContext<Context>()
        val bottom = AnimationType.getAnimationResIds(AnimationType.ENTER_FROM_BOTTOM)!!
        // Resolving the first id against the real resources shows that it names an anim resource
        // that loads with a 300 ms duration.
        assertEquals("anim", context.resources.getResourceTypeName(bottom[0]))
        assertEquals(300L, android.view.animation.AnimationUtils.loadAnimation(context, bottom[0]).duration)
    }
}
