package com.sysabex.loginsdk.service.response;

/**
 * Response of the UpdateGsm service: code and message only.
 */
public class UpdateGsmResponse extends BaseResponse {
}
