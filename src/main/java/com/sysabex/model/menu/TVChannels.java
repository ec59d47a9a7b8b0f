/*
 * Parcelable holder for a list of TV channels, written and read as a typed list that uses
 * TVChannel.CREATOR for each element.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.model.TVChannel;

import java.util.ArrayList;

public class TVChannels implements Parcelable {

    public static final Creator<TVChannels> CREATOR = new Creator<TVChannels>() {
        @Override
        public TVChannels createFromParcel(Parcel in) {
            return new TVChannels(in);
        }

        @Override
        public TVChannels[] newArray(int size) {
            return new TVChannels[size];
        }
    };

    private ArrayList<TVChannel> tvList;

    protected TVChannels(Parcel in) {
        // Pairs with writeTypedList in writeToParcel; a list written as null comes back as null,
        // as does the list of a holder made with the no-argument constructor.
        this.tvList = in.createTypedArrayList(TVChannel.CREATOR);
    }

    public ArrayList<TVChannel> getTvList() {
        return tvList;
    }

    public TVChannels() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.tvList);
    }
}
