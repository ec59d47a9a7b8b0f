/*
 * Carries where a piece of media was started from, as a Parcelable value: an int source code plus
 * optional list id and name, mood, search text, list type, cluster and container names, an action
 * label, and lyrics-match and shuffle flags. Callers either take one of the static presets or
 * build an instance with one of the overloaded constructors, then adjust it through setters.
 * writeToParcel and the Parcel constructor carry the fields between components, and the
 * constructor must read them in exactly the order writeToParcel writes them.
 */
package com.sysabex.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class FizyMediaSource implements Parcelable {

    /**
     * Presets are shared, non-final, mutable instances: a setter called on one, such as
     * NONE.setShuffle(true), changes it for every caller holding that constant, and assigning a
     * new object to the field replaces it for all of them.
     */
    public static FizyMediaSource NONE = new FizyMediaSource(0);
    public static FizyMediaSource RADIO = new FizyMediaSource(11);
    public static FizyMediaSource ARCHIVE_DOWNLOADED = new FizyMediaSource(12);
    public static FizyMediaSource WATCH_VIDEO_FROM_EXTERNAL = new FizyMediaSource(13);
    public static FizyMediaSource LISTEN_SONG_FROM_EXTERNAL = new FizyMediaSource(14);
    public static FizyMediaSource LISTEN_LATEST_PLAYED_SONG = new FizyMediaSource(7);
    public static FizyMediaSource WATCH_FROM_LATEST_WATCHED = new FizyMediaSource(19);
    public static FizyMediaSource WATCH_POPULAR_VIDEOS = new FizyMediaSource(20);
    public static FizyMediaSource WATCH_EDITOR_VIDEOS = new FizyMediaSource(21);
    public static FizyMediaSource WATCH_FROM_ARTIST_VIDEOS = new FizyMediaSource(24);
    public static FizyMediaSource UNKNOWN = new FizyMediaSource(-1);
    public static FizyMediaSource LISTEN_LIKED_SONG = new FizyMediaSource(25);
    // The liked videos: analytics reports 28 with 25 (the liked songs) as the user's liked list.
    public static FizyMediaSource WATCH_LIKED_VIDEO = new FizyMediaSource(28);
    public static FizyMediaSource WATCH_FROM_RECENT_RELEASED_LOCAL = new FizyMediaSource(33);
    public static FizyMediaSource WATCH_FROM_RECENT_RELEASED_FOREIGN = new FizyMediaSource(34);
    public static FizyMediaSource WATCH_FROM_RECENT_RELEASED_GLOBAL = new FizyMediaSource(35);
    public static FizyMediaSource FROM_SEARCH_RELATED = new FizyMediaSource(42);
    public static FizyMediaSource RECOMENDED_LIST = new FizyMediaSource(45);

    /**
     * listId, listName, moodName and searchText start as null, while the other strings start
     * empty; any constructor that does not set a field leaves this default in place.
     */
    @Nullable private String listId;
    @Nullable private String listName;

    private int listType = 0;
    private String listTypeString = "";

    private int source = 0;

    private String clusterType = "";

    private String containerName = "";

    private String actionFrom = "";

    private boolean lyricsMatch = false;

    /** Whether playing from this source starts shuffled (the search song tab sets it). */
    private boolean shuffle = false;

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }

    @Nullable public String getMoodName() {
        return moodName;
    }

    public void setMoodName(@Nullable String moodName) {
        this.moodName = moodName;
    }

    @Nullable private String moodName;

    public @Nullable String getListId() {
        return listId;
    }

    public @Nullable String getListName() {
        return listName;
    }

    public int getSource() {
        return source;
    }

    public String getClusterType() {
        return clusterType;
    }

    public String getContainerName() {
        return containerName;
    }

    public int getListType() {
        return listType;
    }

    public String getListTypeString() {
        return listTypeString;
    }


    public String getActionFrom() {
        return actionFrom;
    }


    public boolean isLyricsMatch() {
        return lyricsMatch;
    }

    public void setLyricsMatch(boolean lyricsMatch) {
        this.lyricsMatch = lyricsMatch;
    }

    public void setListName(@Nullable String listName) {
        this.listName = listName;
    }

    public void setListId(@Nullable String listId) {
        this.listId = listId;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setListTypeString(String listTypeString) {
        this.listTypeString = listTypeString;
    }

    public void setClusterType(String clusterType) {
        this.clusterType = clusterType;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public FizyMediaSource(int source) {
        this.source = source;
    }

    public FizyMediaSource(int source, @Nullable String listId, @Nullable String listName) {
        this.source = source;
        this.listId  = listId;
        this.listName  = listName;
    }

    /**
     * Unlike the three-argument form, this also sets containerName; listType stays 0 and
     * clusterType stays empty.
     */
    public FizyMediaSource(int source, @Nullable String listId, @Nullable String listName, String containerName) {
        this.source = source;
        this.listName = listName;
        this.listId = listId;
        this.containerName = containerName;
    }

    /**
     * Delegates to the three-argument constructor for source and list identity, then fills the
     * classification fields; listTypeString stays empty and moodName null.
     */
    public FizyMediaSource(int source, @Nullable String listId, @Nullable String listName, int listType, String clusterType, String containerName) {
        this(source, listId, listName);
        this.listType = listType;
        this.clusterType = clusterType;
        this.containerName = containerName;
    }

    public FizyMediaSource(int source, @Nullable String listId, @Nullable String listName, int listType, String listTypeString,
                           String clusterType, String containerName) {
        this(source, listId, listName);
        this.listType = listType;
        this.listTypeString = listTypeString;
        this.clusterType = clusterType;
        this.containerName = containerName;
    }

    /**
     * Java picks the overload by parameter types: this all-String six-argument form takes moodName
     * fourth, while the form with an int fourth takes it as listType, so new FizyMediaSource(1,
     * id, name, 3, ct, cn) sets listType to 3 and leaves moodName null.
     */
    public FizyMediaSource(int source, String listId, String listName, String moodName, String clusterType, String containerName) {
        this.source = source;
        this.listName  = listName;
        this.listId  = listId;
        this.moodName = moodName;
        this.clusterType = clusterType;
        this.containerName = containerName;
    }

    /**
     * Differs from the seven-argument listTypeString form by where the int sits: here the fourth
     * argument is moodName and the fifth is listType, and listTypeString stays empty.
     */
    public FizyMediaSource(int source, String listId, String listName, String moodName, int listType, String clusterType, String containerName) {
        this(source, listId, listName, moodName, clusterType, containerName);
        this.listType = listType;
    }

    public void setActionFrom(String actionFrom) {
        this.actionFrom = actionFrom;
    }

    /**
     * Only source and searchText are set; the list fields stay null and listType stays 0.
     */
    public FizyMediaSource(int source, String searchText) {
        this.source = source;
        this.searchText = searchText;
    }

    public @Nullable String getSearchText() {
        return searchText;
    }

    public void setSearchText(@Nullable String searchText) {
        this.searchText = searchText;
    }

    @Nullable private String searchText;

    @Override
    public String toString() {
        // Prints only source, list name, list id and mood name; a null field shows as the text
        // null inside the quotes.
        return "FizyMediaSource{" +
                "source=" + source +
                ", listName='" + listName + '\'' +
                ", listId='" + listId + '\'' +
                ", moodName='" + moodName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format: the Parcel constructor reads in the same sequence,
     * so adding or moving a field means changing both places together, or every later value lands
     * in the wrong field. Booleans are written as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.source);
        dest.writeString(this.listName);
        dest.writeString(this.listId);
        dest.writeString(this.moodName);
        dest.writeString(this.searchText);
        dest.writeInt(this.listType);
        dest.writeByte(this.lyricsMatch ? (byte) 1 : (byte) 0);
        dest.writeString(this.listTypeString);
        dest.writeString(this.clusterType);
        dest.writeString(this.containerName);
        dest.writeString(this.actionFrom);
        dest.writeByte(this.shuffle ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; any nonzero byte reads as true,
     * and strings come back as they were written, so a null written for a field that starts empty
     * stays null here.
     */
    protected FizyMediaSource(Parcel in) {
        this.source = in.readInt();
        this.listName = in.readString();
        this.listId = in.readString();
        this.moodName = in.readString();
        this.searchText = in.readString();
        this.listType = in.readInt();
        this.lyricsMatch = in.readByte() != 0;
        this.listTypeString = in.readString();
        this.clusterType = in.readString();
        this.containerName = in.readString();
        this.actionFrom = in.readString();
        this.shuffle = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<FizyMediaSource> CREATOR = new Parcelable.Creator<FizyMediaSource>() {
        @Override
        public FizyMediaSource createFromParcel(Parcel source) {
            return new FizyMediaSource(source);
        }

        @Override
        public FizyMediaSource[] newArray(int size) {
            return new FizyMediaSource[size];
        }
    };
}
