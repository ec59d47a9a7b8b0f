/*
 * Three-state feature flag that Gson maps from the JSON values "0", "1" and "99".
 */
package com.sysabex.gncplay.base.capability.data

import com.google.gson.annotations.SerializedName

enum class FeatureCapability {
    @SerializedName("0")
    NOT_AVAILABLE,

    @SerializedName("1")
    AVAILABLE,

    @SerializedName("99")
    LOADING
}
