// Stand-in for Huawei Mobile Services (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so calls that need them fail the way HMS reports it.
package com.huawei.hms.api;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
