package com.sysabex.gncplay.view.activity;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;

import com.sysabex.gncplay.player.ShadowLoopbackMediaSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test wiring, not app code: {@link ShadowLoopbackMediaSession}, and the metadata the session publishes reaches the
 * controllers' callbacks (onMetadataChanged, on their handlers), as Android delivers it. MainActivity turns it into the
 * player's metadata broadcasts. Use in place of ShadowLoopbackMediaSession, with its controller and transport controls.
 */
@Implements(MediaSession.class)
public class ShadowLoopbackMetadataSession extends ShadowLoopbackMediaSession {

    @RealObject private MediaSession session;

    @Implementation
    @Override
    protected void setMetadata(MediaMetadata metadata) {
        super.setMetadata(metadata);
        Map<Object, List<Object[]>> all =
                ReflectionHelpers.getStaticField(ShadowLoopbackMediaSession.class, "CONTROLLER_CALLBACKS");
        List<Object[]> callbacks = all.get(ReflectionHelpers.getField(session.getSessionToken(), "mBinder"));
        if (callbacks == null) {
            return;
        }
        for (Object[] entry : new ArrayList<>(callbacks)) {
            MediaController.Callback callback = (MediaController.Callback) entry[0];
            ((Handler) entry[1]).post(() -> callback.onMetadataChanged(metadata));
        }
    }
}
