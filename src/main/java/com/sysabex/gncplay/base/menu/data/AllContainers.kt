/*
 * Groups one optional container slot per section into a single value, each typed as
 * MenuBaseDetail, ContainerMenuBaseDetail, MainTimeline or UniversityCompetition, and exposes it
 * as a BaseMenuItem. Every slot defaults to null, so a section that is not supplied simply stays
 * null.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parceling from the constructor properties, so any property added here must
 * also be parcelable.
 */
@Parcelize
data class AllContainers(
    val fizyForYouMix: MenuBaseDetail? = null,
    val popularPlaylists: MenuBaseDetail? = null,
    val radioPlaylist: MenuBaseDetail? = null,
    val fizyMoods: MenuBaseDetail? = null,
    val fizyForYou: MenuBaseDetail? = null,
    val algorithmicLists: MenuBaseDetail? = null,
    val latestListened: MenuBaseDetail? = null,
    val hotNow: MenuBaseDetail? = null,
    val popularPodcasts: MenuBaseDetail? = null,
    val trendingArtist: MenuBaseDetail? = null,
    val topiaPlaylists: ContainerMenuBaseDetail? = null,
    val topiaPlaylists1: ContainerMenuBaseDetail? = null,
    val topiaPlaylists2: ContainerMenuBaseDetail? = null,
    val topiaPlaylists3: ContainerMenuBaseDetail? = null,
    val clienttimelineV2: MainTimeline? = null,
    val videoPodcastLatest: ContainerMenuBaseDetail? = null,
    val discoverPageVideos: ContainerMenuBaseDetail? = null,
    val topia_radio_v2: ContainerMenuBaseDetail? = null,
    val audioBook: ContainerMenuBaseDetail? = null,
    val universityCompetition: UniversityCompetition? = null,
    val videoPodcastDaily: ContainerMenuBaseDetail? = null
) : BaseMenuItem()
