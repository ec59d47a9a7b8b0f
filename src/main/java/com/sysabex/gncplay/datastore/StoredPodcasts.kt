/*
 * Maps string keys to StoredEpisodeList entries, iterating in the order they were inserted.
 */
package com.sysabex.gncplay.datastore

data class StoredPodcasts(
    val podcastList: LinkedHashMap<String, StoredEpisodeList>
)
