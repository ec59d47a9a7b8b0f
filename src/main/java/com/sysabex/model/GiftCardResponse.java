/*
 * A Parcelable holder for a gift card number and description. writeToParcel and the Parcel
 * constructor must handle cardNo first, then desc.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftCardResponse implements Parcelable {
    private String cardNo;
    public String desc;


    public GiftCardResponse() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, or the two strings come back
        // swapped.
        dest.writeString(this.cardNo);
        dest.writeString(this.desc);
    }


    protected GiftCardResponse(Parcel in) {
        this.cardNo = in.readString();
        this.desc = in.readString();
    }

    public static final Creator<GiftCardResponse> CREATOR = new Creator<GiftCardResponse>() {
        public GiftCardResponse createFromParcel(Parcel source) {
            return new GiftCardResponse(source);
        }

        public GiftCardResponse[] newArray(int size) {
            return new GiftCardResponse[size];
        }
    };
}
