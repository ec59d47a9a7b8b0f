/*
 * Pairs a VideoPlayList with a mutable list of video strings that can be changed in place.
 */
package com.sysabex.gncplay.datastore

import com.sysabex.model.VideoPlayList

data class StoredVideoPlayList(
    val playlist: VideoPlayList,
    val videos: MutableList<String>
)
