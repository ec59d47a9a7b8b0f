/*
 * Holds an optional list of possibly null Cluster entries as a Parcelable, with equality based
 * only on that list.
 */
package com.sysabex.gncplay.base.user.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class ArtistClusterDto (val clusterList: List<Cluster?>? = null) : Parcelable {
    override fun toString(): String {
        return "ArtistClusterDto(clusterList=$clusterList)"
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, which agrees with equals treating two null lists as equal.
        return clusterList?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArtistClusterDto) return false

        if (clusterList != other.clusterList) return false

        return true
    }
}
