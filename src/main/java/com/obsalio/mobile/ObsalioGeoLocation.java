/*
 * Holds a fixed latitude and longitude pair, stored as given with no range check or normalisation.
 */
package com.obsalio.mobile;

/**
 * A point on earth, in degrees.
 */
public class ObsalioGeoLocation {

    private final double latitude;
    private final double longitude;

    public ObsalioGeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
