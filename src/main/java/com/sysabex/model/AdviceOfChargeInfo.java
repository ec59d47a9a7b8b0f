/*
 * Holds a charge notice made of a currency code, an explanation text and a final price, and lets
 * Android pass it between components as a Parcelable. Values are set only by the Parcel
 * constructor, and there are no setters, so whatever reaches the class through the Parcel is what
 * the getters return.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.model.base.BaseModel;

public class AdviceOfChargeInfo extends BaseModel implements Parcelable {
    private String currencyCode;
    private String explanation;
    private float  finalPrice;

    /**
     * Reads the fields in the exact order writeToParcel writes them: string, string, then float.
     * Reordering either side would hand values to the wrong fields.
     */
    protected AdviceOfChargeInfo(Parcel in) {
        currencyCode = in.readString();
        explanation = in.readString();
        finalPrice = in.readFloat();
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getExplanation() {
        return explanation;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currencyCode);
        dest.writeString(explanation);
        dest.writeFloat(finalPrice);

    }

    /**
     * Android rebuilds single instances and typed arrays of this class through this CREATOR when
     * unparceling.
     */
    public static final Creator<AdviceOfChargeInfo> CREATOR = new Creator<AdviceOfChargeInfo>() {
        @Override
        public AdviceOfChargeInfo createFromParcel(Parcel in) {
            return new AdviceOfChargeInfo(in);
        }

        @Override
        public AdviceOfChargeInfo[] newArray(int size) {
            return new AdviceOfChargeInfo[size];
        }
    };
}
