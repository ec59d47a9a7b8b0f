/*
 * Holds a user id and an array of listen events, each pairing a song id with a time string, for
 * one user's feed. The class extends BaseModel.
 */
package com.sysabex.model;

import com.sysabex.model.base.BaseModel;

public class OfflineFeed extends BaseModel {

    /**
     * One listen entry. The time is kept as a string in whatever form the caller supplies.
     */
    public static class ListenEvent {
        public String songId;
        public String time;
        public ListenEvent(String songId, String time) {
            this.songId = songId;
            this.time = time;
        }
    }

    public String userId;
    public ListenEvent[] listenEvents = new ListenEvent[100];

    public OfflineFeed(String userId, ListenEvent[] listenEvents) {
        this.userId = userId;
        this.listenEvents = listenEvents;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
