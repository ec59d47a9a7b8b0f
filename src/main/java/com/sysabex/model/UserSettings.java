/*
 * Holds a user's playback preferences: streaming quality, offline-download quality, whether
 * downloads are limited to Wi-Fi, and an agent string. The quality getters fall back to LQ_QAULITY
 * when the stored value is null or empty. The Parcel methods copy the raw fields, so a missing
 * quality stays missing across parceling and is defaulted only when read.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserSettings implements Parcelable {
    private String agent;
    private String songListenQuality;
    private String songOfflineQuality;
    private boolean songOfflineForOnlyWifi;

    public UserSettings() {
    }

    /**
     * Leaves agent null; setAgent can fill it in later.
     */
    public UserSettings(String listenQuality, String offlineQuality, boolean offlineForWifi) {
        this.songListenQuality = listenQuality;
        this.songOfflineQuality = offlineQuality;
        this.songOfflineForOnlyWifi = offlineForWifi;
    }

    public String getAgent() {
        return agent;
    }

    /**
     * Example: after setSongListenQuality("") this returns "LQ", and after
     * setSongListenQuality("HQ") it returns "HQ". Any other non-empty string comes back unchanged
     * and is not checked against the two constants.
     */
    public String getSongListenQuality() {
        return TextUtils.isEmpty(songListenQuality) ? LQ_QAULITY : songListenQuality;
    }

    public String getSongOfflineQuality() {
        return TextUtils.isEmpty(songOfflineQuality) ? LQ_QAULITY : songOfflineQuality;
    }

    public boolean isSongOfflineForOnlyWifi() {
        return songOfflineForOnlyWifi;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setSongListenQuality(String songListenQuality) {
        this.songListenQuality = songListenQuality;
    }

    public void setSongOfflineForOnlyWifi(boolean songOfflineForOnlyWifi) {
        this.songOfflineForOnlyWifi = songOfflineForOnlyWifi;
    }

    public void setSongOfflineQuality(String songOfflineQuality) {
        this.songOfflineQuality = songOfflineQuality;
    }

    public static final String HQ_QAULITY = "HQ";
    public static final String LQ_QAULITY = "LQ";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in UserSettings(Parcel): agent, listen quality, offline
        // quality, then the Wi-Fi flag as one byte.
        dest.writeString(this.agent);
        dest.writeString(this.songListenQuality);
        dest.writeString(this.songOfflineQuality);
        dest.writeByte(this.songOfflineForOnlyWifi ? (byte) 1 : (byte) 0);
    }

    protected UserSettings(Parcel in) {
        this.agent = in.readString();
        this.songListenQuality = in.readString();
        this.songOfflineQuality = in.readString();
        this.songOfflineForOnlyWifi = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserSettings> CREATOR = new Parcelable.Creator<UserSettings>() {
        @Override
        public UserSettings createFromParcel(Parcel source) {
            return new UserSettings(source);
        }

        @Override
        public UserSettings[] newArray(int size) {
            return new UserSettings[size];
        }
    };
}
