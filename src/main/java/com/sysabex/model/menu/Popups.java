/*
 * Carries the text of a dialog: a code, title, message, icon name and two button labels, plus a
 * string resource id for the title. The six strings go through a Parcel and back in a fixed order;
 * the resource id does not.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

public class Popups implements Parcelable {
    /**
     * popupCode and popupIconName have no getters here. popupIconName has no setter either, so
     * within this class it is assigned only in the Parcel constructor.
     */
    private String popupCode;
    private String popupTitle;
    private String popupMessage;
    private String popupIconName;
    private String positiveButton;
    private String negativeButton;
    /**
     * Defaults to 0, which is never a valid Android resource id. It is marked transient and
     * writeToParcel does not write it, so a copy rebuilt from a Parcel reports 0 until
     * setTitleResId is called.
     */
    @StringRes private transient int titleResId = 0;

    public String getNegativeButton() {
        return negativeButton;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void setPopupCode(String popupCode) {
        this.popupCode = popupCode;
    }

    public void setPopupMessage(String popupMessage) {
        this.popupMessage = popupMessage;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public Popups() {

    }

    public static final Creator<Popups> CREATOR = new Creator<Popups>() {
        @Override
        public Popups createFromParcel(Parcel in) {
            return new Popups(in);
        }

        @Override
        public Popups[] newArray(int size) {
            return new Popups[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.popupCode);
        dest.writeString(this.popupTitle);
        dest.writeString(this.popupMessage);
        dest.writeString(this.popupIconName);
        dest.writeString(this.positiveButton);
        dest.writeString(this.negativeButton);
    }

    /**
     * Reads the six strings in the order they were written. A null string written by writeString
     * comes back as null.
     */
    protected Popups(Parcel in) {
        this.popupCode = in.readString();
        this.popupTitle = in.readString();
        this.popupMessage = in.readString();
        this.popupIconName = in.readString();
        this.positiveButton = in.readString();
        this.negativeButton = in.readString();
    }

}
