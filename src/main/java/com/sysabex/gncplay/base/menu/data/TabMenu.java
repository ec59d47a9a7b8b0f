/*
 * Tab-bar menu that extends MainMenuItems and overrides getMyMusic and getMyAccount to return its
 * own two fields. Its Parcel holds only these two nested objects: my music first, then my account.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TabMenu extends MainMenuItems implements Parcelable {

    private MyMusic myMusics;
    private MyAccount myAccount;

    public TabMenu(){
    }

    @Override
    public MyAccount getMyAccount() {
        return myAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serves the base type's getMyMusic from the myMusics field, so callers holding a
     * MainMenuItems get this tab's section.
     */
    @Override
    public MyMusic getMyMusic() {
        return myMusics;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.myMusics, flags);
        dest.writeParcelable(this.myAccount, flags);
    }

    protected TabMenu(Parcel in) {
        this.myMusics = in.readParcelable(MyMusic.class.getClassLoader());
        this.myAccount = in.readParcelable(MyAccount.class.getClassLoader());
    }

    public static final Creator<TabMenu> CREATOR = new Creator<TabMenu>() {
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
