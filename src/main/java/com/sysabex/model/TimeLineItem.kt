/*
 * Parcelable value of an image path, text and deep link; only imagePath can be reassigned after
 * construction.
 */
package com.sysabex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeLineItem(
    var imagePath:String,
    val text: String,
    val deepLink: String
): Parcelable
