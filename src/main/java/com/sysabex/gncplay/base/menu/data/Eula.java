package com.sysabex.gncplay.base.menu.data;

import android.os.Parcelable;

public class Eula extends MenuBaseDetail implements Parcelable {

    public static final String etkKey = "permission";
    /**
     * Package-private with no setters; nothing in this class assigns them.
     */
    String privacyHtmlUrl;
    String privacyVer;
    String eulaVer;

    public String getPrivacyHtmlUrl() {
        return privacyHtmlUrl;
    }

    public String getPrivacyVer() {
        return privacyVer;
    }

    public String getEulaVer() {
        return eulaVer;
    }

}
