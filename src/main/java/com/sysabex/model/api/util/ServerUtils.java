package com.sysabex.model.api.util;

import app.language.LanguageUtils;
import com.sysabex.model.util.ModelUtils;

public class ServerUtils {

    /**
     * System property naming the base URL of the local backend (the stand-in in stubs/ sets it
     * while it runs). ApiService uses it when ModelUtils.debugLogging selects the mock backend.
     */
    public static final String MOCK_BASE_URL_PROPERTY = "stubs.backend.url";

    /**
     * The mock backend when the property is not set: a server on this machine, port 8008.
     */
    public static final String MOCK_BASE_URL = "http://localhost:8008/hafifmuzik/mobile/";

    /**
     * Read on every call, so a test may set the property before it builds ApiService. Retrofit
     * needs the trailing "/", so one is added when missing.
     */
    public static String getMockBaseUrl() {
        String url = System.getProperty(MOCK_BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return MOCK_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Where the caller's IP address is asked (IpAddressFetcher): the outside address service, or, while
     * ModelUtils.debugLogging points the API at the backend on this machine, that backend's "ipaddress", which
     * answers alike (the address as plain text).
     */
    public static String getIpAddressUrl() {
        return ModelUtils.debugLogging ? getMockBaseUrl() + "ipaddress" : "https://api.ipify.org";
    }

    /**
     * The same for PackageManager, which reads the address from a page ("Current IP Address: ..."): the outside
     * page, or the local backend's "checkip".
     */
    public static String getIpCheckPageUrl() {
        return ModelUtils.debugLogging ? getMockBaseUrl() + "checkip" : "http://www.dyndns.org/cgi-bin/check_ip.cgi";
    }

    /**
     * Where the start's update check (AppUpdateChecker) asks for the update description: the update server's
     * url, or, while ModelUtils.debugLogging points the API at the backend on this machine, that backend's
     * "client/Android/Android_update.json", which answers alike.
     */
    public static String getUpdateDescriptionUrl(String url) {
        return ModelUtils.debugLogging ? getMockBaseUrl() + "client/Android/Android_update.json" : url;
    }

    /**
     * Only forwards to LanguageUtils.getSupportedLanguage().
     */
    @Deprecated
    public static String getSystemLanguage() {
       return LanguageUtils.getSupportedLanguage();
    }
}
