/*
 * Shows the biography fragment for one artist in a bare host activity and checks that its Compose
 * texts hold the artist's name and the HTML paragraph as plain text.
 */
package com.sysabex.gncplay.view.fragment.screens

import android.os.Looper
import com.sysabex.gncplay.view.fragment.artist.biography.ArtistBiographyFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The artist page job "biography": the biography screen shows the artist's name and biography (HTML as text). */
@RunWith(RobolectricTestRunner::class)
class ArtistBiographyShowsTest {

    @After
    fun clear() = ScreenHostActivity.clearAppState()

    @Test
    fun biographyScreenShowsTheArtistAndTheBiographyText() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val screen = ArtistBiographyFragment.newInstance("Ada Lane", "<p>Born in <b>Izmir</b>, 1990.</p>")
        host.show(screen)
        shadowOf(Looper.getMainLooper()).idle()

        // Every Text value in the semantics tree, in drawing order; the list also serves as the
        // failure message.
        val texts = ComposeTexts.of(screen.requireView())
        assertTrue(texts.toString(), "Ada Lane" in texts)
        // Requires one text equal to the paragraph with its tags removed, surrounding whitespace
        // ignored.
        assertTrue(texts.toString(), texts.any { it.trim() == "Born in Izmir, 1990." })
    }
}
