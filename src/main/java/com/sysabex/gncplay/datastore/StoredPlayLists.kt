/*
 * Keeps StoredPlayList entries in a string-keyed map that iterates in insertion order.
 */
package com.sysabex.gncplay.datastore

data class StoredPlayLists(
    val playLists: LinkedHashMap<String, StoredPlayList>
)
