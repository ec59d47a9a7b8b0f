/*
 * Wraps one media item so it can be looked up by its id or cache id, and carries a deprecated
 * integer cache state.
 */
package com.sysabex.gncplay.old;

import com.sysabex.model.base.BaseMedia;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SongWrapper {

	/**
	 * Source retention means this marker only tags state values in source; it has no effect at run
	 * time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface songCacheState {}

	public static final int STATE_STREAM = -1;
	public static final int STATE_QUEUED = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_CACHED = 2;
	/**
	 * Starts as STATE_STREAM (-1) until setCurrentSongState is called.
	 */
	@Deprecated
	private @songCacheState int currentSongState = STATE_STREAM;

	private BaseMedia song;

	public SongWrapper(BaseMedia song) {
		this.song = song;
	}

	@Deprecated
	public int getCurrentSongState() {
		return currentSongState;
	}

	/**
	 * With no media wrapped this returns null, so PlaylistWrapper.addSongs would store such
	 * wrappers under a single null key.
	 */
	public String getId() {
		return song != null ? song.getId() : null;
	}

	public BaseMedia getSong() {
		return song;
	}

	public String getUniqCacheId() {
		return (song != null) ? song.getUniqueCacheId() : null;
	}

	/**
	 * Şarkı durumunu ayarlar
	 *
	 * @param currentSongState - Şarkı durumu
	 */
	@Deprecated
	public void setCurrentSongState(@songCacheState int currentSongState) {
		this.currentSongState = currentSongState;
	}

}
