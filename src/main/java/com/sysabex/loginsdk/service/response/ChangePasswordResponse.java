package com.sysabex.loginsdk.service.response;

/**
 * Response of the ChangePassword service: code and message only.
 */
public class ChangePasswordResponse extends BaseResponse {
}
