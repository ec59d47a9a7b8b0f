/*
 * Pairs a Podcast with a mutable list of episode strings that can be changed in place.
 */
package com.sysabex.gncplay.datastore

import com.sysabex.model.Podcast

data class StoredEpisodeList(
    val podcast: Podcast,
    val episodes: MutableList<String>
)
