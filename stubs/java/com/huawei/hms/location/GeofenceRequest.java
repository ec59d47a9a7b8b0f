// Stand-in for Huawei Location Kit (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so calls that need them fail the way HMS reports it.
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Geofences to add, made with {@link Builder}.
 */
public final class GeofenceRequest {

    private final List<Geofence> geofences;
    private final int initConversions;

    private GeofenceRequest(Builder builder) {
        geofences = new ArrayList<>(builder.geofences);
        initConversions = builder.initConversions;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();
        private int initConversions;

        public Builder setInitConversions(int initConversions) {
            this.initConversions = initConversions;
            return this;
        }

        public Builder createGeofenceList(List<Geofence> list) {
            geofences.addAll(list);
            return this;
        }

        public Builder createGeofence(Geofence geofence) {
            geofences.add(geofence);
            return this;
        }

        public GeofenceRequest build() {
            return new GeofenceRequest(this);
        }
    }
}
