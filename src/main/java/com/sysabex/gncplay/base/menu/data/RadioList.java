/*
 * One radio entry with an image URL, a name and a stream URL, passed through a Parcel as three
 * strings.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RadioList implements Parcelable{


    private String imageUrl;
    private String name;
    private String streamingUrl;

    public RadioList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
        dest.writeString(this.streamingUrl);
    }

    public static final Creator<RadioList> CREATOR = new Creator<RadioList>() {
        @Override
        public RadioList createFromParcel(Parcel source) {
            // Unlike the other classes here, the CREATOR fills a no-arg instance directly instead
            // of calling a Parcel constructor. The reads must follow the write order: image, name,
            // stream.
            RadioList radioList = new RadioList();
            radioList.imageUrl = source.readString();
            radioList.name = source.readString();
            radioList.streamingUrl = source.readString();
            return radioList;
        }

        @Override
        public RadioList[] newArray(int size) {
            return new RadioList[size];
        }
    };
}
