/*
 * Holds one episode's fields in a Parcelable data class, so Parcelize writes every constructor
 * property into a Parcel, including the nested podcast objects. The two getters are not stored and
 * are recomputed from type and episodeType.
 */
package com.sysabex.model

import android.annotation.SuppressLint
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@SuppressLint("ParcelCreator")
@Parcelize
data class Episode(
        var id: Long,
        var name: String,
        var streamingUrl: String,
        var imageUrl: String,
        var description: String,
        var publishDate: Long,
        var duration: Int,
        var type: Int,
        var episodeType: String,
        var isLiked: Boolean,
        var lastListeningSecond: Int = 0,
        var lastListeningTime: Long = 0,
        var podcastId: Long,
        var podcast: Podcast? = null,
        var videoPodcast: VideoPodcast?,
        val isExplicit: Boolean? = false
): Parcelable {
        /**
         * Only a type of 0 counts as audio; every other value reads as false.
         */
        val isAudio: Boolean
                get() = type == 0
        /**
         * The match is exact and case-sensitive, so "Trailer" gives false.
         */
        val isTrailer: Boolean
                get() = episodeType == "trailer"
}
