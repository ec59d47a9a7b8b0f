package com.sysabex.loginsdk.service.response;

/**
 * Response of the VerifyEmail service: code and message only.
 */
public class VerifyEmailResponse extends BaseResponse {
}
