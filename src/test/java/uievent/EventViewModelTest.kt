/*
 * Checks that EventViewModel keeps events sent while nobody collects and hands them out in the
 * order they were sent once eventFlow is collected.
 */
package uievent

import android.os.Looper
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens' one-shot events (ShowDialog, Back ...) as their view models send them. */
@RunWith(RobolectricTestRunner::class)
class EventViewModelTest {

    @Test
    fun eventsSentBeforeAnyoneCollectsAreKeptAndDeliveredInOrder() {
        val viewModel = EventViewModel()
        viewModel.sendEvent(ShowDialog(title = "t", error = "e"))
        viewModel.sendEvent(Back)
        // Runs any main-thread work sendEvent queued before collection starts.
        shadowOf(Looper.getMainLooper()).idle()

        // take(2) ends the collection after two events, so runBlocking returns instead of waiting
        // forever.
        val events = runBlocking { viewModel.eventFlow.take(2).toList() }

        assertEquals("t", (events[0] as ShowDialog).title)
        assertEquals(Back, events[1])
    }
}
