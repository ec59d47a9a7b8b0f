package com.obsalio.mobile;

/**
 * A misuse of the legacy SDK, such as a missing context or settings.
 */
public class ObsalioRuntimeException extends RuntimeException {

    public ObsalioRuntimeException(String message) {
        super(message);
    }

    public ObsalioRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
