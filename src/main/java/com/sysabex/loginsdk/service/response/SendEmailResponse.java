package com.sysabex.loginsdk.service.response;

/**
 * Response of the SendEmail service: code and message only.
 */
public class SendEmailResponse extends BaseResponse {
}
