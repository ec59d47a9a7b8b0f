// Stand-in (stubs/) for the app's IMA ad controller (the IMA SDK talks to Google's ad servers,
// which can't be had here): no ad is served. Its AdsLoader answers every ad request with an
// empty ad schedule, so an AdsMediaSource plays its content at once (the app's no-ad path).
package ads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import java.io.IOException;
import java.lang.ref.WeakReference;

@UnstableApi
public class ImaAdController {

    private final AdsLoader adsLoader = new NoAdsLoader();

    public ImaAdController(Context context, ImaAdCallback callback, boolean isJingle) {
    }

    /** The ad container the app shows ads in; none without an ad. */
    @Nullable
    public static WeakReference<ViewGroup> adViewGroupReference() {
        return null;
    }

    public AdsLoader getAdsLoader() {
        return adsLoader;
    }

    public boolean isAdPlaying() {
        return false;
    }

    public void resume() {
    }

    public void release() {
        adsLoader.release();
    }

    /** Answers each ad request with an ad schedule without ad groups. */
    private static final class NoAdsLoader implements AdsLoader {
        @Override
        public void setPlayer(@Nullable Player player) {
        }

        @Override
        public void release() {
        }

        @Override
        public void setSupportedContentTypes(int... contentTypes) {
        }

        @Override
        public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                          AdViewProvider adViewProvider, EventListener eventListener) {
            eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        }

        @Override
        public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        }

        @Override
        public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
        }

        @Override
        public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                       IOException exception) {
        }
    }
}
