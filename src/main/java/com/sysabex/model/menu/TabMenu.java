/*
 * Tab menu model that exposes the music and account sections and resolves label keys through the
 * menu settings, parcelling just those two sections, music first.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class TabMenu extends TabMenuBase implements Parcelable {
    private MyMusic myMusics;
    private MyAccount myAccount;


    @Override
    public String lookup(String key) {
        // Each call walks getMenu, its settings and labels afresh, so the result reflects whatever
        // labels the menu holds at call time.
        return getMenu().getSettings().getLabels().getLabel(key);
    }

    @Override
    public MyAccount getMyAccount() {
        return myAccount;
    }

    @Override
    public MyMusic getMyMusic() {
        return myMusics;
    }


    public TabMenu() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these two fields go into the Parcel, and the constructor reads exactly them back in
        // this order.
        dest.writeParcelable(this.myMusics, flags);
        dest.writeParcelable(this.myAccount, flags);
    }

    protected TabMenu(Parcel in) {
        this.myMusics = in.readParcelable(MyMusic.class.getClassLoader());
        this.myAccount = in.readParcelable(MyAccount.class.getClassLoader());
    }

    public static final Parcelable.Creator<TabMenu> CREATOR = new Parcelable.Creator<TabMenu>() {
        @Override
        public TabMenu createFromParcel(Parcel source) {
            return new TabMenu(source);
        }

        @Override
        public TabMenu[] newArray(int size) {
            return new TabMenu[size];
        }
    };
}
