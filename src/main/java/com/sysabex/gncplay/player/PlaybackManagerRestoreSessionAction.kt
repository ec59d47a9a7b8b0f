/*
 * Restores session state from a bundle. It clears queue metadata and reapplies the saved repeat
 * mode. If a current item exists, it also refreshes that item's recommendations and may
 * re-announce a radio track.
 */
package com.sysabex.gncplay.player

import android.os.Bundle
import android.text.TextUtils
import app.language.isOne
import kotlinx.coroutines.launch

class PlaybackManagerRestoreSessionAction(private val manager: PlaybackManager, private val bundle: Bundle, private val allowRadio: Boolean) : () -> Unit {
    override fun invoke() {
        manager.queueManager.clearMetadata()
        // Bundle.getInt returns 0 when the key is absent.
        manager.queueManager.setRepeatMode(bundle.getInt("session.extra.repeat.mode"))
        val current = manager.queueManager.getCurrentItem()
        if (current != null) {
            // The refresh is launched in the service scope so this suspending call does not block
            // the callback.
            manager.serviceScope.launch { manager.recommendManager.refreshRecommendedMedia(current) }

            val radioId = bundle.getString("session.extra.radio.id3")
            val radioSongId = bundle.getString("session.extra.radio.radioSongId")
            val isExplicit = bundle.getLong("session.extra.radio.isExplicit")
            // Radio state is replayed only when radio is allowed and a non-empty radio id was
            // saved; an absent explicit flag reads as 0.
            if (allowRadio && !TextUtils.isEmpty(radioId))
                manager.onTrackChanged(radioId, radioSongId, isExplicit.isOne())
        }
    }
}
