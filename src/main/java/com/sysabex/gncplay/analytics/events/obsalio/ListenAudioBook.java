/*
 * Event record for an audiobook listen holding eight strings for chapter, book, author, tag, genre
 * and package, each serialized by Gson under a key between "ea" and "ej". There is no constructor
 * with arguments and no toString. Callers build it with the default constructor and the setters,
 * and any field left unset remains null.
 */
package com.sysabex.gncplay.analytics.events.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class ListenAudioBook extends ObsalioEvent {

    private final static String EVENT_CODE = "xmvrc";

    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }

    @SerializedName("eb")
    private String chapterId;

    @SerializedName("ea")
    private String audioBookId;

    @SerializedName("ef")
    private String audioBookName;

    @SerializedName("ee")
    private String authorId;

    @SerializedName("eg")
    private String authorName;

    @SerializedName("ei")
    private String tagName;

    @SerializedName("eh")
    private String genreName;

    /**
     * Declaration order does not follow key order (chapterId is "eb", audioBookId is "ea"); only
     * the key decides where a value lands in the output.
     */
    @SerializedName("ej")
    private String packageName;

    public void setAudioBookId(String audioBookId) {
        this.audioBookId = audioBookId;
    }

    public void setAudioBookName(String audioBookName) {
        this.audioBookName = audioBookName;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
