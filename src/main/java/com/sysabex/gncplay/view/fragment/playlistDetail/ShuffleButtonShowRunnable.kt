/*
 * Makes the shuffle button visible when run, but does nothing if by then the fragment has lost its
 * context or been removed or detached.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import android.view.View

class ShuffleButtonShowRunnable(private val fragment: NewSongListDetailFragment) : Runnable {
    override fun run() {
        if (fragment.context == null || !fragment.isAdded || fragment.isDetached) {
            return
        }
        fragment.binding.playShuffleBtn.visibility = View.VISIBLE
    }
}
