package com.sysabex.model;

/**
 * Answer of listeningpackage/ispackageavailable/offerid/{offerId}: whether the offer can be bought.
 */
public class PackageAvailability {
    private boolean isAvailable;

    public boolean isAvailable() {
        return isAvailable;
    }
}
