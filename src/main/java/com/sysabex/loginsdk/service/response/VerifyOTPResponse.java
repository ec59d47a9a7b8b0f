package com.sysabex.loginsdk.service.response;

/**
 * Response of the VerifyOTP service: code and message only.
 */
public class VerifyOTPResponse extends BaseResponse {
}
