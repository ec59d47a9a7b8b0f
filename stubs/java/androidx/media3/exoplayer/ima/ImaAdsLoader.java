// Stand-in (stubs/) for the IMA extension of Media3 (androidx.media3:media3-exoplayer-ima), which is not served
// here (Google Maven only). It is not the IMA SDK and not an ads loader: it requests, loads and shows no ad. It
// keeps what ads/ima/ImaAdsManager configures through the builder (settings, listeners, companion slots, the two
// timeouts) and its release state; the listeners are never called, as no ad is ever loaded.
package androidx.media3.exoplayer.ima;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ImaAdsLoader {

    public static final class Builder {
        private final Context context;
        private ImaSdkSettings imaSdkSettings;
        private AdErrorEvent.AdErrorListener adErrorListener;
        private AdEvent.AdEventListener adEventListener;
        private int vastLoadTimeoutMs = -1;
        private int mediaLoadTimeoutMs = -1;
        private List<CompanionAdSlot> companionAdSlots = Collections.emptyList();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            this.imaSdkSettings = imaSdkSettings;
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public Builder setVastLoadTimeoutMs(int vastLoadTimeoutMs) {
            this.vastLoadTimeoutMs = vastLoadTimeoutMs;
            return this;
        }

        public Builder setMediaLoadTimeoutMs(int mediaLoadTimeoutMs) {
            this.mediaLoadTimeoutMs = mediaLoadTimeoutMs;
            return this;
        }

        public Builder setCompanionAdSlots(Collection<CompanionAdSlot> companionAdSlots) {
            this.companionAdSlots = new ArrayList<>(companionAdSlots);
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }

    private final Builder configuration;
    private boolean released;

    private ImaAdsLoader(Builder configuration) {
        this.configuration = configuration;
    }

    /** No ad is ever shown here, so there is no skip button to focus. */
    public void focusSkipButton() {
    }

    public void release() {
        released = true;
    }
}
