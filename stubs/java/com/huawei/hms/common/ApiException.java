// Stand-in for Huawei Mobile Services (not on Maven Central): only the members the messaging SDK calls.
// There are no Huawei services on this machine, so calls that need them fail the way HMS reports it.
package com.huawei.hms.common;

/**
 * An HMS call failed with a status code.
 */
public class ApiException extends Exception {

    /** The status the stand-in reports: the service is not available. */
    public static final int NOT_AVAILABLE = 10200;

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    static ApiException notAvailable() {
        return new ApiException(NOT_AVAILABLE, "Huawei Mobile Services are not available.");
    }

    /** For the stand-in's services in other packages. */
    public static ApiException serviceNotAvailable() {
        return notAvailable();
    }
}
