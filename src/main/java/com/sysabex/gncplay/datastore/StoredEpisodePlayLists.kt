/*
 * Keeps StoredSybeTra entries in a string-keyed map that preserves insertion order.
 */
package com.sysabex.gncplay.datastore

data class StoredEpisodePlayLists(
    val playLists: LinkedHashMap<String, StoredSybeTra>
)
