/*
 * Holds an image URL, a name and a streaming URL, and moves them through a Parcel.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class RadioList implements Parcelable {

    private String imageUrl;
    private String name;
    private String streamingUrl;

    public RadioList() {

    }

    public static final Creator<RadioList> CREATOR = new Creator<RadioList>() {
        @Override
        public RadioList createFromParcel(Parcel in) {

            // Builds the object with the no-arg constructor and fills the private fields directly,
            // which the nested class is allowed to do. The reads follow the write order: imageUrl,
            // name, streamingUrl.
            RadioList radioBean = new RadioList();
            radioBean.imageUrl = in.readString();
            radioBean.name = in.readString();
            radioBean.streamingUrl = in.readString();

            return radioBean;
        }

        @Override
        public RadioList[] newArray(int size) {
            return new RadioList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(imageUrl);
        parcel.writeString(name);
        parcel.writeString(streamingUrl);
    }
}
