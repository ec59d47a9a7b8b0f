// Stand-in for Huawei Location Kit (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so calls that need them fail the way HMS reports it.
package com.huawei.hms.location;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

/**
 * Registers geofences with Huawei's location service; adding fails as not available, removing
 * succeeds since nothing is registered.
 */
public class GeofenceService {

    public Task<Void> createGeofenceList(GeofenceRequest request, PendingIntent pendingIntent) {
        return Task.failure(ApiException.serviceNotAvailable());
    }

    public Task<Void> deleteGeofenceList(PendingIntent pendingIntent) {
        return Task.success(null);
    }
}
