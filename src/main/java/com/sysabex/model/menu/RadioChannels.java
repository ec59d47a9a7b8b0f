/*
 * Lets a list of Radio entries travel between Android components as a Parcelable; writeToParcel
 * stores the list as a typed list, and the parcel constructor reads it back with Radio.CREATOR.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.model.Radio;

import java.util.ArrayList;

public class RadioChannels implements Parcelable {


    /**
     * Android calls this to rebuild instances from a Parcel.
     */
    public static final Creator<RadioChannels> CREATOR = new Creator<RadioChannels>() {
        @Override
        public RadioChannels createFromParcel(Parcel parcel) {
            return new RadioChannels(parcel);
        }

        @Override
        public RadioChannels[] newArray(int size) {
            return new RadioChannels[size];
        }
    };
    private ArrayList<Radio> radioList;

    protected RadioChannels(Parcel parcel) {

        // This must mirror writeToParcel's field order, or reading returns mismatched data.
        radioList = parcel.createTypedArrayList(Radio.CREATOR);
    }

    public ArrayList<Radio> getRadioList() {
        // Returns the field's own list, not a copy.
        return radioList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(radioList);
    }


}
