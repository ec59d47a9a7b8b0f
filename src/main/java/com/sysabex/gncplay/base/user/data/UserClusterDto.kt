/*
 * Pairs a private nullable user id with a list of Cluster entries as a Parcelable, compared and
 * hashed by both fields.
 */
package com.sysabex.gncplay.base.user.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class UserClusterDto (private val userId: String? = null, val userCluster: List<Cluster?>? = null) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserClusterDto) return false

        if (userId != other.userId) return false
        if (userCluster != other.userCluster) return false

        return true
    }

    override fun hashCode(): Int {
        // The id hash times 31 plus the list hash, each null counting as 0, so the result agrees
        // with equals.
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (userCluster?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserClusterDto(userId=$userId, userCluster=$userCluster)"
    }
}
