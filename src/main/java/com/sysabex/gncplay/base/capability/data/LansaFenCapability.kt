/*
 * Four-state capability that adds PARTIAL_AVAILABLE between "0" and "2", with "99" meaning
 * LOADING.
 */
package com.sysabex.gncplay.base.capability.data

import com.google.gson.annotations.SerializedName

enum class LansaFenCapability {
    @SerializedName("0")
    NOT_AVAILABLE,

    @SerializedName("1")
    PARTIAL_AVAILABLE,

    @SerializedName("2")
    AVAILABLE,

    @SerializedName("99")
    LOADING
}
