// Stand-in for Huawei Location Kit (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so calls that need them fail the way HMS reports it.
package com.huawei.hms.location;

import android.content.Intent;
import android.location.Location;

import java.util.List;

/**
 * A geofence event delivered by Huawei's location service. Without that service no intent carries
 * one, so {@link #getDataFromIntent(Intent)} gives null.
 */
public final class GeofenceData {

    private GeofenceData() {
    }

    public static GeofenceData getDataFromIntent(Intent intent) {
        return null;
    }

    public boolean isFailure() {
        return true;
    }

    public int getErrorCode() {
        return com.huawei.hms.common.ApiException.NOT_AVAILABLE;
    }

    public int getConversion() {
        return 0;
    }

    public List<Geofence> getConvertingGeofenceList() {
        return null;
    }

    public Location getConvertingLocation() {
        return null;
    }
}
