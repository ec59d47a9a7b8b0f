// Stand-in for AndroidX's ads identifier library (androidx.ads:ads-identifier, not on Maven Central).
package androidx.ads.identifier;

/**
 * No advertising id provider could give an id.
 */
public class AdvertisingIdNotAvailableException extends Exception {

    public AdvertisingIdNotAvailableException(String message) {
        super(message);
    }
}
