/*
 * Checked exception that carries an optional Error; the no-argument constructor leaves getError()
 * returning null.
 */
package com.sysabex.controller.api;

public class ApiErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    private Error error;

    public ApiErrorException(Error error) {
        this.error = error;
    }

    public ApiErrorException() {
    }

    public Error getError() {
        return error;
    }
}
