/*
 * Keeps one settings object and an application context in static fields for package code to read.
 * Until init succeeds, both getters return null, and a later init replaces both values.
 */
package com.obsalio.mobile;

import android.content.Context;

/**
 * Holds the location settings and context that {@link LocationService} works with.
 */
public final class ObsalioLocationService {

    private static ObsalioLocationSettings settings;
    private static Context context;

    private ObsalioLocationService() {
    }

    public static void init(ObsalioLocationSettings locationSettings, Context appContext) throws ObsalioException {
        if (locationSettings == null || appContext == null) {
            throw new ObsalioException(ObsalioException.ErrorCode.EC_NULL_EXCEPTION, "Location settings and context are required.");
        }
        settings = locationSettings;
        // Stores the application context rather than the caller's, so an Activity passed in is not
        // held.
        context = appContext.getApplicationContext();
    }

    static ObsalioLocationSettings getSettings() {
        return settings;
    }

    static Context getContext() {
        return context;
    }
}
