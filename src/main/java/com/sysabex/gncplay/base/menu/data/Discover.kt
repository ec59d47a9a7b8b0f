package com.sysabex.gncplay.base.menu.data

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * showOnTabbar is the only non-null field; any container group may be absent. The sections after the groups are the
 * menu's flat sections, one a key, that the old home (FizyDiscoveryMainFragment) orders and shows; any may be absent.
 */
@Parcelize
data class Discover(
    val showOnTabbar: Boolean,
    val allContainers: AllContainers?,
    val musicContainers: MusicContainers?,
    val podcastContainers: PodcastContainers?,
    val audiobookContainers: AudioBookContainers?,
    val banner: MenuBaseDetail? = null,
    val hotNow: MenuBaseDetail? = null,
    val popularPlaylists: MenuBaseDetail? = null,
    val fizyMoods: MenuBaseDetail? = null,
    val suggestionForYou: MenuBaseDetail? = null,
    val latestListened: MenuBaseDetail? = null,
    val fizyForYou: MenuBaseDetail? = null,
    val fizyForYouMix: MenuBaseDetail? = null,
    val mainTimeline: MenuBaseDetail? = null,
    val algorithmicLists: MenuBaseDetail? = null,
    @SerializedName("albumReleaseradar") val albumReleaseRadar: MenuBaseDetail? = null,
    val nostalgia: MenuBaseDetail? = null,
    val artistRadios: MenuBaseDetail? = null,
    val radioChannels: MenuBaseDetail? = null,
    val trendingArtist: MenuBaseDetail? = null,
    val popularPodcasts: MenuBaseDetail? = null,
    val radioPlaylist: MenuBaseDetail? = null,
    val latestSongRadios: MenuBaseDetail? = null,
    val themes: MenuBaseDetail? = null,
    val topiaPlaylists: ContainerMenuBaseDetail? = null,
    val topiaPlaylists1: ContainerMenuBaseDetail? = null,
    val topiaPlaylists2: ContainerMenuBaseDetail? = null,
    val topiaPlaylists3: ContainerMenuBaseDetail? = null
) : BaseMenuItem()
