package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

/**
 * showOnTabbar is the only non-null field; any container group may be absent.
 */
@Parcelize
data class Discover(
    val showOnTabbar: Boolean,
    val allContainers: AllContainers?,
    val musicContainers: MusicContainers?,
    val podcastContainers: PodcastContainers?,
    val audiobookContainers: AudioBookContainers?
) : BaseMenuItem()
