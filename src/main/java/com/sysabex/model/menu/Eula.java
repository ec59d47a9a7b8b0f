/*
 * Detail page for the license and privacy terms, extending MenuBaseDetail with a license version,
 * a privacy version and a privacy page link. Its parcel layout is the full MenuBaseDetail layout
 * followed by these three strings, and describeContents is inherited and returns 0.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class Eula extends MenuBaseDetail implements Parcelable{

    public static final String etkKey = "permission";
    String eulaVer;
    String privacyVer;
    String privacyHtmlUrl;

    public Eula() {
    }

    public String getEulaVer() {
        return eulaVer;
    }

    public String getPrivacyHtmlUrl() {
        return privacyHtmlUrl;
    }

    public String getPrivacyVer() {
        return privacyVer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.eulaVer);
        dest.writeString(this.privacyVer);
        dest.writeString(this.privacyHtmlUrl);
    }

    /**
     * super(in) consumes the base and detail fields, including their flags, before the three
     * strings are read in write order.
     */
    protected Eula(Parcel in) {
        super(in);
        this.eulaVer = in.readString();
        this.privacyVer = in.readString();
        this.privacyHtmlUrl = in.readString();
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
