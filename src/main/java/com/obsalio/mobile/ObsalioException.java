/*
 * Pairs an ErrorCode with the usual message and cause. Both constructors that take a cause set
 * EC_UNKNOWN, so only the (ErrorCode, String) constructor produces a specific kind.
 */
package com.obsalio.mobile;

/**
 * A failure of the legacy SDK, with the kind of failure as {@link ErrorCode}.
 */
public class ObsalioException extends Exception {

    public enum ErrorCode {
        EC_UNKNOWN,
        EC_ACCOUNT_TYPE_LIMIT,
        EC_HTTP_PROTOCOL_EXCEPTION,
        EC_INVALID_JSON,
        EC_INVALID_KEY,
        EC_IO_EXCEPTION,
        EC_LIMIT_EXCEEDED,
        EC_NULL_EXCEPTION,
        EC_PUSH_DEVICE_NOT_REGISTERED,
        EC_PUSH_ERROR,
        EC_REQUIRED_FIELD,
        EC_UNSUPPORTED_ENCODING,
    }

    private final ErrorCode errorCode;

    /**
     * The code is stored as given, and a null code is not replaced, so getErrorCode can return
     * null.
     */
    public ObsalioException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ObsalioException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = ErrorCode.EC_UNKNOWN;
    }

    public ObsalioException(Throwable cause) {
        super(cause);
        this.errorCode = ErrorCode.EC_UNKNOWN;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
