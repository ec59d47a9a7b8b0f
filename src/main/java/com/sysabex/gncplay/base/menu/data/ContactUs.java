/*
 * Menu item that adds a contact email to the BaseMenuItem data. The shown code has no setter for
 * email and assigns it only in the Parcel constructor.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;

public class ContactUs extends BaseMenuItem {
    private String email;
    public static final Creator<ContactUs> CREATOR = new Creator<ContactUs>() {
        @Override
        public ContactUs createFromParcel(Parcel in) {
            return new ContactUs(in);
        }

        @Override
        public ContactUs[] newArray(int size) {
            return new ContactUs[size];
        }
    };
    public ContactUs() {
    }
    public String getEmail() {
        return email;
    }
    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended after all base fields and read back right after super(in).
        dest.writeString(this.email);
    }

    protected ContactUs(Parcel in) {
        super(in);
        this.email = in.readString();
    }

}
