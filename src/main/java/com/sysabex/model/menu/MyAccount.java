/*
 * Models an account menu section as a BaseMenuItem that carries nested entries, a list of extra
 * entries and a tab-bar flag, and moves the whole tree through an Android Parcel. writeToParcel
 * writes the base fields and then each child in a fixed sequence. The Parcel constructor reads
 * that exact sequence back, so both methods must change together.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

import java.util.ArrayList;

public class MyAccount extends BaseMenuItem {
    private MenuBaseDetail activeUser;
    private Packages myPackages;
    private MyAccountOther otherSettings;
    private Help help;
    private BaseMenuItem remainingData;
    private AboutApp aboutApp;
    private MenuBaseDetail changeUser;
    /**
     * The no-arg constructor leaves this false. In the Parcel it is stored as a single byte, 1 for
     * true and 0 for false.
     */
    private boolean showOnTabbar = false;
    /**
     * May be null. A null list comes back as null, because the typed-list writer records a null
     * marker instead of a count.
     */
    private ArrayList<BaseMenuItem> extraMenu;
    private BaseMenuItem dataSaver;

    public MyAccount() {

    }

    public AboutApp getAboutApp() {
        return aboutApp;
    }

    public MenuBaseDetail getActiveUser() {
        return activeUser;
    }

    public MenuBaseDetail getChangeUser() {
        return changeUser;
    }

    public BaseMenuItem getDataSaver() {
        return dataSaver;
    }

    public ArrayList<BaseMenuItem> getExtraMenu() {
        return extraMenu;
    }

    public Help getHelp() {
        return help;
    }

    public Packages getMyPackages() {
        return myPackages;
    }

    public MyAccountOther getOtherSettings() {
        return otherSettings;
    }

    public BaseMenuItem getRemainingData() {
        return remainingData;
    }

    public static final Creator<MyAccount> CREATOR = new Creator<MyAccount>() {
        @Override
        public MyAccount createFromParcel(Parcel in) {
            return new MyAccount(in);
        }

        @Override
        public MyAccount[] newArray(int size) {
            return new MyAccount[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its own fields first. The Parcel constructor calls super(in) first
        // so those fields are consumed before the child fields below are read.
        super.writeToParcel(dest, flags);
        // writeParcelable stores the runtime class name with each object, so readParcelable
        // rebuilds that class. A null child is written as a null marker and read back as null.
        dest.writeParcelable(this.activeUser, flags);
        dest.writeParcelable(this.myPackages, flags);
        dest.writeParcelable(this.otherSettings, flags);
        dest.writeParcelable(this.help, flags);
        dest.writeParcelable(this.remainingData, flags);
        dest.writeParcelable(this.aboutApp, flags);
        dest.writeParcelable(this.changeUser, flags);
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.extraMenu);
        dest.writeParcelable(this.dataSaver, flags);
    }

    public boolean isShowOnTabbar() {
        return showOnTabbar;
    }

    protected MyAccount(Parcel in) {
        super(in);
        this.activeUser = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.myPackages = in.readParcelable(Packages.class.getClassLoader());
        this.otherSettings = in.readParcelable(MyAccountOther.class.getClassLoader());
        this.help = in.readParcelable(Help.class.getClassLoader());
        this.remainingData = in.readParcelable(Help.class.getClassLoader());
        this.aboutApp = in.readParcelable(AboutApp.class.getClassLoader());
        this.changeUser = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.showOnTabbar = in.readByte() != 0;
        // Each element is rebuilt through BaseMenuItem.CREATOR rather than through a per-element
        // class name, so each element read back is whatever that creator builds.
        this.extraMenu = in.createTypedArrayList(BaseMenuItem.CREATOR);
        this.dataSaver = in.readParcelable(BaseMenuItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
