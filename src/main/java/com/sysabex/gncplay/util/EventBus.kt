/*
 * Broadcasts ResultBase events to every current collector of events without suspending the sender.
 * With one extra buffer slot and DROP_OLDEST, tryEmit never fails, so a slow collector can miss
 * older events. Events sent while nothing collects are lost, because replay is zero.
 */
package com.sysabex.gncplay.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventBus {
    private val mutableEvents = MutableSharedFlow<ResultBase>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events: SharedFlow<ResultBase> = mutableEvents.asSharedFlow()
    
    fun emit(event: ResultBase) {
        mutableEvents.tryEmit(event)
    }

    companion object {}
}
