/*
 * Gson reads and writes these statuses as the string codes "0" to "3" rather than constant names.
 */
package com.sysabex.model

import com.google.gson.annotations.SerializedName

enum class AudioBookListeningStatus {
    @SerializedName("0")
    NOT_STARTED,
    @SerializedName("1")
    CONTINUES,
    @SerializedName("2")
    NATURAL_COMPLETED,
    @SerializedName("3")
    MARKED_COMPLETED,
}
