/*
 * Subclasses push one-shot UI events into a buffered channel and observers collect them from
 * eventFlow, where each event reaches only one collector. Non-suspending callers use sendEvent,
 * which sends from viewModelScope; coroutine callers use emitEvent, which suspends while the
 * buffer is full.
 */
package uievent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

open class EventViewModel : ViewModel() {

    private val events = Channel<UiEvent>(Channel.BUFFERED)
    val eventFlow: Flow<UiEvent> = events.receiveAsFlow()

    fun sendEvent(event: UiEvent) {
        viewModelScope.launch { events.send(event) }
    }

    suspend fun emitEvent(event: UiEvent) {
        events.send(event)
    }
}
