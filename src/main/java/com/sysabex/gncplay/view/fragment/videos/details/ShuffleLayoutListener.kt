/*
 * Layout listener that, on the first layout change it sees, posts ShowShuffleButtonTask to reveal
 * the shuffle button.
 */
package com.sysabex.gncplay.view.fragment.videos.details

import android.view.View

class ShuffleLayoutListener(private val fragment: NewVideoListDetailFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                                oldRight: Int, oldBottom: Int) {
        // Unregistering here keeps later layout passes from posting the task again.
        v.removeOnLayoutChangeListener(this)
        fragment.binding.playShuffleBtn.post(ShowShuffleButtonTask(fragment))
    }
}
