package com.sysabex.loginsdk.helper;

/**
 * Shared switches of the SDK's loggers.
 */
public class CommonVariables {

    /**
     * The SDK logs only while this is set; off by default so nothing is logged in a release.
     */
    public static boolean DEBUG_MODE = false;

    public static final String TAG = "LoginSDK";
}
