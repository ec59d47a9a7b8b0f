/*
 * Parcelable notification whose fields are mapped through Gson serialized names.
 */
package com.sysabex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FizyNotification(

    @SerializedName("id")
    val id: Long = -1,

    @SerializedName("url")
    val url: String = "",

    @SerializedName("isCloseable")
    val isCloseable: Boolean = true,

    @SerializedName("priority")
    val priority: Int = -1

) : Parcelable {
    /**
     * Both defaults must be replaced, so an item with id -1 or an empty url counts as invalid.
     */
    fun isValid(): Boolean {
        return id != -1L && url.isNotEmpty()
    }
}
