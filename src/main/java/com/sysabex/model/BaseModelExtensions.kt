/*
 * Turns search hits and media models into display strings and Album objects. Artist strings join
 * each non-null artist's name, using ", " for general display and "," for radio or ID3-style text.
 * The role-filtered variants look only at the first six artists.
 */
package com.sysabex.model

import com.sysabex.model.base.BaseMedia

/**
 * True for an explicit hit of any type except album and podcast.
 */
fun FastSearch.isExplicitVisibleExceptAlbumAndPodcast(): Boolean =
    !(this.type == "album" || this.type == "podcast") && this.extra.isExplicit()

/**
 * Gives "A,B - title", with artist names joined without spaces.
 */
fun BaseMedia.mimicId3() = "${this.toArtistNameRadioSong()} - ${this.name}"

fun FastSearch.toAlbumModel(): Album? {
    val album = Album()

    album.id = id
    album.name = label
    album.imagePath = imagePath
    album.releaseYear = extra?.albumyear
    album.isExplicit = extra?.isExplicit() ?: false

    // Returns null unless both the comma-separated artist id string and the artist name string are
    // present and non-empty.
    return if (extra?.artistid.isNullOrEmpty() || extra?.artistname.isNullOrEmpty()) null
    else {
        val delimiter = Regex(",")
        val artistsIds = delimiter.split(extra?.artistid!!, 0).filter { it.isNotEmpty() }
        // Names are split into at most as many parts as there are ids
        val artistNames = delimiter.split(extra?.artistname!!, artistsIds.size)

        // Ids and names are paired by position: ids "1,2" with names "A,B,C" give "A" and "B,C",
        // so the last artist keeps any extra commas.
        val artists = artistsIds.zip(artistNames).map {
            Artist().apply {
                this.id = it.first
                this.name = it.second
            }
        }

        album.artists = artists

        album
    }
}

fun BaseMedia.toArtistName() =
    toSingleArtistName(artists)

fun BaseMedia.toArtistNameRadioSong() = toSingleArtistNameRadioSong(artists)

/**
 * Only the first six non-null artists are checked for their role, so a featured artist in seventh
 * place is left out.
 */
fun BaseMedia.toFeaturedArtistName() = this.artists?.asSequence()
    ?.filterNotNull()
    ?.take(6)
    ?.filter {
        it.role != null && it.role == ArtistType.FEATURED_ARTIST.role
    }?.joinToString(",") { it.name } ?: ""

fun BaseMedia.toMainArtistName() = this.artists?.asSequence()
    ?.filterNotNull()
    ?.take(6)
    ?.filter {
        it.role != null && it.role == ArtistType.ARTIST.role
    }?.joinToString(",") { it.name } ?: ""

private fun toSingleArtistName(list: List<Artist>?): String {
    return list?.filterNotNull()?.joinToString(", ") {
        it.name
    }.orEmpty()
}

private fun toSingleArtistNameRadioSong(list: List<Artist>?): String {
    return list?.filterNotNull()?.joinToString(",") {
        it.name
    }.orEmpty()
}

fun Album.toArtistName() = toSingleArtistName(artists)
