package com.obsalio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location

/**
 * Receives geofence transitions from the push provider's location service and hands them to the
 * provider, which reports enter and exit events here. The SDK keeps no region configuration in this
 * build, so leaving the controller region re-adds no regions.
 */
class ObsalioGeofenceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (!NMMainModule.hasContext()) return
        val component = Obsalio.nmProviderComponent ?: return
        component.handleGeofenceTransition(intent, emptyList(), NMSDKModule.getLogger(), GeofenceEventReporter)
    }

    /**
     * Sends geofence and location events and reports failures as log events.
     */
    internal object GeofenceEventReporter : LocationOperationResult {
        override fun onFailure(message: String, shouldReport: Boolean) {
            NMSDKModule.getLogger().e(message)
            if (shouldReport) NMSDKModule.getRequestSender().sendRequestEvent(ObsalioLogEvent("geofence", message))
        }

        override fun onLocationShouldBeSet(location: Location) {
            NMSDKModule.getLogger().d("Location %f, %f", location.latitude, location.longitude)
        }

        override fun prepareLocationEvent(location: Location?) {
            location ?: return
            NMSDKModule.getRequestSender().sendRequestEvent(EventLocation(location.latitude, location.longitude))
        }

        override fun prepareGeofenceEvent(geofenceId: String, type: GeofenceEventType) {
            NMSDKModule.getRequestSender().sendRequestGeofenceEvent(EventGeofence(geofenceId, type.key))
        }
    }
}
