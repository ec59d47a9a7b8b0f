/*
 * Decides which offline, edit, share and publish modes a SybeTra gets. Building the class directly
 * leaves every field at NONE. The companion extension create() always grants OFFLINE_ALL. For the
 * other three fields it picks NONE when isLikedEpisodes() is true and the enabled mode otherwise.
 */
package com.sysabex.gncplay.view.fragment.mymusic.episodes.detail

import app.media3.EditMode
import app.media3.OfflineState
import app.media3.PublishMode
import app.media3.ShareMode
import com.sysabex.model.SybeTra
import app.extensions.isLikedEpisodes

data class SybeTraCapabilities(
    val offlineCapability: OfflineState = OfflineState.NONE,
    val editCapability: EditMode = EditMode.NONE,
    val shareCapability: ShareMode = ShareMode.NONE,
    val makePublicCapability: PublishMode = PublishMode.NONE
) {
    companion object {
        // Liked-episodes lists cannot be edited, shared or made public
        fun SybeTra.create(): SybeTraCapabilities {
            // isLikedEpisodes() is evaluated once per field, three times per call. For a
            // liked-episodes list, the result matches the defaults except for the offline field.
            return SybeTraCapabilities(
                offlineCapability = OfflineState.OFFLINE_ALL,
                editCapability = if (isLikedEpisodes()) {
                    EditMode.NONE
                } else {
                    EditMode.EDITABLE
                },
                shareCapability = if (isLikedEpisodes()) {
                    ShareMode.NONE
                } else {
                    ShareMode.SHAREABLE
                },
                makePublicCapability = if (isLikedEpisodes()) {
                    PublishMode.NONE
                } else {
                    PublishMode.PUBLICABLE
                })
        }
    }
}
