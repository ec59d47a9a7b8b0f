package com.sysabex.dssgate.util;

import android.content.Context;

/**
 * Identifiers of the fast-login (gateway) client that the app reports along with its own.
 */
public final class FastLoginUtil {

    private FastLoginUtil() {
    }

    /**
     * The device id the gateway's analytics know this installation by.
     */
    public static String getGADeviceID(Context context) {
        return AppUtils.getUniqueId(context);
    }
}
