/*
 * Holds one text in five languages and picks the one that matches a language code, falling back to
 * the English text. The five strings go into an Android Parcel and come back out of it in one
 * fixed order.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MultiLangValues implements Parcelable {
    private String en, de, tr, uk, ru;

    /**
     * Reads in the same order writeToParcel writes (en, de, tr, uk, ru). Changing one side without
     * the other moves every value into the wrong language.
     */
    protected MultiLangValues(Parcel in) {
        en = in.readString();
        de = in.readString();
        tr = in.readString();
        uk = in.readString();
        ru = in.readString();
    }

    public static final Creator<MultiLangValues> CREATOR = new Creator<MultiLangValues>() {
        @Override
        public MultiLangValues createFromParcel(Parcel in) {
            return new MultiLangValues(in);
        }

        @Override
        public MultiLangValues[] newArray(int size) {
            return new MultiLangValues[size];
        }
    };

    /**
     * A null or empty code returns en. A code outside the five cases, such as "fr", also returns
     * en because value starts there. A matched code returns its field even when that field is
     * null.
     */
    public String getValueForLanguage(String language) {
        if (!TextUtils.isEmpty(language)) {
            String value = en;
            switch (language) {
                case "tr":
                    value = tr;
                    break;
                case "en":
                    value = en;
                    break;
                case "de":
                    value = de;
                    break;
                case "ru":
                    value = ru;
                    break;
                case "uk":
                    value = uk;
                    break;
            }
            return value;
        }
        return en;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(de);
        dest.writeString(tr);
        dest.writeString(uk);
        dest.writeString(ru);
    }
}
