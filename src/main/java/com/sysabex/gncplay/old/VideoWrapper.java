/*
 * Wraps one media item as a video, exposes its id, and orders wrappers by that id string; it also
 * holds a deprecated state value.
 */
package com.sysabex.gncplay.old;

import com.sysabex.model.Video;
import com.sysabex.model.base.BaseMedia;

public class VideoWrapper implements Comparable<VideoWrapper> {

	public static final int STATE_STREAM = -1;
	public static final int STATE_QUEUED = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_CACHED = 2;
	@Deprecated
	private int currentVideoState = STATE_STREAM;

	private BaseMedia video;

	/**
	 *
	 * @param video
	 *            - Sarmalanan video bilgisi
	 */
	public VideoWrapper(BaseMedia video) {
		this.video = video;
	}

	@Deprecated
	public int getCurrentVideoState() {
		return currentVideoState;
	}

	public String getId() {
		// There is no null guard here, so a wrapper built with null media throws
		// NullPointerException when its id is read.
		return video.getId();
	}

	public BaseMedia getVideo() {
		return video;
	}

	/**
	 * Video durumunu ayarlar
	 *
	 * @param currentVideoState
	 *            - Video durumu
	 */
	@Deprecated
	public VideoWrapper setCurrentVideoState(int currentVideoState) {
		// Returning this lets a state change be chained onto construction.
		this.currentVideoState = currentVideoState;
		return this;
	}

	@Override
	public int compareTo(VideoWrapper other) {
		// Ordering follows natural String order of ids, e.g. "a" against "b" gives a negative
		// value and equal ids give 0.
		if (getId().equals(other.getId())) {
			return 0;
		} else if (getId() == other.getId())
			return 0;
		else
			return getId().compareTo(other.getId());
	}

	/**
	 * Only a Video is accepted here, although the constructor takes any BaseMedia.
	 */
	public void setVideo(Video video) {
		this.video = video;
	}
}
