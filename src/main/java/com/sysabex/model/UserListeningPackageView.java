/*
 * Read-only view of a user's listening package: the package itself, its next renewal date, a
 * status string, whether a cancel request was sent, and used and remaining duration counters. The
 * class has only getters; it never sets these values itself.
 */
package com.sysabex.model;

import com.sysabex.model.base.MediaBase;

public class UserListeningPackageView extends MediaBase {

    private ListeningPackageView listeningPackage;
    private Date nextRenewalDate;
    private String status;
    /**
     * Stays false unless a value is supplied.
     */
    private boolean cancelReqSent = false;
    /** Listening time used and left on a limited package. */
    private int usedDuration;
    private int remainingDuration;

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

    public int getUsedDuration() {
        return usedDuration;
    }

    public int getRemainingDuration() {
        return remainingDuration;
    }
}
