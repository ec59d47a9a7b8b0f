/*
 * On the first layout change of the view it is attached to, removes itself and posts a
 * ShuffleButtonShowRunnable to the shuffle button to reveal it.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import android.view.View

class ShuffleButtonLayoutListener(private val fragment: NewSongListDetailFragment) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        fragment.binding.playShuffleBtn.post(ShuffleButtonShowRunnable(fragment))
    }
}
