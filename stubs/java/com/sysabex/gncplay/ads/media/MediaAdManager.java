// Stand-in (stubs/) for the app's media ad display: the ads come from an ad server that can't be
// had here, so no ad is served and showAd shows nothing (StreamCollector's no-ad path).
package com.sysabex.gncplay.ads.media;

public final class MediaAdManager {

    private MediaAdManager() {
    }

    /** Asked after a song or episode starts streaming; no ad is served. */
    public static void showAd() {
    }
}
