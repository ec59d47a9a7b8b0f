package com.sysabex.gncplay.feedOffline.old

import com.google.gson.annotations.SerializedName

/**
 * Old, not migrated yet offline feed data class of a user
 */
data class OldOfflineFeed(
        @SerializedName("userId")
        val userId: String?,
        @SerializedName("listenEvents")
        val listenEvents: ArrayList<OldFeed>?
)
