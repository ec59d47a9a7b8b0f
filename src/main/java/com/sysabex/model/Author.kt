/*
 * Carries an author's id, name, optional description and like count between Android components as
 * a Parcelable.
 */
package com.sysabex.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Author(
    val id: Long,
    val name: String,
    val description: String?,
    val likeCount: Long
) : Parcelable
