/*
 * Represents one fast-search hit: an id, label, type, image path and optional Extra. It is shaped
 * as BaseMedia so it can be handled like other media. Secondary text and the lyric-match flag come
 * from the Extra when it is present, and fall back to null and false otherwise. Its five fields
 * are parcelled in a fixed order, with the Extra nested as its own Parcelable.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.model.base.BaseMedia;

public class FastSearch extends BaseMedia implements Parcelable {
    private Extra extra;
    private String label;
    private String type;
    private String imagePath;

    public FastSearch(String id, Extra extra, String label, String type, String imagePath) {
        this.id = id;
        this.extra = extra;
        this.label = label;
        this.type = type;
        this.imagePath = imagePath;
    }

    @Override
    public String getSecondaryText() {
        // With no Extra the result is null, so callers must handle a missing subtitle.
        if (extra != null)
            return extra.getAlbumname();
        else return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Album generateAlbumModel() {
        return BaseModelExtensionsKt.toAlbumModel(this);
    }

    public Extra getExtra() {
        return extra;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public long getMediaType() {
        // Writes 0 into the inherited mediaType on every call before returning it, so any earlier
        // value there is overwritten.
        super.mediaType = 0;
        return super.mediaType;
    }

    @Override
    public String getRelatedId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getUniqueCacheId() {
        return null;
    }

    public boolean isLyricMatch() {
        // The null check comes first, so a hit without an Extra reports false instead of throwing.
        return extra != null && extra.isLyricsMatch();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Nested write of the Extra. The matching read must pass a class loader that can find
        // Extra, as the Parcel constructor does.
        dest.writeParcelable(this.extra, flags);
        dest.writeString(this.label);
        dest.writeString(this.type);
        dest.writeString(this.imagePath);
    }

    protected FastSearch(Parcel in) {
        this.id = in.readString();
        this.extra = in.readParcelable(Extra.class.getClassLoader());
        this.label = in.readString();
        this.type = in.readString();
        this.imagePath = in.readString();
    }

    public static final Creator<FastSearch> CREATOR = new Creator<FastSearch>() {
        @Override
        public FastSearch createFromParcel(Parcel source) {
            return new FastSearch(source);
        }

        @Override
        public FastSearch[] newArray(int size) {
            return new FastSearch[size];
        }
    };
}
