/*
 * Parcelable playlist entry that can be passed between Android components; Gson fills
 * mobileImageUrl from the JSON "imagePath" key.
 */
package com.sysabex.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class BasicPlaylistItem(
    @SerializedName("imagePath")
    val mobileImageUrl: String,
    val name: String,
    val id: String,
    val type: String
) : Parcelable
