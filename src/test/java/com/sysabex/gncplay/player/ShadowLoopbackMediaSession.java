package com.sysabex.gncplay.player;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test wiring, not app code. Robolectric serves the system's media-session service as a no-op
 * proxy: what a MediaSession publishes goes nowhere, and a MediaController of its token (which
 * MediaControllerCompat wraps) answers getMetadata()/getExtras() only with what a test put on
 * ShadowMediaController, while its transport controls reach no session. This shadow, with
 * {@link ShadowLoopbackMediaController} and {@link ShadowLoopbackTransportControls}, stands in for
 * that service inside the one process, as Android joins them: the session keeps what it publishes
 * and its callback; a controller of the same token reads them, its transport controls are posted
 * to the session's callback on the session's handler, and the session's events reach the
 * controllers' callbacks on theirs. Use with
 * {@code @Config(shadows = {ShadowLoopbackMediaSession.class, ShadowLoopbackMediaController.class,
 * ShadowLoopbackTransportControls.class})}.
 */
@Implements(MediaSession.class)
public class ShadowLoopbackMediaSession extends ShadowMediaSession {

    /** Sessions by their token's binder (compared by identity: the binder is a proxy). */
    private static final Map<Object, ShadowLoopbackMediaSession> SESSIONS =
            Collections.synchronizedMap(new IdentityHashMap<>());

    /** Controller callbacks (with their handlers) by the token's binder, as controllers register them. */
    private static final Map<Object, List<Object[]>> CONTROLLER_CALLBACKS =
            Collections.synchronizedMap(new IdentityHashMap<>());

    @RealObject private MediaSession session;

    private MediaSession.Callback callback;
    private Handler handler;
    private MediaMetadata metadata;
    private Bundle extras;
    private PlaybackState playbackState;
    private List<MediaSession.QueueItem> queue;

    static ShadowLoopbackMediaSession forToken(MediaSession.Token token) {
        return token == null ? null : SESSIONS.get(ReflectionHelpers.getField(token, "mBinder"));
    }

    static void addControllerCallback(MediaSession.Token token, MediaController.Callback callback, Handler handler) {
        CONTROLLER_CALLBACKS.computeIfAbsent(ReflectionHelpers.getField(token, "mBinder"), k -> new ArrayList<>())
                .add(new Object[] {callback, handler != null ? handler : new Handler(Looper.getMainLooper())});
    }

    static void removeControllerCallback(MediaSession.Token token, MediaController.Callback callback) {
        List<Object[]> callbacks = CONTROLLER_CALLBACKS.get(ReflectionHelpers.getField(token, "mBinder"));
        if (callbacks != null) {
            callbacks.removeIf(entry -> entry[0] == callback);
        }
    }

    private void register() {
        SESSIONS.put(ReflectionHelpers.getField(session.getSessionToken(), "mBinder"), this);
    }

    @Implementation
    protected void setCallback(MediaSession.Callback callback, Handler handler) {
        register();
        this.callback = callback;
        this.handler = handler;
    }

    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
        register();
        this.metadata = metadata;
    }

    @Implementation
    protected void setExtras(Bundle extras) {
        register();
        this.extras = extras;
    }

    @Implementation
    protected void setPlaybackState(PlaybackState state) {
        register();
        this.playbackState = state;
    }

    @Implementation
    protected void setQueue(List<MediaSession.QueueItem> queue) {
        register();
        this.queue = queue;
    }

    @Implementation
    protected void sendSessionEvent(String event, Bundle extras) {
        List<Object[]> callbacks = CONTROLLER_CALLBACKS.get(ReflectionHelpers.getField(session.getSessionToken(), "mBinder"));
        if (callbacks == null) {
            return;
        }
        for (Object[] entry : new ArrayList<>(callbacks)) {
            MediaController.Callback callback = (MediaController.Callback) entry[0];
            ((Handler) entry[1]).post(() -> callback.onSessionEvent(event, extras));
        }
    }

    @Implementation
    protected void release() {
        CONTROLLER_CALLBACKS.remove(ReflectionHelpers.getField(session.getSessionToken(), "mBinder"));
        SESSIONS.remove(ReflectionHelpers.getField(session.getSessionToken(), "mBinder"));
    }

    MediaMetadata getMetadata() {
        return metadata;
    }

    Bundle getExtras() {
        return extras;
    }

    PlaybackState getPlaybackState() {
        return playbackState;
    }

    List<MediaSession.QueueItem> getQueue() {
        return queue;
    }

    /** Runs a transport control on the session's callback, on its handler (the main looper if none). */
    void dispatch(java.util.function.Consumer<MediaSession.Callback> command) {
        MediaSession.Callback target = callback;
        if (target == null) {
            return;
        }
        Handler on = handler != null ? handler : new Handler(Looper.getMainLooper());
        on.post(() -> command.accept(target));
    }
}
