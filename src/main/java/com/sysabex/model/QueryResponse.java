/*
 * Holds a numeric value with a description and can travel through a Parcel. The value accessors
 * are named getValuse and setValuse, so callers must use those names.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.model.base.BaseModel;

public class QueryResponse extends BaseModel implements Parcelable {

    int    value;
    String description;

    /**
     * Reads description first and value second, mirroring writeToParcel even though the fields are
     * declared in the opposite order.
     */
    protected QueryResponse(Parcel in) {
        description = in.readString();
        value = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public int getValuse() {
        return value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValuse(int value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeInt(value);
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<QueryResponse> CREATOR = new Creator<QueryResponse>() {
        @Override
        public QueryResponse createFromParcel(Parcel in) {
            return new QueryResponse(in);
        }

        @Override
        public QueryResponse[] newArray(int size) {
            return new QueryResponse[size];
        }
    };
}
