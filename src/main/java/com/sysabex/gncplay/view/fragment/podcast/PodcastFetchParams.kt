/*
 * Holds a podcast id plus optional episode id, offline flag and source strings.
 */
package com.sysabex.gncplay.view.fragment.podcast

data class PodcastFetchParams(
    val podcastId:Long,
    val episodeId: String? = null,
    val forceOffline:Boolean = false,
    val actionFrom: String = "",
    val container: String = "",
)
