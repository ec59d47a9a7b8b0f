package com.obsalio.mobile;

/**
 * Addresses of the legacy messaging service. The server is taken from the system property
 * "obsalio.base.url" (default http://localhost:8089); an account's sub domain from
 * assets/obsalio.properties becomes the first path segment.
 */
public final class URLConstants {

    private static final String DEFAULT_BASE_URL = "http://localhost:8089";

    public static String API_OBSALIO_URL;
    public static String PUSH_REST_URL;
    public static String INIT_SESSION_URL;

    static {
        apply(System.getProperty("obsalio.base.url", DEFAULT_BASE_URL));
    }

    private URLConstants() {
    }

    public static void setObsalioSubDomain(String subDomain) {
        apply(System.getProperty("obsalio.base.url", DEFAULT_BASE_URL) + "/" + subDomain);
    }

    private static void apply(String base) {
        API_OBSALIO_URL = base + "/api";
        PUSH_REST_URL = base + "/push";
        INIT_SESSION_URL = API_OBSALIO_URL + "/session/1.0/init";
    }
}
