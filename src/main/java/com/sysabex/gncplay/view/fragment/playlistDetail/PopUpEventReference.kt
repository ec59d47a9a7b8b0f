/*
 * Adapts the fragment's showPopUpEvent to a function type; any Event of PlaylistCardState or one
 * of its subtypes is forwarded without being unwrapped.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import com.sysabex.gncplay.base.arch.Event
import app.media3.PlaylistCardState

class PopUpEventReference(private val fragment: NewSongListDetailFragment) :
    Function1<Event<out PlaylistCardState>, Unit> {

    private fun dispatchPopUpEvent(event: Event<out PlaylistCardState>) {
        fragment.showPopUpEvent(event)
    }

    override operator fun invoke(event: Event<out PlaylistCardState>) {
        dispatchPopUpEvent(event)
    }
}
