/*
 * Bundles an integer action code and a list of option menu entries with optional media, playlist,
 * artist, podcast, sharing and player payloads into one Parcelable value. Every property has a
 * default, so a caller sets only what its case needs, and the rest stay null, empty, false or
 * PlaylistType.NONE.
 */
package com.sysabex.gncplay.view.fragment.moreoptions.base

import android.os.Parcelable
import androidx.annotation.Keep
import app.playlist7.PlaylistType
import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.gncplay.player.PlayerSpeed
import com.sysabex.gncplay.wrapper.ShareWrapper
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.AudioBook
import com.sysabex.model.SybeTra
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast
import com.sysabex.model.ShareUrlItem
import com.sysabex.model.TimeLineItem
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.BaseMedia
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcel code from the constructor properties, and Keep stops code shrinking
 * from removing or renaming the class. The var properties can be reassigned after construction,
 * and they still count in equals, hashCode and copy.
 */
@Keep
@Parcelize
data class MoreOptionsData(
    val action: Int = 0,
    val optionActionMenuList: List<OptionActionMenu> = ArrayList(),

    var media: BaseMedia? = null,
    var mediaList: List<BaseMedia>? = null,
    var mediaDataSource: MediaDataSource? = null,
    var radioSong: BaseMedia? = null,
    var playerSpeed: PlayerSpeed? = null,
    var lyricsImagePath: String? = null,
    var lyricsDominantColor: String? = null,
    var shareWrapper: ShareWrapper? = null,
    var playlist: Playlist? = null,
    val album: Album? = null,
    val artist: Artist? = null,
    val artistList: List<Artist> = emptyList(),
    val videoPlaylist: VideoPlayList? = null,
    val podcast: Podcast? = null,
    val timeLineItem: TimeLineItem? = null,
    val shareUrlItem: ShareUrlItem? = null,
    var sybeTra: SybeTra? = null,
    val isPublic: Boolean = false,
    val mediaPlayListType: PlaylistType = PlaylistType.NONE,
    val artistBio: String? = null,
    val audiobook: AudioBook? = null
) : Parcelable
