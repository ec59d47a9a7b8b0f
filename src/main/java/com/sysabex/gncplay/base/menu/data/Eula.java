/*
 * Menu detail that adds a privacy link and two version strings to MenuBaseDetail and parcels them
 * after the inherited fields. describeContents is inherited.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Eula extends MenuBaseDetail implements Parcelable {

    /**
     * Public constant holding a fixed string; nothing in this class reads it.
     */
    public static final String etkKey = "permission";
    /**
     * Package-private with no setters; in this class only the Parcel constructor assigns them.
     */
    String privacyHtmlUrl;
    String privacyVer;
    String eulaVer;

    public Eula() {
    }

    public String getPrivacyHtmlUrl() {
        return privacyHtmlUrl;
    }

    public String getPrivacyVer() {
        return privacyVer;
    }

    public String getEulaVer() {
        return eulaVer;
    }

    /**
     * super writes the BaseMenuItem and MenuBaseDetail fields, then privacyHtmlUrl, privacyVer and
     * eulaVer follow. The Parcel constructor reads these three in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.privacyHtmlUrl);
        dest.writeString(this.privacyVer);
        dest.writeString(this.eulaVer);
    }

    protected Eula(Parcel in) {
        super(in);
        this.privacyHtmlUrl = in.readString();
        this.privacyVer = in.readString();
        this.eulaVer = in.readString();
    }

    public static final Creator<Eula> CREATOR = new Creator<Eula>() {
        @Override
        public Eula createFromParcel(Parcel source) {
            return new Eula(source);
        }

        @Override
        public Eula[] newArray(int size) {
            return new Eula[size];
        }
    };
}
