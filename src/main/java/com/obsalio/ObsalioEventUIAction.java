/*
 * Models a UI-action event as an ObsalioEvent subclass that reports the fixed code "n:ua" through
 * eventCode() and carries an item id, value, action type and page under short Gson serialized
 * names.
 */
package com.obsalio;

import com.google.gson.annotations.SerializedName;

class ObsalioEventUIAction extends ObsalioEvent {
    private static final String EVENT_CODE = "n:ua";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("ea")
    private String itemId;

    @SerializedName("eb")
    private String value;

    /**
     * Boxed Integer, so it stays null until setActionType is called, unlike the int the setter
     * takes.
     */
    @SerializedName("ed")
    private Integer actionType;

    @SerializedName("ee")
    private String page;

    public String getItemId() {
        return itemId;
    }

    public String getValue() {
        return value;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
