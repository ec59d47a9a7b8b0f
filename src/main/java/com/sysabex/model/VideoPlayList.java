/*
 * Holds one video playlist, read from JSON by Gson and passed between Android components as a
 * Parcelable. Equality and hashing rest only on id, name, video count and image url, so two lists
 * that differ in likes, flags or user are still equal. The id "-99" (in any case) is swapped for
 * "-99V" both when it is set and when it is read. writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.model.base.MediaBase;

import java.util.Objects;

public class VideoPlayList extends MediaBase implements Parcelable, Cloneable {
    private String id;
    /**
     * The JSON keys "new" and "public" are Java keywords, so they are mapped onto these
     * differently named fields.
     */
    @SerializedName("new")
    boolean isNew;
    @SerializedName("public")
    private boolean isPublic;
    private String name;
    private String listLang;
    private int videoCount;
    private int likeCount;
    private String imageUrl;
    private String detailedDescription;
    private String type;
    private String shareUrl;

    /**
     * Null unless set; writeParcelable and readParcelable carry a null user through a Parcel as
     * null.
     */
    private User user = null;
    private boolean isVideoInPlaylist;

    private boolean isImageUploadedByUser;

    public VideoPlayList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoPlayList playList = (VideoPlayList) o;

        // Uses the same four fields that hashCode hashes, so equal lists always have equal hashes;
        // a change to one method must be made in the other too.
        return videoCount == playList.videoCount
                && Objects.equals(id, playList.id)
                && Objects.equals(imageUrl, playList.imageUrl)
                && Objects.equals(name, playList.name);
    }

    public String getDetailedDescription() {
        return detailedDescription;
    }

    public String getId() {
        // The swap is repeated here because Gson assigns fields directly and bypasses setId, so a
        // parsed "-99" is still returned as "-99V".
        if ("-99".equalsIgnoreCase(id)) {
            return "-99V";
        } else {
            return id;
        }
    }

    public String getImageUrl() {
        // Never returns null: an unset url comes back as "", so callers can use it without a null
        // check.
        return imageUrl == null ? "" : imageUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getListLang() {
        return listLang;
    }

    public String getName() {
        return name;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public int getVideoCount() {
        return videoCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, videoCount, imageUrl);
    }

    public boolean isImageUploadedByUser() {
        return isImageUploadedByUser;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setDetailedDescription(String detailedDescription) {
        this.detailedDescription = detailedDescription;
    }

    public void setId(String id) {
        // equalsIgnoreCase is null-safe here because the literal is the receiver, so setId(null)
        // stores null.
        if ("-99".equalsIgnoreCase(id)) {
            this.id = "-99V";
        } else {
            this.id = id;
        }
    }

    public void setImageUploadedByUser(boolean imageUploadedByUser) {
        isImageUploadedByUser = imageUploadedByUser;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setListLang(String listLang) {
        this.listLang = listLang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideoInPlaylist(boolean videoInPlaylist) {
        isVideoInPlaylist = videoInPlaylist;
    }

    public boolean isVideoInPlaylist() {
        return isVideoInPlaylist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as ints 1 or 0 and are read back with == 1. Any field added, removed or
        // reordered here must be matched in the Parcel constructor, or every later read gets the
        // wrong value.
        dest.writeString(this.id);
        dest.writeInt(this.isNew ? 1 : 0);
        dest.writeInt(this.isPublic ? 1 : 0);
        dest.writeString(this.name);
        dest.writeString(this.listLang);
        dest.writeInt(this.videoCount);
        dest.writeInt(this.likeCount);
        dest.writeString(this.imageUrl);
        dest.writeString(this.detailedDescription);
        dest.writeString(this.type);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.isVideoInPlaylist ? 1 : 0);
        dest.writeInt(this.isImageUploadedByUser ? 1 : 0);
    }

    protected VideoPlayList(Parcel in) {
        this.id = in.readString();
        this.isNew = in.readInt() == 1;
        this.isPublic = in.readInt() == 1;
        this.name = in.readString();
        this.listLang = in.readString();
        this.videoCount = in.readInt();
        this.likeCount = in.readInt();
        this.imageUrl = in.readString();
        this.detailedDescription = in.readString();
        this.type = in.readString();
        // User's own class loader is passed so the nested Parcelable can be found and rebuilt.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.isVideoInPlaylist = in.readInt() == 1;
        this.isImageUploadedByUser = in.readInt() == 1;
    }

    public static final Parcelable.Creator<VideoPlayList> CREATOR = new Parcelable.Creator<VideoPlayList>() {
        @Override
        public VideoPlayList createFromParcel(Parcel source) {
            return new VideoPlayList(source);
        }

        @Override
        public VideoPlayList[] newArray(int size) {
            return new VideoPlayList[size];
        }
    };

    @NonNull
    @Override
    public VideoPlayList clone() throws CloneNotSupportedException {
        // Relies on the superclass clone for the copy; with Object's field-by-field copy the clone
        // would share the same User instance.
        return (VideoPlayList) super.clone();
    }
}
