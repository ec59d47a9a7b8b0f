/*
 * Carries the podcast, its optional trailer and the episodes that PodcastAdapterHolder binds.
 */
package com.sysabex.gncplay.view.fragment.podcast

import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Podcast

data class PodcastAdapterHolderData(
        val podcast: Podcast,
        val trailer: EpisodeWrapper?,
        val episodeWrapperList:List<EpisodeWrapper>,
)
