/*
 * Carries the LocationSdkManager that LocationListenerAdapter passes to updateLocation.
 */
package app.location;

final class LocationServiceHolder implements LocationEvents.LocationListener {

    final LocationSdkManager service;

    LocationServiceHolder(LocationSdkManager service) {
            this.service = service;
    }
}
