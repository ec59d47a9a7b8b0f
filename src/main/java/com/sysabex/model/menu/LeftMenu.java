/*
 * A Parcelable menu model that extends a_2 and returns its four sections through overridden
 * one-letter methods. Writing and reading the parcel must keep the same section order.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class LeftMenu extends a_2 implements Parcelable {
    private MyMusicArchieve myMusicArchieve;
    private MyLists myLists;
    private Packages packages;
    private MyAccount myAccount2;

    public LeftMenu(){
    }


    @Override
    public MyLists f() {
        return myLists;
    }

    @Override
    public Packages h() {
        return packages;
    }

    @Override
    public MyMusicArchieve g() {
        return myMusicArchieve;
    }

    @Override
    public MyAccount j() {
        return myAccount2;
    }
    @Override
    public String k() {
        // Reads no field of this class; the result comes only from the chained a().d().a() calls.
        return a().d().a();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in LeftMenu(Parcel). Each section is restored with
        // its own class's loader.
        dest.writeParcelable(this.myMusicArchieve, flags);
        dest.writeParcelable(this.myLists, flags);
        dest.writeParcelable(this.packages, flags);
        dest.writeParcelable(this.myAccount2, flags);
    }

    protected LeftMenu(Parcel in) {
        this.myMusicArchieve = in.readParcelable(MyMusicArchieve.class.getClassLoader());
        this.myLists = in.readParcelable(MyLists.class.getClassLoader());
        this.packages = in.readParcelable(Packages.class.getClassLoader());
        this.myAccount2 = in.readParcelable(MyAccount.class.getClassLoader());
    }

    /**
     * Android needs this static CREATOR field to rebuild LeftMenu objects and arrays from a
     * Parcel.
     */
    public static final Creator<LeftMenu> CREATOR = new Creator<LeftMenu>() {
        public LeftMenu createFromParcel(Parcel source) {
            return new LeftMenu(source);
        }

        public LeftMenu[] newArray(int size) {
            return new LeftMenu[size];

        }
    };
}
