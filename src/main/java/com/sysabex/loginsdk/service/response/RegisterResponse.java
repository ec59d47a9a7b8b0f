package com.sysabex.loginsdk.service.response;

/**
 * Response of the Register service: code and message only.
 */
public class RegisterResponse extends BaseResponse {
}
