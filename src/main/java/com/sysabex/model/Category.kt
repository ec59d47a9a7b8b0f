/*
 * Parcelable pairing of a numeric category id with its description.
 */
package com.sysabex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(
    val categoryId: Int,
    val description: String
) : Parcelable
