/*
 * Function object that passes each Event wrapping a PlaylistCardState, still wrapped, to the
 * fragment's showPopUpEvent method.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import app.media3.PlaylistCardState
import com.sysabex.gncplay.base.arch.Event

private class ShowPopUpEventRef(private val fragment: NewVideoListDetailFragment) : Function1<Event<PlaylistCardState>, Unit> {
    override fun invoke(it: Event<PlaylistCardState>) {
        fragment.showPopUpEvent(it)
    }

}
