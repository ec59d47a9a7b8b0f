/*
 * Parcelable item mapped from JSON by Gson; every field is nullable.
 */
package com.sysabex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TrendingSearch(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("imagePath") val imagePath: String?,
) : Parcelable {
    /**
     * The item counts as valid only when id and type hold non-blank text, while name and imagePath
     * may still be null.
     */
    fun isValid(): Boolean {
        return !id.isNullOrBlank() && !type.isNullOrBlank()
    }
}
