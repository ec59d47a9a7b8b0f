/*
 * A checked exception that carries an Error value. It is null when the no-argument constructor is
 * used.
 */
package com.sysabex.model.api;

public class ApiErrorException extends Exception {
    private static final long serialVersionUID = 1L;
    private Error error;

    public ApiErrorException(Error error) {
        this.error = error;
    }

    public ApiErrorException() {
    }

    public Error getError() {
        return this.error;
    }
}
