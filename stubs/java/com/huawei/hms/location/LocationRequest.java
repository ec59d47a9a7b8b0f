// Stand-in for Huawei Location Kit (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so calls that need them fail the way HMS reports it.
package com.huawei.hms.location;

/**
 * How often and how precisely to ask for the location.
 */
public class LocationRequest {

    private long interval;
    private long fastestInterval;
    private int priority;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public long getInterval() {
        return interval;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
