/*
 * Holds the settings of an audio advertisement: an action type and URL, content and its type,
 * display texts, a refresh value, a video roll and several flags. The fields are package-private
 * and have only getters, so values come from code in the same package or from reflection.
 */
package com.sysabex.model;

import com.sysabex.model.base.BaseModel;

public class AudioAd extends BaseModel {
    int     actionType;
    String  actionUrl;
    String  admobPublisherId;
    String  altText;
    boolean closeable;
    String  content;
    int     contentType;
    String  imageText;
    int     refresh;
    String  videoRoll;
    boolean transparentBrowser;
    boolean showInApp;
    public int getActionType() {
        return actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getAdmobPublisherId() {
        return admobPublisherId;
    }

    public String getAltText() {
        return altText;
    }

    /**
     * Returns the raw flag, using a "get" prefix where most boolean getters here use "is".
     */
    public boolean getCloseable() {
        return closeable;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getImageText() {
        return imageText;
    }

    public int getRefresh() {
        return refresh;
    }

    public String getVideoRoll() {
        return videoRoll;
    }
}
