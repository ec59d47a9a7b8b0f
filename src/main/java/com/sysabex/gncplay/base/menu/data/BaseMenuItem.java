/*
 * Menu entry data used by every menu subclass here: display texts, ordering, links, flags and
 * version limits, passed between components as a Parcelable. getIsActive decides visibility from
 * the client type, the active flag and two version bounds compared with
 * VersionInfo.getCurrentVersion(). Subclasses extend the parcel by calling this class's
 * writeToParcel and Parcel constructor first and then appending their own fields. The field order
 * here therefore fixes the layout for all of them.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.core.VersionInfo;

import java.util.HashMap;

public class BaseMenuItem implements Parcelable {

    /**
     * getIsActive can return true only for these two client types; any other clientType value
     * makes the item inactive.
     */
    private static final int CLIENT_NONE = 0;
    private static final int CLIENT_ANDROID = 1;
    /**
     * Texts by key, read through getKeyValue; this stays null until setText runs or a parcel
     * supplies it.
     */
    private HashMap<String, String> text;
    private int menuOrder;
    private String menuKey;
    private String htmlUrl;
    private boolean isActive;
    private boolean showAds = false;
    private String iconUrl;
    private double apiVersion;
    private MultiLangValues multiLangValues;
    private String menuDescription;
    private int clientType = CLIENT_NONE; // 0 none - 1 android
    private int defaultValue = 0;
    /**
     * Build number from which the item is switched off, inclusive; 0 means no upper limit.
     */
    private int androidDisableAfterVersion = 0;
    /**
     * Lowest allowed version as dotted text, turned into a number by getMinVersionAsInt before any
     * comparison; empty means no lower limit.
     */
    private String minVersionNumberAndroid = "";

    public BaseMenuItem() {
    }

    // "1.0.6" -> 106; returns 0 when empty or not a number
    private int getMinVersionAsInt(String minVersionName){
        // Also stays 0 for a null name, since TextUtils.isEmpty treats null as empty.
        int version = 0;
        try {
            if (!TextUtils.isEmpty(minVersionName)){
                String versionCode = minVersionName.replace(".", "");
                version = Integer.parseInt(versionCode);
            }
        }catch (NumberFormatException e){
            version = 0;
        }
        return version;
    }
    /**
     * Returns true only for an active item on client 0 or 1 whose bounds admit the running build.
     * Example: minimum "1.0.6" (106), disable-after 120, current 110: 106 > 110 is false and 120
     * <= 110 is false, so the item shows; at current 120 it hides.
     */
    public boolean getIsActive() {
        boolean isMenuActive = false;
        if (clientType == CLIENT_ANDROID || clientType == CLIENT_NONE){ // if the client is android or none(if there is no client info)
            if (isActive){ // if the menu is active for this client
                int currentVersion = VersionInfo.getCurrentVersion();
                if (androidDisableAfterVersion == 0 && TextUtils.isEmpty(minVersionNumberAndroid)) {
                    return true; // no version limits configured
                } else {
                    // A minimum that is empty or not a number becomes 0, which passes whenever the
                    // current version is not negative.
                    int minVersionNumberAndroidAsInt = getMinVersionAsInt(minVersionNumberAndroid);
                    if (!TextUtils.isEmpty(minVersionNumberAndroid) && androidDisableAfterVersion != 0){ // both version limits are set
                        isMenuActive = !(minVersionNumberAndroidAsInt > currentVersion || androidDisableAfterVersion <= currentVersion);
                    }else if (!TextUtils.isEmpty(minVersionNumberAndroid)){ // only min version name should be used
                        isMenuActive = !(minVersionNumberAndroidAsInt > currentVersion);
                    }else{ // only androidDisableAfterVersion version number should be used
                        // Reached only when minVersionNumberAndroid is empty, so
                        // androidDisableAfterVersion is non-zero here.
                        isMenuActive = !(androidDisableAfterVersion <= currentVersion);
                    }
                }
            }
        }
        return isMenuActive;
    }

    /**
     * Sets only the flag; getIsActive still applies the client and version checks on top of it.
     */
    public void setActive(boolean active) {
        this.isActive = active;
    }

    /**
     * Starts active, unlike the no-argument constructor where isActive is false. With clientType
     * CLIENT_NONE and no version limits, getIsActive returns true right away.
     */
    public BaseMenuItem(String menuKey) {
        this.menuKey = menuKey;
        this.isActive = true;
    }

    /**
     * Returns "" when the key is empty or no texts exist, but HashMap.get yields null when the map
     * lacks the key, so callers can receive either.
     */
    public String getKeyValue(String key) {
        if (!TextUtils.isEmpty(key) && text != null && text.size() > 0) {
            return text.get(key);
        }
        return "";
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setText(HashMap<String, String> text) {
        this.text = text;
    }

    public int getMenuOrder() {
        return menuOrder;
    }

    public HashMap<String, String> getText() {
        return text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMenuOrder(int menuOrder) {
        this.menuOrder = menuOrder;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public boolean showAds() {
        return showAds;
    }


    public double getApiVersion() {
        return apiVersion;
    }

    public MultiLangValues getMultiLangValues() {
        return multiLangValues;
    }

    public void setMultiLangValues(MultiLangValues multiLangValues) {
        this.multiLangValues = multiLangValues;
    }

    public String getMenuDescription() {
        return menuDescription;
    }

    public void setMenuDescription(String menuDescription) {
        this.menuDescription = menuDescription;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public int getAndroidDisableAfterVersion() {
        return androidDisableAfterVersion;
    }

    public void setAndroidDisableAfterVersion(int androidDisableAfterVersion) {
        this.androidDisableAfterVersion = androidDisableAfterVersion;
    }

    public String getMinVersionNumberAndroid() {
        return minVersionNumberAndroid;
    }

    public void setMinVersionNumberAndroid(String minVersionNumberAndroid) {
        this.minVersionNumberAndroid = minVersionNumberAndroid;
    }

    // Parcelable
    protected BaseMenuItem(Parcel in) {
        this.menuOrder = in.readInt();
        this.menuKey = in.readString();
        this.htmlUrl = in.readString();
        // Booleans travel as single bytes; any non-zero byte reads back as true.
        this.isActive = in.readByte() != 0;
        this.showAds = in.readByte() != 0;
        this.iconUrl = in.readString();
        this.apiVersion = in.readDouble();
        this.multiLangValues = in.readParcelable(MultiLangValues.class.getClassLoader());
        this.menuDescription = in.readString();
        this.clientType = in.readInt();
        this.defaultValue = in.readInt();
        this.androidDisableAfterVersion = in.readInt();
        this.minVersionNumberAndroid = in.readString();
        // The text map is written last with writeMap and read back as a HashMap, using the String
        // class loader for its values.
        this.text = in.readHashMap(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
        dest.writeInt(this.androidDisableAfterVersion);
        dest.writeString(this.minVersionNumberAndroid);
        dest.writeMap(this.text);
    }

    /**
     * Rebuilds a plain BaseMenuItem; each subclass declares its own CREATOR so that its parcel
     * comes back as that subclass.
     */
    public static final Parcelable.Creator<BaseMenuItem> CREATOR = new Parcelable.Creator<BaseMenuItem>() {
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
