package com.sysabex.model.util;

/**
 * An error that is only written to the log (with its message), never thrown to the user.
 */
public class LoggingException extends Exception {

    public LoggingException(String message) {
        super(message);
    }
}
