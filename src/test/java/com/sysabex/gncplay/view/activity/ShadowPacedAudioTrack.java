package com.sysabex.gncplay.view.activity;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Test wiring, not app code: an AudioTrack whose sound plays as time passes, as a device's does. Robolectric's counts
 * every frame written as played, so the session's player took a song as ended as soon as it had read it: songs went by
 * within a fraction of a second, one after another, and now and then the player stayed buffering the list's last one.
 * Here the play head moves with the wall clock (the one the player reckons its position by between two reads) while
 * the track plays, up to what was written; a pause holds it and a flush (a seek) sets it back to the start.
 */
@Implements(AudioTrack.class)
public class ShadowPacedAudioTrack extends ShadowAudioTrack {

    @RealObject private AudioTrack track;
    /** Frames played before the current start. */
    private long playedFrames;
    /** The wall clock's time of the current start, or -1 while the track does not play. */
    private long startedAt = -1;

    @Implementation
    protected void native_start() {
        if (startedAt < 0) startedAt = now();
    }

    @Implementation
    protected void native_pause() {
        playedFrames = played();
        startedAt = -1;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedFrames = 0;
        if (startedAt >= 0) startedAt = now();
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) Math.min(super.getPlaybackHeadPosition(), played());
    }

    private long played() {
        return playedFrames + (startedAt < 0 ? 0 : (now() - startedAt) * track.getSampleRate() / 1000);
    }

    private static long now() {
        return System.nanoTime() / 1_000_000;
    }
}
