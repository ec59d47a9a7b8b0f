/*
 * Holds one text value in five languages and picks one of them by language code; the object can
 * also be passed through an Android Parcel. getLocalizedValue falls back to the English value.
 * writeToParcel and the Parcel constructor must move the five strings in the same order.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MultiLangValues implements Parcelable{
    private String en;
    private String de;
    private String tr;
    private String uk;
    private String ru;

    public MultiLangValues(){

    }

    /**
     * Returns the field whose code matches lang exactly, and the match is case-sensitive. Null,
     * empty or unknown codes give en. For example, "de" returns de even when de is null, while
     * "DE" or "fr" return en.
     */
    public String getLocalizedValue(String lang){

        String localizedValue = en; //default value

        if(!TextUtils.isEmpty(lang)) {

            switch (lang) {
                case "en":
                    localizedValue = en;
                    break;
                case "de":
                    localizedValue = de;
                    break;
                case "tr":
                    localizedValue = tr;
                    break;
                case "uk":
                    localizedValue = uk;
                    break;
                case "ru":
                    localizedValue = ru;
                    break;

            }
        }

        return localizedValue;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order en, de, tr, uk, ru must match the reads in MultiLangValues(Parcel). Null
        // strings are written as null and read back as null.
        dest.writeString(this.en);
        dest.writeString(this.de);
        dest.writeString(this.tr);
        dest.writeString(this.uk);
        dest.writeString(this.ru);
    }

    protected MultiLangValues(Parcel in) {
        this.en = in.readString();
        this.de = in.readString();
        this.tr = in.readString();
        this.uk = in.readString();
        this.ru = in.readString();
    }

    public static final Parcelable.Creator<MultiLangValues> CREATOR = new Parcelable.Creator<MultiLangValues>() {
        @Override
        public MultiLangValues createFromParcel(Parcel source) {
            return new MultiLangValues(source);
        }

        @Override
        public MultiLangValues[] newArray(int size) {
            return new MultiLangValues[size];
        }
    };
}
