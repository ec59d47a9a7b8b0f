/*
 * Keeps Google Play Services geofence monitoring in step with the geofence list in the remote app
 * config. performOperations decides whether a refresh is needed and connects a GoogleApiClient.
 * onConnected then obtains a last location, either the fused provider's cached fix or a one-shot
 * update, and continueWithAddRemove removes every geofence registered through the shared
 * PendingIntent before re-adding the nearest ones plus a controller geofence. Most paths end in
 * disconnectFromGooglePlayServices, which also clears lastLocation. handleGeofenceTransition turns
 * broadcast transitions into enter and exit events, and when the controller region is exited it
 * restarts the cycle with a forced refresh.
 */
package com.obsalio;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.a;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class GMSLocationManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        NMLocationManager {

    /**
     * This is in milliseconds: 20 s inside a geofence before a DWELL transition fires, which is
     * how entries get reported.
     */
    private static final int LOITERING_DELAY = 20 * 1000;
    /**
     * This is in milliseconds, given to every geofence as its notification responsiveness.
     */
    private static final int NOTIFICATION_RESPONSIVENESS = 20 * 1000;
    /**
     * This is the starting value of activeGeofenceLimit, and setActiveGeofenceLimit accepts at
     * most this plus 5.
     */
    private static final int DEFAULT_ACTIVE_GEOFENCE_LIMIT = 90;
    /**
     * This is the request id of the controller geofence, and handleGeofenceTransition matches it
     * to tell a controller exit from a real geofence exit.
     */
    private static final String OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID = "netmeraGeofenceRequestId313";

    private final EventSender eventSender;
    private final StateManager stateManager;
    /**
     * A single PendingIntent is used for both adding and removing, so one removeGeofences call
     * drops every geofence this manager registered, the controller included.
     */
    private final PendingIntent pendingIntentGeofence;

    private Context context;
    private GoogleApiClient googleApiClient;

    /**
     * This stays null until a fix arrives and is reset on every disconnect, so it is normally null
     * when onConnected runs. It is non-null there only when handleGeofenceTransition stored a
     * triggering location just before restarting.
     */
    @Nullable
    private Location lastLocation;
    /**
     * This is recomputed on each performOperations call and read later in continueWithAddRemove
     * once the client connects.
     */
    private boolean shouldUpdateGeofences;
    private int activeGeofenceLimit = DEFAULT_ACTIVE_GEOFENCE_LIMIT;

    @Inject
    GMSLocationManager(Context context, StateManager stateManager, EventSender eventSender) {
        this.stateManager = stateManager;
        this.eventSender = eventSender;
        this.context = context;
        // The broadcast targets ObsalioGeofenceReceiver. FLAG_UPDATE_CURRENT makes repeated
        // creation reuse the same intent identity, which removal depends on.
        pendingIntentGeofence = PendingIntent.getBroadcast(context,
                313,
                new Intent(context, ObsalioGeofenceReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Add or Remove Geofences to/from GMS according to type of compleleted request and connectivity result.
     *
     * @param appConfig structure which keeps app remote configuration
     */
    private void continueWithAddRemove(final AppConfig appConfig) {
        // When no update is due, existing geofences are left registered as they are.
        if (shouldUpdateGeofences) {
            removeGeofencesFromPlayServices(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // An unsuccessful task does nothing here, because the failure listener added
                    // in removeGeofencesFromPlayServices logs the error and disconnects.
                    if (task.isSuccessful()) {
                        // The removal also dropped the controller geofence, so the flag is cleared
                        // and addGeofences sets it again only if it creates a new controller.
                        stateManager.putHasControllerGeofence(false);
                        final List<ObsalioGeofence> geofences = appConfig.getGeofences();
                        // An empty config means removal was all that was needed.
                        if (geofences.isEmpty()) {
                            disconnectFromGooglePlayServices();
                        } else {
                            addGeofences(geofences);
                        }
                    }
                }
            });
        } else {
            disconnectFromGooglePlayServices();
        }
    }

    @Override
    public void performOperations(Context context, boolean forceFetch) {
        // A refresh is due when forced or when a controller geofence is known to be registered.
        // For example, forceFetch false with a stored controller gives true, but nothing happens
        // unless the connect condition below also holds.
        shouldUpdateGeofences = forceFetch || stateManager.getHasControllerGeofence();

        // Without a forced fetch and with location history disabled, the client is never
        // connected, so no geofence work runs at all.
        if (forceFetch || stateManager.getAppConfig().isLocationHistoryEnabled()) {
            connectToGooglePlayServices(context);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        final AppConfig appConfig = stateManager.getAppConfig();

        if (lastLocation == null) {
            // Either fine or coarse permission is enough. Only when both are missing is the
            // failure reported and the cycle ended.
            if (a.a(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && a.a(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                eventSender.sendRequestEvent(new ObsalioLogEvent("geofenceGMS", "Last location cannot be retrieved. " +
                        "Reason :: Missing Permissions!"));
                disconnectFromGooglePlayServices();
            } else {
                FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
                client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null cached location falls back to requesting a fresh single update,
                        // and that path continues the cycle from its callback.
                        if (location != null) {
                            setAndSaveLastLocation(location);

                            if (appConfig.isLocationHistoryEnabled()) {
                                sendLocationEvent(lastLocation);
                            }

                            continueWithAddRemove(appConfig);
                        } else {
                            requestLocationUpdates(appConfig);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        eventSender.sendRequestEvent(new ObsalioLogEvent("geofenceGMS", "Retrieve last location failure, after GMS connected"));
                        disconnectFromGooglePlayServices();
                    }
                });
            }
        } else {
            continueWithAddRemove(appConfig);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // These callbacks only log, and they neither retry nor clear lastLocation.
        Obsalio.logger().d("Google play services connection suspended!");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Obsalio.logger().d("Google play services connection failed!");
    }

    @Override
    public void setActiveGeofenceLimit(int limit) {
        // The limit is accepted only from 1 to 95 (default 90 + 5). Out-of-range values are
        // ignored, and the previous limit stays in effect.
        if (limit < 1 || limit > DEFAULT_ACTIVE_GEOFENCE_LIMIT + 5) {
            Obsalio.logger().d("Geofence active limit must be between 1 and 100");
            return;
        }

        activeGeofenceLimit = limit;
    }

    /**
     * Connect to the GMS
     *
     * @param context context
     */
    private void connectToGooglePlayServices(Context context) {
        // The client is built lazily once and reused, and connect() is issued on every call, which
        // triggers onConnected again.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        googleApiClient.connect();
    }

    /**
     * Disconnect from the GMS
     */
    private void disconnectFromGooglePlayServices() {
        // This is cleared before the null check, so the next connection fetches a new location
        // even if no client was ever built.
        lastLocation = null;

        if (googleApiClient == null) {
            return;
        }

        googleApiClient.disconnect();
    }

    /**
     * Add Geofences to the GMS
     * - Controller geofence will be added if there are many geofences
     * - Only limited number of geofences in the first list will be added to GMS
     *
     * @param geofences geofences to add
     */
    private void addGeofences(List<ObsalioGeofence> geofences) {
        // Sorting nearest first makes the subList below keep the closest regions. If lastLocation
        // is null the order stays as given, so the first N in config order are kept.
        sortGeofencesAccordingToTheDistanceToLastLocation(geofences);

        // For example, with 120 geofences and a limit of 90, the nearest 90 are kept and a
        // controller geofence is built from them. With 90 or fewer, no controller is added and the
        // flag stays cleared.
        if (geofences.size() > activeGeofenceLimit) {
            Obsalio.logger().d("Select nearest %d regions among total %d regions.", activeGeofenceLimit, geofences.size());
            geofences = geofences.subList(0, activeGeofenceLimit);

            // This is null when lastLocation is unknown, so without a location no controller is
            // registered and the flag is stored as false.
            final GeofencingRequest controllerGeofence = createControllerGeofence(geofences);

            if (controllerGeofence != null) {
                // The controller goes in its own request. Its exit is what triggers a refresh once
                // the device moves toward regions outside the kept set.
                addGeofenceToPlayServices(controllerGeofence, true);
                stateManager.putHasControllerGeofence(true);
            } else {
                stateManager.putHasControllerGeofence(false);
            }
        }

        final List<Geofence> geofencesToAdd = new ArrayList<>();
        for (ObsalioGeofence geofence : geofences) {
            // Geofences with zero or negative radius are skipped. If every one is skipped, the
            // code below disconnects without adding anything.
            if (geofence.getRadius() <= 0) {
                continue;
            }

            Geofence.Builder builder = new Geofence.Builder()
                    .setRequestId(geofence.getId())
                    .setCircularRegion(
                            geofence.getLatitude(),
                            geofence.getLongitude(),
                            geofence.getRadius()
                    ).setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL)
                    .setNotificationResponsiveness(NOTIFICATION_RESPONSIVENESS)
                    .setLoiteringDelay(LOITERING_DELAY);

            Geofence finished = builder.build();
            geofencesToAdd.add(finished);
        }

        if (geofencesToAdd.size() == 0) {
            disconnectFromGooglePlayServices();
            return;
        }

        GeofencingRequest.Builder reqBuilder = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);
        GeofencingRequest request = reqBuilder.addGeofences(geofencesToAdd).build();
        addGeofenceToPlayServices(request, false);
    }

    /**
     * Remove geofences from Google play services
     *
     * @param listener listener
     */
    @VisibleForTesting
    private void removeGeofencesFromPlayServices(OnCompleteListener listener) {
        // The try only catches exceptions thrown synchronously while getting the client or
        // starting removal. Asynchronous failures arrive through the failure listener instead.
        try {
            final GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
            geofencingClient.removeGeofences(pendingIntentGeofence)
                    .addOnCompleteListener(listener)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The generic unknown-error text is the fallback. ApiException status
                            // codes are mapped to specific messages by getErrorString.
                            String errorMessage = context.getString(R.string.obsalio_geo_unknown_error);
                            if (e instanceof ApiException) {
                                ApiException apiException = (ApiException) e;
                                errorMessage = getErrorString(context, apiException.getStatusCode());
                                Obsalio.logger().d("Geofence monitoring cannot be removed. \n" + errorMessage);
                            } else {
                                Obsalio.logger().d("Geofence monitoring cannot be removed. \n" + e.toString());
                            }

                            eventSender.sendRequestEvent(new ObsalioLogEvent("geofenceGMS",
                                    "Geofence removing was failed. " + errorMessage));
                            disconnectFromGooglePlayServices();
                        }
                    });
        } catch (Exception e) {
            Obsalio.logger().d("Geofence monitoring cannot be removed. \n" + e.toString());
            eventSender.sendRequestEvent(new ObsalioLogEvent("geofenceGMS", "Geofence removing was failed."));
            disconnectFromGooglePlayServices();
        }
    }

    /**
     * Add geofence request to Google play services
     *
     * @param request request
     * @param control whether the request holds the controller geofence
     */
    @VisibleForTesting
    private void addGeofenceToPlayServices(GeofencingRequest request, final boolean control) {
        try {
            final GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);

            // Permission is checked again because this can run long after onConnected's check. If
            // it is missing, nothing is registered and the cycle ends.
            if (a.a(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && a.a(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)  {
                eventSender.sendRequestEvent(new ObsalioLogEvent("geofenceGMS", "addGeofenceToPlayServices failed. " +
                        "Reason :: Missing Permissions!"));
                disconnectFromGooglePlayServices();
            } else {
                geofencingClient.addGeofences(request, pendingIntentGeofence)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                // The flag only changes the log text. Both kinds of request
                                // disconnect on success.
                                if (control) {
                                    Obsalio.logger().d("GEOFENCES WERE ADDED FOR CHECK LOCATION");
                                } else {
                                    Obsalio.logger().d("NEW GEOFENCES WERE ADDED TO GMS");
                                }
                                disconnectFromGooglePlayServices();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        String errorMessage = context.getString(R.string.obsalio_geo_unknown_error);
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            errorMessage = getErrorString(context, apiException.getStatusCode());
                            Obsalio.logger().d("Geofences could not be added. \n" + errorMessage);
                        } else {
                            Obsalio.logger().d("Geofences could not be added. \n" + e.toString());
                        }

                        eventSender.sendRequestEvent(new ObsalioLogEvent("geofenceGMS",
                                "Add Geofence failure. " + errorMessage));
                        disconnectFromGooglePlayServices();
                    }
                });
            }
        } catch (Exception e) {
            Obsalio.logger().d("Geofence monitoring cannot be started. \n" + e.toString());
            eventSender.sendRequestEvent(new ObsalioLogEvent("geofenceGMS",
                    "Add Geofence exception was caught. " + e.getMessage()));
            disconnectFromGooglePlayServices();
        }
    }

    /**
     * Request location updates
     */
    private void requestLocationUpdates(final AppConfig appConfig) {
        // This asks for high accuracy with a 10 s interval, accepting updates as often as every 2
        // s. Only the first result is used.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(2000);

        final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);

        // An update is requested only with some location permission, and otherwise the method
        // returns without further action.
        if (a.a(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || a.a(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Obsalio.logger().d("Last location was null, therefore requesting new location updates");
            client.requestLocationUpdates(locationRequest, new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    Obsalio.logger().i("Location update has just arrived");

                    // Unregistering on the first result makes this a one-shot fix.
                    client.removeLocationUpdates(this);
                    // A null result location is ignored by setAndSaveLastLocation, and
                    // sendLocationEvent also skips null, so the cycle still proceeds to
                    // continueWithAddRemove.
                    setAndSaveLastLocation(locationResult.getLastLocation());

                    if (appConfig.isLocationHistoryEnabled()) {
                        sendLocationEvent(lastLocation);
                    }

                    continueWithAddRemove(appConfig);
                }
            }, Looper.myLooper());
        }
    }

    /**
     * Create controller geofence around the last location, reaching the farthest of the given geofences.
     *
     * @param geofences geofences
     * @return if there is suitable location to create controller geofence returns geofence request otherwise returns null
     */
    @Nullable
    private GeofencingRequest createControllerGeofence(List<ObsalioGeofence> geofences) {
        if (lastLocation == null) {
            Obsalio.logger().d("Controller region cannot be created because location is not known!");
            return null;
        }

        // Float.MIN_VALUE is the smallest positive float, not the most negative one. Because every
        // candidate is an absolute value, any real distance replaces it.
        float maxRadius = Float.MIN_VALUE;
        for (ObsalioGeofence region : geofences) {
            final Location location = new Location("");
            location.setLatitude(region.getLatitude());
            location.setLongitude(region.getLongitude());
            // This is the distance from the current position to the edge of the region. For
            // example, a centre 1000 m away with a 200 m radius gives 800. Another centre 3000 m
            // away with a 500 m radius gives 2500, so the controller radius would be 2500.
            float radius = Math.abs(lastLocation.distanceTo(location) - region.getRadius());

            if (radius > maxRadius) {
                maxRadius = radius;
            }
        }

        // The controller is centred on the current position and fires only on EXIT, meaning the
        // device has travelled farther than the kept regions reach.
        final Geofence geofence = new Geofence.Builder()
                .setRequestId(OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID)
                .setCircularRegion(lastLocation.getLatitude(), lastLocation.getLongitude(), maxRadius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();

        return new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL)
                .addGeofence(geofence)
                .build();
    }

    /**
     * Fetch and send geofence events to the backend
     *
     * @param geofencing geofencing event and possible error code
     */
    @Override
    public void handleGeofenceTransition(Intent geofencing) {
        final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(geofencing);
        // fromIntent yields null for an intent that carries no geofencing data, and such intents
        // are dropped with a log line.
        if (geofencingEvent == null) {
            Obsalio.logger().d("Cannot handle geofence event");
            return;
        }

        if (geofencingEvent.hasError()) {
            String errorMessage = "Geofence transition failure! :: " + geofencingEvent.getErrorCode();
            Obsalio.logger().d(errorMessage);
            eventSender.sendRequestEvent(new ObsalioLogEvent("geofenceGMS", errorMessage));
            return;
        }

        final List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
        // A transition with no triggering geofences is reported to the backend as a failure and
        // not processed further.
        if (triggeringGeofences == null || triggeringGeofences.isEmpty()) {
            eventSender.sendRequestEvent(new ObsalioLogEvent("geofenceGMS",
                    "Geofence transition failure! Reason: No matching geofence!"));
            Obsalio.logger().d("Geofence transition failure! Reason: No matching geofence!");
            return;
        }

        // Storing the triggering location here means a restart below reaches onConnected with
        // lastLocation already set, so no new fix is fetched.
        setAndSaveLastLocation(geofencingEvent.getTriggeringLocation());

        final int geofenceTransition = geofencingEvent.getGeofenceTransition();
        // A dwell transition is reported as an enter event
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            for (Geofence triggeringGeofence : triggeringGeofences) {
                Obsalio.logger().d("Send geofence ENTER event for id = " + triggeringGeofence.getRequestId());
                eventSender.sendRequestEvent(EventGeofence.instanceForEnter(triggeringGeofence.getRequestId()));
            }
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            // A controller exit can arrive in the same event as real exits. Those still get EXIT
            // events, and the refresh runs once after the loop.
            boolean shouldUpdate = false;
            for (Geofence triggeringGeofence : triggeringGeofences) {
                if (TextUtils.equals(triggeringGeofence.getRequestId(), OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID)) {
                    Obsalio.logger().d("Exited controller region. Restarting geofence monitoring!");
                    shouldUpdate = true;
                } else {
                    Obsalio.logger().d("Send geofence EXIT event for id = " + triggeringGeofence.getRequestId());
                    eventSender.sendRequestEvent(EventGeofence.instanceForExit(triggeringGeofence.getRequestId()));
                }
            }

            if (shouldUpdate) {
                // forceFetch true makes shouldUpdateGeofences true and connects even when location
                // history is disabled.
                performOperations(context, true);
            }
        }
    }

    /**
     * A null location keeps the previous one. A non-null one is also persisted as "lat,lng", for
     * example 41.0 and 29.0 give "41.0,29.0".
     */
    private void setAndSaveLastLocation(@Nullable Location lastLocation) {
        if (lastLocation != null) {
            this.lastLocation = lastLocation;
            stateManager.setLastGeoLocation(lastLocation.getLatitude() + "," + lastLocation.getLongitude());
        }
    }

    private void sendLocationEvent(Location location) {
        if (location != null) {
            Obsalio.logger().d("Send location event.\n" + location.toString());
            eventSender.sendRequestEvent(new EventLocation(location));
        }
    }

    /**
     * Three geofence status codes have their own string resources, and every other code maps to
     * the unknown-error text.
     */
    private String getErrorString(Context context, int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return context.getString(R.string.obsalio_geo_not_available);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return context.getString(R.string.obsalio_geo_too_many_geofences);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return context.getString(R.string.obsalio_geo_too_many_pending_intents);
            default:
                return context.getString(R.string.obsalio_geo_unknown_error);
        }
    }

    /**
     * This uses the same edge distance as createControllerGeofence and sorts in ascending order.
     * For example, regions with edge distances 800 and 2500 keep 800 first. The list passed in is
     * sorted in place.
     */
    private void sortGeofencesAccordingToTheDistanceToLastLocation(List<ObsalioGeofence> geofences) {
        if (lastLocation == null) {
            Obsalio.logger().d("Geofence regions cannot be sorted because location is not known!");
            return;
        }

        Collections.sort(geofences, new Comparator<ObsalioGeofence>() {
            @Override
            public int compare(ObsalioGeofence region1, ObsalioGeofence region2) {
                final Location location1 = new Location("");
                location1.setLatitude(region1.getLatitude());
                location1.setLongitude(region1.getLongitude());

                final Location location2 = new Location("");
                location2.setLatitude(region2.getLatitude());
                location2.setLongitude(region2.getLongitude());

                final float distance1 = Math.abs(lastLocation.distanceTo(location1) - region1.getRadius());
                final float distance2 = Math.abs(lastLocation.distanceTo(location2) - region2.getRadius());

                // This explicit three-way comparison avoids subtracting floats and casting the
                // difference to int, which would collapse small differences to 0.
                return distance1 > distance2 ? 1 : (distance1 < distance2 ? -1 : 0);
            }
        });
    }

}
