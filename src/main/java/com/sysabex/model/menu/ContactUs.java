/*
 * Menu item carrying a contact email besides the base menu fields; the email is written after the
 * base fields and read back from the same position.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class ContactUs extends BaseMenuItem {

    private String email;

    public ContactUs() {
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.email);
    }

    /**
     * Reads the email only after super(in) has consumed all base fields, and a null email
     * round-trips as null.
     */
    protected ContactUs(Parcel in) {
        super(in);
        this.email = in.readString();
    }

    public static final Creator<ContactUs> CREATOR = new Creator<ContactUs>() {
        @Override
        public ContactUs createFromParcel(Parcel source) {
            return new ContactUs(source);
        }

        @Override
        public ContactUs[] newArray(int size) {
            return new ContactUs[size];
        }
    };
}
