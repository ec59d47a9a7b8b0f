/*
 * Bundles ten separate menu entries for an artist screen into one parcelable menu item, each
 * section kept as its own BaseMenuItem.
 */
package com.sysabex.model.menu

import kotlinx.android.parcel.Parcelize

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
    val featuredAlbum: BaseMenuItem
) : BaseMenuItem() {

}
