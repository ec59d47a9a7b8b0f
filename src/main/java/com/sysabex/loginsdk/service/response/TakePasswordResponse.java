package com.sysabex.loginsdk.service.response;

/**
 * Response of sendSMS, which sends a new password to the encrypted msisdn: code and message only.
 */
public class TakePasswordResponse extends BaseResponse {
}
