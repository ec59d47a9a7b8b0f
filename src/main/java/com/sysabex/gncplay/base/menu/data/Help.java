/*
 * Menu item grouping a ContactUs entry and a MenuBaseDetail FAQ entry, both parcelled as nested
 * objects after the base fields, followed by one flag.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Help extends BaseMenuItem {
    private ContactUs contactUs;
    private MenuBaseDetail faq;
    /**
     * Separate from MenuBaseDetail's showOnTabbar, since Help extends BaseMenuItem directly; it
     * has no getter here.
     */
    private boolean showOnTabbar = false;

    public ContactUs getContactUs() {
        return contactUs;
    }

    public MenuBaseDetail getFaq() {
        return faq;
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.contactUs, flags);
        dest.writeParcelable(this.faq, flags);
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    public Help() {
    }

    /**
     * Reads contactUs, faq and the flag in the order writeToParcel writes them; the class loaders
     * let readParcelable find each nested type's CREATOR.
     */
    protected Help(Parcel in) {
        super(in);
        this.contactUs = in.readParcelable(ContactUs.class.getClassLoader());
        this.faq = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.showOnTabbar = in.readByte() != 0;
    }
    
    public static final Parcelable.Creator<Help> CREATOR = new Parcelable.Creator<Help>() {
        @Override
        public Help createFromParcel(Parcel source) {
            return new Help(source);
        }

        @Override
        public Help[] newArray(int size) {
            return new Help[size];
        }
    };
}
