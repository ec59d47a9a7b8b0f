/*
 * Help menu section holding a contact entry, a FAQ detail and its own tab-bar flag on top of the
 * base fields. It parcels the base fields, then contactUs, faq and the flag, and reads them back
 * in the same order.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class Help extends BaseMenuItem {

    private boolean showOnTabbar = false;

    private ContactUs contactUs;
    private MenuBaseDetail faq;

    public Help() {
    }

    public ContactUs getContactUs() {
        return contactUs;
    }

    public MenuBaseDetail getFaq() {
        return faq;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeParcelable(this.contactUs, flags);
        dest.writeParcelable(this.faq, flags);
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    /**
     * contactUs is read with the ContactUs loader so it comes back as ContactUs, and the flag must
     * stay last to match the write order.
     */
    protected Help(Parcel in) {
        super(in);

        this.contactUs = in.readParcelable(ContactUs.class.getClassLoader());
        this.faq = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.showOnTabbar = in.readByte() != 0;
    }

    public static final Creator<Help> CREATOR = new Creator<Help>() {
        @Override
        public Help createFromParcel(Parcel source) {
            return new Help(source);
        }

        @Override
        public Help[] newArray(int size) {
            return new Help[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
