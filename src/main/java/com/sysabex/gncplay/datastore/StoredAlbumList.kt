/*
 * Pairs an album with a mutable list of strings named songs.
 */
package com.sysabex.gncplay.datastore

import com.sysabex.model.Album

data class StoredAlbumList(val album: Album, val songs: MutableList<String>)
