package com.sysabex.model.api;

import com.sysabex.controller.api.Error;
import com.sysabex.model.Page;

/**
 * Fields are package-private and exposed outside the package only through these getters.
 */
public class ApiResponse<ResponseType> {

    Error error;

    ResponseType result;

    Page page;

    AdditionalInfo addition;

    public Page getPage() {
        return page;
    }

    public ResponseType getResult() {
        return result;
    }

    /**
     * Extra data some calls send beside the result, such as the login info of authenticate.
     */
    public AdditionalInfo getAddition() {
        return addition;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

}
