/*
 * Pairs a nullable playlist id with a list of Cluster entries. The id is private, so outside this
 * class it shows up only in equality, hashing and toString.
 */
package com.sysabex.gncplay.base.user.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class PlaylistClusterDto(private val playlistId: String? = null, val playlistCluster: List<Cluster?>? = null) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistClusterDto) return false

        if (playlistId != other.playlistId) return false
        if (playlistCluster != other.playlistCluster) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field's hash, with null counting as 0, is folded in with the usual 31 multiplier,
        // so equal id and list give an equal hash.
        var result = playlistId?.hashCode() ?: 0
        result = 31 * result + (playlistCluster?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlaylistClusterDto(playlistId=$playlistId, playlistCluster=$playlistCluster)"
    }
}
