/*
 * Forwards each onLocationChanged callback to LocationSdkManager.updateLocation, using the service
 * stored in its LocationServiceHolder.
 */
package app.location;

import android.location.Location;

import com.huawei.location.sdm.f0_2;

final class LocationListenerAdapter implements f0_2 {

    final LocationEvents.LocationListener callback;

    LocationListenerAdapter(LocationServiceHolder callback) {
            this.callback = callback;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // The cast always succeeds, because the constructor accepts only a LocationServiceHolder.
        LocationSdkManager.updateLocation(((LocationServiceHolder) callback).service, location);
    }
}
