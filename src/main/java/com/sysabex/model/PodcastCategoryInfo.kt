/*
 * Parcelable category entry holding display text, a displayOrder number, and image and icon paths.
 */
package com.sysabex.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PodcastCategoryInfo(
    val id: Int,
    val categoryText: String,
    val displayOrder: Int,
    val imagePath: String,
    val iconPath: String
) : Parcelable
