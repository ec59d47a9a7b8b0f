/*
 * Starts and stops network location updates for a request holder: a request sends the holder's
 * request and listener to one network client, and a cancel undoes each side separately. A holder
 * with no request is logged and ignored.
 */
package app.location2;

import client.LocationClient;

import log.Logger;

import network.NetworkLocationClient;

import huawei.location.LocationUpdateRequestHolder;

public final class LocationProvider {
	private NetworkLocationClient mNetworkLocationClient = new NetworkLocationClient();

	public final void requestLocation(LocationUpdateRequestHolder request) {
		if (request.getRequest() == null) {
			Logger.log("NLPProvider", "locationRequest is invalid");
			return;
		}
		Logger.log("NLPProvider", "requestLocation, LocationRequest is " + request.getLocationRequest().toString());
		this.mNetworkLocationClient.requestLocationUpdates(request.getRequest(), request.getListener());
	}

	/**
	 * Each removal is skipped when its part is null. A holder carrying only a listener, or only a
	 * request, still has that part cleaned up.
	 */
	public final void cancelLocation(LocationUpdateRequestHolder request) {
		if (request.getListener() != null) {
			this.mNetworkLocationClient.removeLocationUpdates(request.getListener());
		}
		if (request.getRequest() != null) {
			LocationClient.getInstance().removeRequest(request.getRequest());
		}
	}
}
