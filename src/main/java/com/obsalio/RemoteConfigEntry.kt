package com.obsalio

import com.google.gson.annotations.SerializedName

/**
 * One remote config value as the server sends it.
 */
class RemoteConfigEntry {
    @SerializedName("v")
    var value: String? = null
}
