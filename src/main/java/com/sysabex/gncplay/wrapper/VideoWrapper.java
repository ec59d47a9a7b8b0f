/*
 * Wraps a BaseMedia video with a deprecated download state that starts as STATE_STREAM, and orders
 * wrappers by video id.
 */
package com.sysabex.gncplay.wrapper;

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

    public VideoWrapper(BaseMedia video) {
        this.video = video;
    }

    @Deprecated
    public int getCurrentVideoState() {
        return currentVideoState;
    }

    @Deprecated
    public VideoWrapper setCurrentVideoState(int currentVideoState) {
        this.currentVideoState = currentVideoState;
        return this;
    }

    public String getId() {
        // Unlike SongWrapper, this dereferences the video directly, so a wrapper must hold a
        // non-null video.
        return video.getId();
    }

    public BaseMedia getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    @Override
    public int compareTo(VideoWrapper videoWrapper) {
        // Equal ids compare as 0; other ids fall through to String ordering by character, so "12"
        // sorts before "9".
        if (getId().equals(videoWrapper.getId())) {
            return 0;
        } else if (getId() == videoWrapper.getId())  {
            return 0;
        } else {
            return getId().compareTo(videoWrapper.getId());
        }
    }
}
