package com.sysabex.loginsdk.service.response;

/**
 * Response of verifyOTPForEmailRetrieve: on success it carries the registered e-mail address in
 * masked form.
 */
public class VerifyOTPForEmailRetrieveResponse extends BaseResponse {

    private String maskedEmail;

    public String getMaskedEmail() {
        return maskedEmail;
    }
}
