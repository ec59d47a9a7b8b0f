package com.sysabex.loginsdk.service.response;

/**
 * Response of the UpdateEmail service: code and message only.
 */
public class UpdateEmailResponse extends BaseResponse {
}
