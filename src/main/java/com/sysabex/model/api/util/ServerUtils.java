package com.sysabex.model.api.util;

import app.language.LanguageUtils;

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
     * Only forwards to LanguageUtils.getSupportedLanguage().
     */
    @Deprecated
    public static String getSystemLanguage() {
       return LanguageUtils.getSupportedLanguage();
    }
}
