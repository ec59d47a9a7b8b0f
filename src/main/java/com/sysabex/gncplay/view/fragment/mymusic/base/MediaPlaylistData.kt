/*
 * Holds the state passed between playlist screens: a media count, a playlist type, an operation,
 * optional playlist, video playlist and SybeTra objects, and a media list. Every field has a
 * default, so callers set only what they need, and @Parcelize generates the Parcel code so an
 * instance can travel in a Bundle.
 */
package com.sysabex.gncplay.view.fragment.mymusic.base

import android.os.Parcel
import android.os.Parcelable
import com.sysabex.model.SybeTra
import com.sysabex.model.Playlist
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.BaseMedia
import kotlinx.parcelize.Parcelize
import app.playlist7.PlaylistOperation
import app.playlist7.PlaylistType

/**
 *
 * @param mediaPlayListCount : Playlistlerin medya sayılarını direk olarak bu field üzerinden set edebiliyoruz.
 *
 */
@Parcelize
data class MediaPlaylistData(
    val mediaPlayListCount: Int = 0,
    val mediaPlayListType: PlaylistType = PlaylistType.NONE,
    val operationType: PlaylistOperation = PlaylistOperation.NONE,
    val playlist: Playlist? = null,
    val videoPlaylist: VideoPlayList? = null,
    val sybeTra: SybeTra? = null,
    val suggestedMediaList: List<BaseMedia> = emptyList()
) : Parcelable {

    companion object {
        /**
         * Sadece medya sayısı, playlist türü ve operasyon tipi ile bir MediaPlaylistData oluşturur.
         */
        @JvmStatic
        fun create(
            mediaPlayListCount: Int,
            mediaPlayListType: PlaylistType,
            operationType: PlaylistOperation,
        ) = MediaPlaylistData(
            mediaPlayListCount = mediaPlayListCount,
            mediaPlayListType = mediaPlayListType,
            operationType = operationType
        )
    }
}
