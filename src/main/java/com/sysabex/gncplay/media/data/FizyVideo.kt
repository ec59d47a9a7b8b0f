/*
 * Carries one video's metadata and hands the fields every media kind shares to FizyMedia, fixing
 * the kind to Video.
 */
package com.sysabex.gncplay.media.data

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only these constructor properties; on unparceling, the constructor call
 * rebuilds the FizyMedia state from them.
 */
@Parcelize
data class FizyVideo (
        val mediaId: String,
        val mediaName: String,
        val streamingUrl: String,
        val imageUrl: String,
        val mediaSourceData: MediaSourceData,
        val streamCode: Int,
        val shuffleType: Int,
        val artistId: String,
        val artistName: String,
        val relatedMediaId: String,
        val isExclusive: Boolean,
        val mainArtistName: String,
        val featuredArtistName: String

) : FizyMedia(mediaId, mediaName, MediaTypes.MediaKindType.Video, streamingUrl, imageUrl, mediaSourceData, streamCode, shuffleType), Parcelable, Serializable
