/*
 * Parcelable narrator record with id, name, optional description and like count.
 */
package com.sysabex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Narrators(
    val id: Long,
    val name: String,
    val description: String?,
    val likeCount: Long
) : Parcelable
