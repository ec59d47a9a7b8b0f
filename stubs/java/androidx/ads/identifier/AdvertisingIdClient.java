// Stand-in for AndroidX's ads identifier library (androidx.ads:ads-identifier, not on Maven Central): only the
// members the messaging SDK calls. A provider is an app with a service for the action below; none can be reached
// here, so the look-up fails the way the library reports a missing provider.
package androidx.ads.identifier;

import android.content.Context;
import android.content.Intent;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Reads the advertising id from an AndroidX advertising id provider installed on the device.
 */
public class AdvertisingIdClient {

    static final String GET_AD_ID_ACTION = "androidx.ads.identifier.provider.GET_AD_ID";

    private AdvertisingIdClient() {
    }

    /** True when an app on the device offers the provider's service. */
    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        return !context.getPackageManager().queryIntentServices(new Intent(GET_AD_ID_ACTION), 0).isEmpty();
    }

    public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        return Futures.immediateFailedFuture(
                new AdvertisingIdNotAvailableException("No compatible AndroidX Advertising ID Provider available."));
    }
}
