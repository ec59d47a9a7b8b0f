// Stand-in for Huawei Location Kit (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so calls that need them fail the way HMS reports it.
package com.huawei.hms.location;

import android.location.Location;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

/**
 * Location from Huawei's fused provider; every request fails as not available.
 */
public class FusedLocationProviderClient {

    public Task<Location> getLastLocation() {
        return Task.failure(ApiException.serviceNotAvailable());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return Task.failure(ApiException.serviceNotAvailable());
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Task.success(null);
    }
}
