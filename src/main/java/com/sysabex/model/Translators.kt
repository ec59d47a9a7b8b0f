/*
 * Parcelable translator record whose parcel code @Parcelize generates from the constructor
 * properties.
 */
package com.sysabex.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Translators(
    val id: Long,
    val name: String,
    val description: String?,
    val likeCount: Long,
) :
    Parcelable
