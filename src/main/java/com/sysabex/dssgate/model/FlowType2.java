package com.sysabex.dssgate.model;

/**
 * Pop-up steps of the gateway: each decides the texts and buttons of PopupFlowFragment.
 */
public enum FlowType2 {
    LOGIN_REGISTERREQUIRED,
    FORGOTPASSWORD_REGISTERREQUIRED,
    DIGITAL_ID_REGISTERREQUIRED,
    DIGITAL_ID_VERIFY_EMAIL_ERROR,
    DIGITAL_ID_VERIFY_EMAIL_WARN
}
