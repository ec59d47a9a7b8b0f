/*
 * Drives ArtistSelection through toggles under a 2..3 range. It checks the continue state at each
 * selection size, and that selected artists are listed newest first.
 */
package com.sysabex.gncplay.onboarding

import app.viewmodel.ContinueState
import com.sysabex.model.Artist
import org.junit.Assert.assertEquals
import org.junit.Test

/** Onboarding artist choice: the continue state follows the server's min/max, and a full selection refuses more picks. */
class ArtistSelectionTest {

    private fun artist(id: String) = Artist().apply { setId(id) }

    @Test
    fun continueStateFollowsRangeAndFullSelectionRefusesMore() {
        val selection = ArtistSelection()
        selection.setSelectionRange(2, 3)
        val (a, b, c, d) = listOf("1", "2", "3", "4").map { artist(it) }

        selection.toggleArtist(a)
        assertEquals(ContinueState.CantContinue, selection.getContinueState())
        selection.toggleArtist(b)
        assertEquals(ContinueState.ContinueWithMore, selection.getContinueState())
        selection.toggleArtist(c)
        // Three artists already reach the maximum, so toggling d leaves the selection unchanged.
        selection.toggleArtist(d)
        assertEquals(ContinueState.ContinueFull, selection.getContinueState())
        assertEquals(listOf(c, b, a), selection.getSelectedArtists())

        // Toggling a chosen artist removes it, which brings the count back to 2 and leaves room
        // for more.
        selection.toggleArtist(b)
        assertEquals(ContinueState.ContinueWithMore, selection.getContinueState())
        assertEquals(listOf(c, a), selection.getSelectedArtistsFlow().value)
    }
}
