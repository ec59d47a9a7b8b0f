/*
 * Starts one shared stream of fused location updates and sends each fix as an event with its
 * latitude and longitude. startLocationService needs ObsalioLocationService to hold settings and a
 * context first. It builds a request from those settings and registers the callback on the main
 * looper. The static callback field also marks whether updates are running, and it is cleared
 * again if the request fails.
 */
package com.obsalio.mobile;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks the device's location with the settings of {@link ObsalioLocationService} and sends each
 * new location as a "nm:UserLocationChangedEvent".
 */
public final class LocationService {

    private static final String EVENT_KEY = "nm:UserLocationChangedEvent";
    private static LocationCallback callback;

    private LocationService() {
    }

    @SuppressLint("MissingPermission")
    public static synchronized void startLocationService(final String tag) throws ObsalioException {
        final ObsalioLocationSettings settings = ObsalioLocationService.getSettings();
        if (settings == null || ObsalioLocationService.getContext() == null) {
            throw new ObsalioException(ObsalioException.ErrorCode.EC_NULL_EXCEPTION, "Location service is not initialized.");
        }
        // The method is synchronized, so only one callback is ever made. Later calls return here,
        // and only the first call's tag is used for logging.
        if (callback != null) {
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(ObsalioLocationService.getContext());
        // The interval setting is in seconds and becomes milliseconds (30 gives 30000). The
        // fastest interval goes to a millisecond setter unchanged.
        LocationRequest request = new LocationRequest.Builder(settings.getPriority(), settings.getIntervalSeconds() * 1000L)
                .setMinUpdateIntervalMillis(settings.getFastestInterval())
                .setMinUpdateDistanceMeters(settings.getIntervalMeters())
                .build();
        callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                Location location = result.getLastLocation();
                // A result can lack a last location, and such a result sends nothing.
                if (location == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject();
                    data.put("lat", location.getLatitude());
                    data.put("lng", location.getLongitude());
                    ObsalioEvent.sendEvent(EVENT_KEY, data);
                } catch (JSONException | ObsalioException e) {
                    Logging.error(tag, "Location event can not be sent.", e);
                }
            }
        };
        try {
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        } catch (RuntimeException e) {
            // Clearing the field lets a later call try again instead of returning early.
            callback = null;
            throw new ObsalioException(e);
        }
    }
}
