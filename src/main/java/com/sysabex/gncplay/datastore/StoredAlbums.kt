/*
 * Wraps an insertion-ordered map from string keys to StoredAlbumList entries.
 */
package com.sysabex.gncplay.datastore

data class StoredAlbums(val albumLists : LinkedHashMap<String, StoredAlbumList>)
