/*
 * Holds a user's profile, with each field tied to a JSON key through Gson's SerializedName.
 * Equality, hashing and the string form cover all nine fields. A shared instance with userId -1
 * serves as the empty profile, and isEmpty detects it.
 */
package com.sysabex.model.profile

import com.google.gson.annotations.SerializedName

class Profile(
    @SerializedName("userId")
    val userId: Long,

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("userName")
    val userName: String? = "",

    @SerializedName("imageUrl")
    val imageUrl: String? = "",

    @SerializedName("followerCount")
    val followerCount: Int = 0,

    @SerializedName("followingCount")
    val followingCount: Int = 0,

    @SerializedName("relationStatus")
    val relationStatus: Int = 0,

    @SerializedName("playlistCount")
    val playlistCount: Int = 0,

    @SerializedName("isSameTerritory")
    val isSameTerritory: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Profile) return false

        if (userId != other.userId) return false
        if (name != other.name) return false
        if (userName != other.userName) return false
        if (imageUrl != other.imageUrl) return false
        if (followerCount != other.followerCount) return false
        if (followingCount != other.followingCount) return false
        if (relationStatus != other.relationStatus) return false
        if (playlistCount != other.playlistCount) return false
        if (isSameTerritory != other.isSameTerritory) return false

        return true
    }

    /**
     * Checks only the id, so any profile with userId -1 counts as empty, not just the shared
     * instance; all other fields are ignored.
     */
    fun isEmpty(): Boolean {
        return userId == -1L
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        // Null strings contribute 0, which keeps the hash consistent with equals, since equals
        // treats two nulls as equal.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + followerCount
        result = 31 * result + followingCount
        result = 31 * result + relationStatus
        result = 31 * result + playlistCount
        // For example, true adds Boolean's hash of 1231 and false adds 1237 to the running total.
        result = 31 * result + isSameTerritory.hashCode()
        return result
    }

    override fun toString(): String {
        return "Profile(userId=$userId, name=$name, userName=$userName, imageUrl=$imageUrl, " +
            "followerCount=$followerCount, followingCount=$followingCount, relationStatus=$relationStatus, " +
            "playlistCount=$playlistCount, isSameTerritory=$isSameTerritory)"
    }

    companion object {
        /**
         * Built with the remaining defaults: empty strings, zero counts and a false territory
         * flag; getEmpty returns this same object on every call.
         */
        private val EMPTY = Profile(-1L)
        fun getEmpty() = EMPTY
    }
}
