package com.obsalio.mobile;

/**
 * How location tracking asks for updates: at most every intervalSeconds, after moving
 * intervalMeters, never faster than fastestInterval milliseconds, with the given priority
 * (100 high accuracy, 102 balanced, 104 low power, 105 passive).
 */
public class ObsalioLocationSettings {

    private int intervalSeconds;
    private int intervalMeters;
    private long fastestInterval;
    private int priority;

    public ObsalioLocationSettings setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
        return this;
    }

    public ObsalioLocationSettings setIntervalMeters(int intervalMeters) {
        this.intervalMeters = intervalMeters;
        return this;
    }

    public ObsalioLocationSettings setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public ObsalioLocationSettings setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public int getIntervalMeters() {
        return intervalMeters;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public int getPriority() {
        return priority;
    }
}
