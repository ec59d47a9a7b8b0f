/*
 * Carries a single public chat session token, with no behaviour beyond BaseModel.
 */
package com.sysabex.model;

import com.sysabex.model.base.BaseModel;

public class SecureChatReq extends BaseModel {
    public String chatSessionToken;
}
