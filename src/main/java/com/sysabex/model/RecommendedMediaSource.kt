/*
 * Pairs a content type with a content id; Parcelize generates the Parcelable code.
 */
package com.sysabex.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RecommendedMediaSource(
    val contentType: String,
    val contentId: String
) : Parcelable
