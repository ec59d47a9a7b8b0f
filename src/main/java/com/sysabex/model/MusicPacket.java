/*
 * Describes a purchasable music package (id, price, price unit, song count and period) on top of
 * the name, description and isPurchasable fields inherited from BasePacket, and carries it between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same eight values in the same order and types, so adding a field means changing both.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.model.base.BasePacket;

public class MusicPacket extends BasePacket implements Parcelable {
    private String id;
    private String price;
    private int    songCount;
    private String period;
    private String priceUnit;

    /**
     * Fills the inherited fields directly alongside its own. The purchasable flag is rebuilt from
     * an int, and only 1 means true.
     */
    protected MusicPacket(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        price = in.readString();
        isPurchasable = in.readInt()==1;
        songCount = in.readInt();
        period = in.readString();
        priceUnit = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getPeriod() {
        return period;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit(){
        return priceUnit;
    }

    public int getSongCount() {
        return songCount;
    }

    /**
     * priceUnit is the only field with a setter; everything else is fixed once built from a
     * Parcel.
     */
    public void setPriceUnit(String priceUnit){
        this.priceUnit = priceUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(price);
        // Stores the flag as 1 or 0, matching the readInt()==1 test in the constructor.
        dest.writeInt(isPurchasable?1:0);
        dest.writeInt(songCount);
        dest.writeString(period);
        dest.writeString(priceUnit);
    }

    /**
     * Android uses this CREATOR to rebuild packets and packet arrays from a Parcel.
     */
    public static final Creator<MusicPacket> CREATOR = new Creator<MusicPacket>() {
        @Override
        public MusicPacket createFromParcel(Parcel in) {
            return new MusicPacket(in);
        }

        @Override
        public MusicPacket[] newArray(int size) {
            return new MusicPacket[size];
        }
    };
}
