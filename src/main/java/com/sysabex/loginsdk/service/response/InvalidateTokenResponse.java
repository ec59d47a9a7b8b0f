package com.sysabex.loginsdk.service.response;

/**
 * Response of the InvalidateToken service: code and message only.
 */
public class InvalidateTokenResponse extends BaseResponse {
}
