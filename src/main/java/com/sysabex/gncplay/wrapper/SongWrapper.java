/*
 * Wraps a BaseMedia together with a deprecated cache state that starts as STATE_STREAM. Both id
 * accessors return null when no media is wrapped rather than throwing.
 */
package com.sysabex.gncplay.wrapper;

import com.sysabex.model.base.BaseMedia;

public class SongWrapper {
    public static final int STATE_STREAM = -1;
    public static final int STATE_QUEUED = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_CACHED = 2;

    @Deprecated
    @songCacheState
    private int currentSongState = STATE_STREAM;
    private BaseMedia song;

    public SongWrapper(BaseMedia song) {
        this.song = song;
    }

    @Deprecated
    @songCacheState
    public int getCurrentSongState() {
        return currentSongState;
    }

    @Deprecated
    public void setCurrentSongState(@songCacheState int currentSongState) {
        this.currentSongState = currentSongState;

    }

    public String getId() {
        return song != null ? song.getId() : null;
    }

    public String getUniqCacheId() {
        return song != null ? song.getUniqueCacheId() : null;
    }

    public BaseMedia getSong() {
        return song;
    }

    /**
     * A marker annotation with no members; it names none of the STATE_ constants, so it documents
     * the intended values without restricting them.
     */
    public @interface songCacheState {

    }
}
