package com.sysabex.gncplay.feedOffline.old

import com.google.gson.annotations.SerializedName

/**
 * Old, not migrated yet listen event data class
 */
data class OldFeed(
        @SerializedName("songId")
        val songId: String?,
        @SerializedName("time")
        val time: String?
)
