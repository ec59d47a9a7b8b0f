package com.sysabex.dssgate.service;

import android.text.TextUtils;

import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.model.DGEnv;

/**
 * Where the gateway lives. The host follows the session's environment; the system property
 * "dssgate.baseUrl" (for example "http://127.0.0.1:8080", no trailing slash) replaces it, so runs
 * and tests on this machine talk to the local stand-in.
 */
public final class BaseUrlProvider {

    /** Timeouts of the gateway clients, in seconds. */
    public static long connectTimeout = 30;
    public static long readTimeout = 30;
    public static long writeTimeout = 30;

    private BaseUrlProvider() {
    }

    /** Scheme, host and port, without a trailing slash. */
    public static String getBaseUrl() {
        String configured = System.getProperty("dssgate.baseUrl");
        if (!TextUtils.isEmpty(configured)) {
            return configured;
        }
        return LoginSession.getInstance().getEnv() == DGEnv.PRP ? "https://gate-prp.example" : "https://gate.example";
    }

    /** Base URL of DGService; the WebView gets the session cookie for it as well. */
    public static String getServiceUrl() {
        return getBaseUrl() + "/dg/";
    }

    public static String getAnalyticsUrl() {
        return getBaseUrl() + "/analytics/";
    }
}
