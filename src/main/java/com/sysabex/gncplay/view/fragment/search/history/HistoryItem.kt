/*
 * Stores a picked search result as a Room row, keyed by id, that Gson can also serialize. The
 * companion factory turns a search result into an entry, rejecting results without an id or type
 * and linking episodes to their podcast. Equality and hashing use only id and type, so entries
 * that differ in name, time or search text still compare equal.
 */
package com.sysabex.gncplay.view.fragment.search.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.media4.MediaType
import com.google.gson.annotations.SerializedName
import com.sysabex.model.FastSearch

/**
 * created_at defaults to the construction time in milliseconds, so each entry the factory builds
 * is stamped when it is made.
 */
@Entity
class HistoryItem(
    @PrimaryKey
    @ColumnInfo
    @SerializedName("id") val id: String,
    @ColumnInfo
    @SerializedName("name") val name: String?,
    @ColumnInfo
    @SerializedName("type") val type: String?,
    @ColumnInfo
    @SerializedName("imageUrl") val imageUrl: String?,
    @ColumnInfo
    @SerializedName("searchText") val searchText: String?,
    @ColumnInfo
    @SerializedName("created") var created_at: Long = System.currentTimeMillis(),
    @ColumnInfo
    @SerializedName("parentId") var parentId: String? = null,
    @ColumnInfo
    @SerializedName("isExplicit") val isExplicit: Boolean = false
) {
    companion object {
        /** Builds a history entry from a search result; null when its id or type is missing. */
        fun fromFastSearch(search: FastSearch?, searchText: String?): HistoryItem? {
            if (search?.id.isNullOrEmpty() || search?.type.isNullOrEmpty()) return null
            // The check above rules out a null search, so the non-null assertions below cannot
            // throw.
            return HistoryItem(
                id = search!!.id,
                name = search.label,
                type = search.type,
                imageUrl = search.imagePath,
                searchText = searchText,
                isExplicit = search.extra.isExplicit
            ).also {
                // Only episodes get a parentId, taken from the podcast id; every other type keeps
                // null.
                if (search.type == MediaType.EPISODE.type) it.parentId = search.extra.podcastId
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HistoryItem

        if (id != other.id) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Matches equals by combining the id hash and the type hash with multiplier 31; a null type
     * counts as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "HistoryItem(id=$id, name=$name, type=$type, imageUrl=$imageUrl, searchText=$searchText, " +
            "created_at=$created_at, parentId=$parentId, isExplicit=$isExplicit)"
}
