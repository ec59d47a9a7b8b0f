package com.sysabex.gncplay.view.fragment.videos.details

import com.sysabex.gncplay.R
import com.sysabex.model.VideoPlayList

/**
 * Returns the row layout used for the items of a video playlist.
 */
fun VideoPlayList.rowLayoutFor(): Int {
    // Every playlist gets the same row layout, and the receiver is never read.
    return R.layout.row_linear_video
}
