package com.sysabex.gncplay.player

import android.os.Bundle
import android.text.TextUtils
import app.language.isOne

class PlaybackManagerRestoreSessionAction(private val manager: PlaybackManager, private val bundle: Bundle, private val allowRadio: Boolean) : () -> Unit {
    override fun invoke() {
        manager.queueManager.clear()
        // getInt returns 0 when the repeat mode key is absent.
        manager.queueManager.setRepeatMode(bundle.getInt("session.extra.repeat.mode"))
        if (manager.queueManager.getCurrent() != null) {
            manager.recommendManager.refresh()
            manager.recommendManager.reset()

            val radioId = bundle.getString("session.extra.radio.id3")
            val radioSongId = bundle.getString("session.extra.radio.radioSongId")
            val isExplicit = bundle.getLong("session.extra.radio.isExplicit")
            // A track change is reported only when radio is allowed and a radio id is present.
            if (allowRadio && !TextUtils.isEmpty(radioId))
                manager.onTrackChanged(radioId, radioSongId, isExplicit.isOne())
        }
    }
}
