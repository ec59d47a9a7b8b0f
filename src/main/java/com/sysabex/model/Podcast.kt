/*
 * Parcelable podcast record whose category list can be flattened into comma-joined id or name
 * strings.
 */
package com.sysabex.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Podcast(
    val id: Long,
    val name: String,
    val description: String,
    val imageUrl: String,
    val publisher: String? = "",
    val episodeCount: Int = 0,
    val isNotified: Boolean,
    val isLiked: Boolean,
    val episodes: List<Episode?>?,
    val categoryList: List<Category>?,
    val isExplicit: Boolean? = false
) : Parcelable {

    /**
     * Comma-joins category ids, so ids 3 and 7 give "3,7"; a null list yields "".
     */
    fun getCategoryIdList(): String {
        return categoryList?.joinToString(",") { it.categoryId.toString() } ?: ""
    }

    /**
     * Joins descriptions the same way; an empty or null list gives "".
     */
    fun getCategoryNameList(): String {
        return categoryList?.joinToString(",") { it.description } ?: ""
    }
}
