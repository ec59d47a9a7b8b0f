/*
 * Groups optional music menu sections into one parcelable BaseMenuItem. Every slot defaults to
 * null, so a section that is not supplied stays null.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only these primary constructor properties to the parcel. The five topia slots
 * hold ContainerMenuBaseDetail instead of MenuBaseDetail.
 */
@Parcelize
data class MusicContainers(
    var yourLikes: MenuBaseDetail? = null,
    var suggestionForYou: MenuBaseDetail? = null,
    var albumReleaseradar: MenuBaseDetail? = null,
    var latestSongRadios: MenuBaseDetail? = null,
    var nostalgia: MenuBaseDetail? = null,
    var artistRadios: MenuBaseDetail? = null,
    var topiaPlaylists1: ContainerMenuBaseDetail? = null,
    var topiaPlaylists2: ContainerMenuBaseDetail? = null,
    var topiaPlaylists3: ContainerMenuBaseDetail? = null,
    var topiaMusic1: ContainerMenuBaseDetail? = null,
    var topiaMusic2: ContainerMenuBaseDetail? = null
):BaseMenuItem()
