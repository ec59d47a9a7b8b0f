/*
 * Parcelable genre that pairs a numeric id with its name.
 */
package com.sysabex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Genres(
    val id: Long,
    val name: String
) : Parcelable
