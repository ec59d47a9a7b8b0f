package com.sysabex.gncplay.datastore

import com.sysabex.model.Playlist

/**
 * hiddenIds is mutable and nullable despite its empty default; it counts toward equals().
 */
data class StoredPlayList(
    val playlist: Playlist,
    val songs: List<String>,
    var hiddenIds: List<String>? = ArrayList()
)
