/*
 * Runnable, posted to the shuffle button, that makes it visible only if the fragment still has a
 * context and is added and not detached.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import android.view.View

internal class ShowShuffleButtonTask(private val fragment: NewVideoListDetailFragment) : Runnable {
    override fun run() {
        val fragment = fragment
        if (fragment.context != null && fragment.isAdded && !fragment.isDetached) {
            fragment.binding.playShuffleBtn.visibility = View.VISIBLE
        }
    }
}
