/*
 * Video access level that Gson maps from "0" to "2", with "99" marking LOADING.
 */
package com.sysabex.gncplay.base.capability.data

import com.google.gson.annotations.SerializedName

enum class VideoCapability {
    @SerializedName("0")
    NONE,

    @SerializedName("1")
    NORMAL,

    @SerializedName("2")
    EXCLUSIVE,

    @SerializedName("99")
    LOADING
}
