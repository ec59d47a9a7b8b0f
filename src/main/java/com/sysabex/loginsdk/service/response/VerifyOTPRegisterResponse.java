package com.sysabex.loginsdk.service.response;

/**
 * Response of the VerifyOTPRegister service: code and message only.
 */
public class VerifyOTPRegisterResponse extends BaseResponse {
}
