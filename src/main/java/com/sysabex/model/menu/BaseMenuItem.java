/*
 * Base menu entry holding the settings shared by every menu section: ordering, key, page and icon
 * links, active and ad flags, API version, localized values, description, client type and a
 * default value. Subclasses extend its parcel format by calling super.writeToParcel and super(in)
 * first and then appending their own fields, so the field order here is the prefix of every
 * subclass's format. isEnabledForClient combines the client type with the active flag to decide
 * whether the item counts as enabled.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class BaseMenuItem  implements Parcelable {
    /**
     * Only these two client type codes count as enabled in isEnabledForClient.
     */
    private static final int CLIENT_ANDROID = 1;
    private static final int CLIENT_NONE = 0;

    private int menuOrder;
    private String menuKey;
    private String htmlUrl;
    private boolean isActive;
    private boolean showAds = false;
    private String iconUrl;
    private double apiVersion;
    private MultiLangValues multiLangValues;
    private HashMap<String, String> text;
    private String menuDescription;
    private int clientType = CLIENT_NONE;
    private int defaultValue = 0;

    public BaseMenuItem() {
    }

    public double getApiVersion() {
        return apiVersion;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    /**
     * True only when the item is active and its clientType is 0 or 1. For example, clientType 2
     * with isActive true gives false, and clientType 0 with isActive false also gives false.
     */
    public boolean isEnabledForClient() {
        return (clientType == CLIENT_NONE || clientType == CLIENT_ANDROID) && isActive;
    }

    public String getMenuDescription() {
        return menuDescription;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public int getMenuOrder() {
        return menuOrder;
    }

    public MultiLangValues getMultiLangValues() {
        return multiLangValues;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public void setMenuOrder(int menuOrder) {
        this.menuOrder = menuOrder;
    }

    public boolean isShowAds() {
        return showAds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are stored as one byte, 1 or 0, and read back as nonzero, and the constructor below
     * must read the fields in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.menuOrder);
        dest.writeString(this.menuKey);
        dest.writeString(this.htmlUrl);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showAds ? (byte) 1 : (byte) 0);
        dest.writeString(this.iconUrl);
        dest.writeDouble(this.apiVersion);
        dest.writeParcelable(this.multiLangValues, flags);
        dest.writeString(this.menuDescription);
        dest.writeInt(this.clientType);
        dest.writeInt(this.defaultValue);
    }

    /**
     * Subclass constructors call this first, so the parcel cursor sits just after defaultValue
     * when they read their own fields.
     */
    protected BaseMenuItem(Parcel in) {
        this.menuOrder = in.readInt();
        this.menuKey = in.readString();
        this.htmlUrl = in.readString();
        this.isActive = in.readByte() != 0;
        this.showAds = in.readByte() != 0;
        this.iconUrl = in.readString();
        this.apiVersion = in.readDouble();
        this.multiLangValues = in.readParcelable(MultiLangValues.class.getClassLoader());
        this.menuDescription = in.readString();
        this.clientType = in.readInt();
        this.defaultValue = in.readInt();
    }

    public static final Creator<BaseMenuItem> CREATOR = new Creator<BaseMenuItem>() {
        @Override
        public BaseMenuItem createFromParcel(Parcel source) {
            return new BaseMenuItem(source);
        }

        @Override
        public BaseMenuItem[] newArray(int size) {
            return new BaseMenuItem[size];
        }
    };

}
