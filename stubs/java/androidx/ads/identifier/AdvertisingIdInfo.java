// Stand-in for AndroidX's ads identifier library (androidx.ads:ads-identifier, not on Maven Central): only the
// members the messaging SDK calls.
package androidx.ads.identifier;

/**
 * The advertising id a provider gave, with the user's limit-ad-tracking setting.
 */
public class AdvertisingIdInfo {

    private final String id;
    private final boolean limitAdTrackingEnabled;

    public AdvertisingIdInfo(String id, boolean limitAdTrackingEnabled) {
        this.id = id;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getId() {
        return id;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }
}
