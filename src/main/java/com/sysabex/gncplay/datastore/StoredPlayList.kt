/*
 * Pairs a Playlist with its song strings and a nullable hidden-id list that starts empty unless
 * another value is given.
 */
package com.sysabex.gncplay.datastore

import com.sysabex.model.Playlist

data class StoredPlayList(
    val playlist: Playlist,
    val songs: MutableList<String>,
    var hiddenIds: MutableList<String>? = ArrayList()
)
