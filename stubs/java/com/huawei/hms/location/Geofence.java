// Stand-in for Huawei Location Kit (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so calls that need them fail the way HMS reports it.
package com.huawei.hms.location;

/**
 * A circular region to watch, made with {@link Builder}.
 */
public final class Geofence {

    private final String uniqueId;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int conversions;

    private Geofence(Builder builder) {
        uniqueId = builder.uniqueId;
        latitude = builder.latitude;
        longitude = builder.longitude;
        radius = builder.radius;
        conversions = builder.conversions;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public static final class Builder {
        private String uniqueId;
        private double latitude;
        private double longitude;
        private float radius;
        private int conversions;
        private long validContinueTime;
        private int notificationInterval;
        private int dwellDelayTime;

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setRoundArea(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setValidContinueTime(long validContinueTime) {
            this.validContinueTime = validContinueTime;
            return this;
        }

        public Builder setConversions(int conversions) {
            this.conversions = conversions;
            return this;
        }

        public Builder setNotificationInterval(int notificationInterval) {
            this.notificationInterval = notificationInterval;
            return this;
        }

        public Builder setDwellDelayTime(int dwellDelayTime) {
            this.dwellDelayTime = dwellDelayTime;
            return this;
        }

        public Geofence build() {
            return new Geofence(this);
        }
    }
}
