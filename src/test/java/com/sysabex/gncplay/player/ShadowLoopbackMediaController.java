/*
 * Makes a MediaController read metadata, extras, playback state and queue from the loopback
 * session that holds its token, looked up again on each call. When no such session is registered,
 * the first three reads fall back to Robolectric's ShadowMediaController. Callbacks are kept both
 * by the parent shadow and in the session's static map keyed by the token, so the session's
 * sendSessionEvent reaches them. Unregistering removes a callback from both places.
 */
package com.sysabex.gncplay.player;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;

/**
 * Test wiring (see {@link ShadowLoopbackMediaSession}): a controller reads what the session of its
 * token published (for a token of no such session it answers as Robolectric's shadow does), and
 * its callbacks hear that session's events.
 */
@Implements(MediaController.class)
public class ShadowLoopbackMediaController extends ShadowMediaController {

    /**
     * Robolectric injects the controller this shadow stands for, which supplies the token.
     */
    @RealObject private MediaController controller;

    private ShadowLoopbackMediaSession session() {
        // The result is null until a session with this token has called one of its setters, and
        // again after release.
        return ShadowLoopbackMediaSession.forToken(controller.getSessionToken());
    }

    @Implementation
    @Override
    protected MediaMetadata getMetadata() {
        ShadowLoopbackMediaSession session = session();
        return session != null ? session.getMetadata() : super.getMetadata();
    }

    @Implementation
    @Override
    protected Bundle getExtras() {
        ShadowLoopbackMediaSession session = session();
        return session != null ? session.getExtras() : super.getExtras();
    }

    @Implementation
    @Override
    protected PlaybackState getPlaybackState() {
        ShadowLoopbackMediaSession session = session();
        return session != null ? session.getPlaybackState() : super.getPlaybackState();
    }

    @Implementation
    protected List<MediaSession.QueueItem> getQueue() {
        ShadowLoopbackMediaSession session = session();
        // Unlike the other reads, this one has no parent fallback: with no session it answers
        // null.
        return session != null ? session.getQueue() : null;
    }

    @Implementation
    @Override
    protected void registerCallback(MediaController.Callback callback, Handler handler) {
        super.registerCallback(callback, handler);
        // A null handler is replaced by one on the main looper, so session events are posted
        // there.
        ShadowLoopbackMediaSession.addControllerCallback(controller.getSessionToken(), callback, handler);
    }

    @Implementation
    @Override
    protected void unregisterCallback(MediaController.Callback callback) {
        super.unregisterCallback(callback);
        // Entries are matched by identity, so only this exact callback object is removed.
        ShadowLoopbackMediaSession.removeControllerCallback(controller.getSessionToken(), callback);
    }
}
