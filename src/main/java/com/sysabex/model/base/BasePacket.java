/*
 * Abstract Parcelable base for a named package with a description and a purchasable flag;
 * subclasses provide the parcel writing.
 */
package com.sysabex.model.base;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BasePacket implements Parcelable {
    protected String name;
    protected String description;
    /**
     * A Boolean, so it may be null; isPurchasable returns it unchanged.
     */
    protected Boolean isPurchasable;

    /**
     * Marked transient, so Java serialization leaves it out.
     */
    transient int imageResId;


    @Override
    public abstract int describeContents();

    @Override
    public abstract void writeToParcel(Parcel parcel, int flags);


    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Boolean isPurchasable() {
        return isPurchasable;
    }

    public void setResourceIdImage(int resId) {
        this.imageResId = resId;
    }

    public int getResourceIdImage() {
        return imageResId;
    }
}
