/*
 * Gson model of a notification's appearance, filled from short payload keys. Absent keys keep Java
 * defaults: null for strings and the carousel list, false for the primitive flags and 0 for the
 * style. The badge flag is a boxed Boolean, so it can tell "absent" from "false".
 */
package com.obsalio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * How a push notification looks. Styles ({@link #getPushStyle()}): 0 big text, 1 big picture,
 * 2 slider, 3 carousel, 4 product discovery, 5 banner.
 */
public class ObsalioPushStyle {

    /**
     * A payload without ps reads as 0, which the class comment lists as big text.
     */
    @SerializedName("ps")
    private int pushStyle;

    @SerializedName("ct")
    private String contentTitle;

    @SerializedName("cx")
    private String contentText;

    @SerializedName("bct")
    private String bigContentTitle;

    @SerializedName("bcx")
    private String bigContentText;

    @SerializedName("sx")
    private String subText;

    @SerializedName("tp")
    private String thumbnailPath;

    @SerializedName("lip")
    private String largeIconPath;

    @SerializedName("bpp")
    private String bigPicturePath;

    /**
     * Null when the payload has no co array, so callers check before iterating.
     */
    @SerializedName("co")
    private List<ObsalioCarouselObject> carouselObjects;

    /**
     * PushUtils.getSoundUri strips the part after the last dot before looking up a raw resource,
     * e.g. "chime.mp3" looks up "chime".
     */
    @SerializedName("snd")
    private String sound;

    /**
     * vibrate, lights and highPriority are primitives, so an absent key means false.
     */
    @SerializedName("vib")
    private boolean vibrate;

    @SerializedName("lgt")
    private boolean lights;

    /**
     * Boxed so that an absent bdg deserializes to null instead of false.
     */
    @SerializedName("bdg")
    private Boolean badge;

    @SerializedName("hp")
    private boolean highPriority;

    @SerializedName("chid")
    private String channelId;

    @SerializedName("chn")
    private String channelName;

    @SerializedName("sin")
    private String smallIconName;

    @SerializedName("dsin")
    private String darkSmallIconName;

    @SerializedName("lc")
    private String lightColor;

    @SerializedName("ac")
    private String accentColor;

    @SerializedName("dac")
    private String darkAccentColor;

    public int getPushStyle() {
        return pushStyle;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public String getBigContentTitle() {
        return bigContentTitle;
    }

    public String getBigContentText() {
        return bigContentText;
    }

    public String getSubText() {
        return subText;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getLargeIconPath() {
        return largeIconPath;
    }

    public String getBigPicturePath() {
        return bigPicturePath;
    }

    public List<ObsalioCarouselObject> getCarouselObjects() {
        return carouselObjects;
    }

    public String getSound() {
        return sound;
    }

    public boolean shouldVibrate() {
        return vibrate;
    }

    public boolean shouldEnableLights() {
        return lights;
    }

    /**
     * Badges are shown unless the payload turns them off.
     */
    public boolean shouldShowBadge() {
        // Absent bdg gives null, which yields true. "bdg": true yields true. Only "bdg": false
        // yields false.
        return badge == null || badge;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getSmallIconName() {
        return smallIconName;
    }

    public String getDarkSmallIconName() {
        return darkSmallIconName;
    }

    public String getLightColor() {
        return lightColor;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public String getDarkAccentColor() {
        return darkAccentColor;
    }
}
