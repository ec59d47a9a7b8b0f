package com.sysabex.dssgate.client.model;

/**
 * What the app does next after a gateway call: nothing (NONE), end the flow with an error
 * (EXIT), end it signed in (CONTINUE_LOGIN, with the token), or open the gateway page of the named
 * step.
 */
public enum FlowType {
    NONE,
    EXIT,
    CONTINUE_LOGIN,
    SHOW_LOGIN_PAGE,
    SHOW_MC_LOGIN,
    SHOW_MC_VERIFY,
    SHOW_PASSWORD_LOGIN,
    SHOW_FORGOTPASSWORD_REGISTERREQUIRED
}
