// Stand-in for Huawei Mobile Services (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so calls that need them fail the way HMS reports it.
package com.huawei.hms.api;

import android.content.Context;

/**
 * Tells whether Huawei Mobile Services are installed: never, on this machine.
 */
public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
