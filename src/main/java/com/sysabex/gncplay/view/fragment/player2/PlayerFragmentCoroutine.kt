/*
 * Suspending handler that dispatches a UiEvent to the fragment by its runtime type. For a
 * ShowResult only its data goes to setPlayRelatedVideoEvent, a PlayMedia event is passed whole to
 * updateMediaHiddenState, and any other event type is ignored.
 */
package com.sysabex.gncplay.view.fragment.player2

import uievent.PlayMedia
import uievent.ShowResult
import uievent.UiEvent

internal class PlayerFragmentCoroutine(val fragment: PlayerFragment) {
    suspend operator fun invoke(value: UiEvent) {
        value.run {
            when (this) {
                is ShowResult -> {
                    fragment.setPlayRelatedVideoEvent(data)
                }
                is PlayMedia -> {
                    fragment.updateMediaHiddenState(this)
                }
                else -> {}
            }
        }
    }
}
