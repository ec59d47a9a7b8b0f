package com.sysabex.loginsdk.service.response;

/**
 * Response of the SendPassword service: code and message only.
 */
public class SendPasswordResponse extends BaseResponse {
}
