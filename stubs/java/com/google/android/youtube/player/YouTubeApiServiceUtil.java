// Stand-in for the YouTube Android Player API (not served by any registry): there is no YouTube
// service on this machine, so the service is reported missing and the app keeps its YouTube player off.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {
    private YouTubeApiServiceUtil() {
    }

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
