/*
 * Mutable holder for one push notification, filled field by field through setters and read back
 * through getters. No setter validates or copies its argument, so the maps and dates returned are
 * the same objects that were set. Every field starts null except backgroundPush, which starts
 * false.
 */
package com.obsalio.mobile;

import java.util.Date;
import java.util.Map;

/**
 * A push notification of the legacy SDK: its id, texts, custom data, dates, type and read status.
 */
public class ObsalioPushObject {

    /**
     * Kinds of push: plain text, rich (HTML), a web page (URL push) and one with buttons.
     */
    public enum NotificationType {
        TEXT, RICH, URLPUSH, INTERACTIVE
    }

    /**
     * pushStatus stays null until it is set, so neither UNREAD nor READ is implied by default.
     */
    public enum PushStatus {
        UNREAD, READ
    }

    private String notificationId;
    private String title;
    private String message;
    /**
     * customData and eventCustomData are separate maps, and nothing in this class merges them.
     */
    private Map<String, String> customData;
    private Map<String, String> eventCustomData;
    private String category;
    private String logoUrl;
    /**
     * Both dates are java.util.Date, which is mutable, so changing a returned Date also changes
     * this object.
     */
    private Date createDate;
    private Date sendDate;
    private PushStatus pushStatus;
    private NotificationType pushType;
    private boolean backgroundPush;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    /**
     * Stores the reference itself, so later changes to the caller's map show up through
     * getCustomData.
     */
    public void setCustomData(Map<String, String> customData) {
        this.customData = customData;
    }

    public Map<String, String> getEventCustomData() {
        return eventCustomData;
    }

    public void setEventCustomData(Map<String, String> eventCustomData) {
        this.eventCustomData = eventCustomData;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public PushStatus getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(PushStatus pushStatus) {
        this.pushStatus = pushStatus;
    }

    public NotificationType getPushType() {
        return pushType;
    }

    /**
     * A null type is accepted, so code that switches on getPushType must handle null first, or the
     * switch throws NullPointerException.
     */
    public void setPushType(NotificationType pushType) {
        this.pushType = pushType;
    }

    /**
     * True when the push is delivered silently, for the app to handle in the background.
     */
    public boolean isBackgroundPush() {
        return backgroundPush;
    }

    public void setBackgroundPush(boolean backgroundPush) {
        this.backgroundPush = backgroundPush;
    }
}
