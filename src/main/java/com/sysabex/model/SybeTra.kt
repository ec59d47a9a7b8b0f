/*
 * Packs this record and its User into a Parcel through Parcelize, so the parcel holds every
 * constructor property.
 */
package com.sysabex.model

import android.os.Parcelable
import com.sysabex.gncplay.base.user.data.User
import kotlinx.parcelize.Parcelize

@Parcelize
data class SybeTra(
        val id: Long,
        val name: String,
        val description: String,
        var episodeCount: Int,
        val imageUrl: String,
        val isPublic: Boolean,
        val user: User,
        val likeCount: Int,
        val type: String,
        val isEpisodeInPlaylist: Boolean = false,
        val isImageUploadedByUser: Boolean = false
) : Parcelable {
    /**
     * The string is rebuilt on every read, so 42 gives "42".
     */
    val idAsString: String
        get() = id.toString()
}
