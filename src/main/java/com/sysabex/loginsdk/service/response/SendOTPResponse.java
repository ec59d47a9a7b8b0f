package com.sysabex.loginsdk.service.response;

/**
 * Response of the SendOTP service: code and message only.
 */
public class SendOTPResponse extends BaseResponse {
}
