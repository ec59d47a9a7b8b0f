package com.sysabex.controller.api;

import com.sysabex.model.Page;

/**
 * Fields are package-private and exposed outside the package only through these getters.
 */
public class ApiResponse<ResponseType> {

    Error error;

    ResponseType result;

    Page page;

    public Page getPage() {
        return page;
    }

    public ResponseType getResult() {
        return result;
    }

    public Error getError() {
        return error;
    }

}
