/*
 * Pairs a list of offerable listening packages with the user's own package views. Both lists are
 * public fields and are also exposed through getters.
 */
package com.sysabex.model;

import com.sysabex.model.base.MediaBase;

import java.util.List;

public class UserListeningPackageInfo extends MediaBase {

    public List<ListeningPackageView> offerablePackages;
    public List<UserListeningPackageView> userListeningPackages;


    public List<UserListeningPackageView> getUserListeningPackages() {
        return userListeningPackages;
    }

    public List<ListeningPackageView> getOfferablePackages() {
        return offerablePackages;
    }
}
