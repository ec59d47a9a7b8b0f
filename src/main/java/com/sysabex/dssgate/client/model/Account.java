package com.sysabex.dssgate.client.model;

import java.io.Serializable;

/**
 * An account remembered on this device: shown masked in the active sessions list; it may need
 * its password again (loginRequired) and may be removed from the list (removable).
 */
public class Account implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String maskedMsisdn;
    private String maskedEmail;
    private boolean loginRequired;
    private boolean removable;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMaskedMsisdn() {
        return maskedMsisdn;
    }

    public void setMaskedMsisdn(String maskedMsisdn) {
        this.maskedMsisdn = maskedMsisdn;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }
}
