/*
 * Immutable Parcelable mood record whose fields all have defaults, allowing construction with no
 * arguments.
 */
package com.sysabex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Mood(
    val id: String = "",
    val type: Int = 0,
    val imageName: String = "",
    val name: String = "",
    val holder: String = "",
    val imagePath: String = "",
    val iconPath: String = ""
) : Parcelable
