package com.sysabex.model.menu;

import android.os.Parcelable;

/**
 * Adds version strings and a privacy page URL to a MenuBaseDetail. etkKey is a public constant.
 */
public class Eula extends MenuBaseDetail implements Parcelable{

    public static final String etkKey = "permission";
    String eulaVer;
    String privacyVer;
    String privacyHtmlUrl;

    public String getEulaVer() {
        return eulaVer;
    }

    public String getPrivacyHtmlUrl() {
        return privacyHtmlUrl;
    }

    public String getPrivacyVer() {
        return privacyVer;
    }
}
