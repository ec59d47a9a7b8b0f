package com.sysabex.model;

import com.sysabex.model.base.a;

/**
 * Single public field; chatSessionToken is null until assigned.
 */
public class SecureChatReq extends a {
    public String chatSessionToken;
}
