/*
 * Menu item holding ten non-null BaseMenuItem children, each required at construction; as a data
 * class, equality compares all ten.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class ArtistPage(
    val songs: BaseMenuItem,
    val videos: BaseMenuItem,
    val artistRadiobutton: BaseMenuItem,
    val popularList: BaseMenuItem,
    val albums: BaseMenuItem,
    val appearsOn: BaseMenuItem,
    val relatedArtist: BaseMenuItem,
    val playlist: BaseMenuItem,
    val videoList: BaseMenuItem,
    val featuredAlbum: BaseMenuItem,
) : BaseMenuItem()
