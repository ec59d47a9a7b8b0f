/*
 * Replaces each transport command of a MediaController under Robolectric with a lambda that calls
 * the matching MediaSession.Callback method, and passes it to one shared send step. send finds the
 * controller that owns these controls and looks up the shadowed session registered for that
 * controller's session token. It then hands the lambda to that session. Arguments such as a media
 * id, a position or extras are captured in the lambda and reach the callback only when the session
 * runs it.
 */
package com.sysabex.gncplay.player;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;

import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test wiring (see {@link ShadowLoopbackMediaSession}): a controller's transport controls reach the
 * callback of the session of its token, posted on the session's handler as the system posts them.
 */
@Implements(MediaController.TransportControls.class)
public class ShadowLoopbackTransportControls {

    /**
     * Robolectric injects here the real TransportControls instance that this shadow stands in for.
     */
    @RealObject private MediaController.TransportControls controls;

    private void send(Consumer<MediaSession.Callback> command) {
        // TransportControls is an inner class of MediaController, so its outer-instance field
        // this$0 yields the controller that created it; that controller's token is what ties these
        // controls to a session.
        MediaController controller = ReflectionHelpers.getField(controls, "this$0");
        ShadowLoopbackMediaSession session = ShadowLoopbackMediaSession.forToken(controller.getSessionToken());
        // A token with no registered session turns the command into a silent no-op instead of an
        // error.
        if (session != null) {
            session.dispatch(command);
        }
    }

    @Implementation
    protected void play() {
        send(MediaSession.Callback::onPlay);
    }

    @Implementation
    protected void playFromMediaId(String mediaId, Bundle extras) {
        // The media id and extras are captured now but reach onPlayFromMediaId only when the
        // session dispatches the lambda.
        send(callback -> callback.onPlayFromMediaId(mediaId, extras));
    }

    @Implementation
    protected void skipToQueueItem(long id) {
        send(callback -> callback.onSkipToQueueItem(id));
    }

    @Implementation
    protected void pause() {
        send(MediaSession.Callback::onPause);
    }

    @Implementation
    protected void stop() {
        send(MediaSession.Callback::onStop);
    }

    @Implementation
    protected void seekTo(long position) {
        send(callback -> callback.onSeekTo(position));
    }

    @Implementation
    protected void rewind() {
        send(MediaSession.Callback::onRewind);
    }

    @Implementation
    protected void fastForward() {
        send(MediaSession.Callback::onFastForward);
    }

    @Implementation
    protected void playFromSearch(String query, Bundle extras) {
        send(callback -> callback.onPlayFromSearch(query, extras));
    }

    @Implementation
    protected void skipToNext() {
        send(MediaSession.Callback::onSkipToNext);
    }

    @Implementation
    protected void skipToPrevious() {
        send(MediaSession.Callback::onSkipToPrevious);
    }

    @Implementation
    protected void sendCustomAction(String action, Bundle args) {
        send(callback -> callback.onCustomAction(action, args));
    }
}
