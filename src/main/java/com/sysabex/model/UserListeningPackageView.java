package com.sysabex.model;

import com.sysabex.model.base.MediaBase;

/**
 * One listening package held by the user, with its renewal date, status and cancel-request flag.
 */
public class UserListeningPackageView extends MediaBase {

    private ListeningPackageView listeningPackage;
    private Date nextRenewalDate;
    private String status;
    private boolean cancelReqSent = false;

    public ListeningPackageView getListeningPackage() {
        return listeningPackage;
    }

    public Date getNextRenewalDate() {
        return nextRenewalDate;
    }

    public String getStatus() {
        return status;
    }

    public boolean isCancelReqSent() {
        return cancelReqSent;
    }
}
