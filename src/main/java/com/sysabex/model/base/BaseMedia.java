/*
 * Holds the common state of a playable media item and moves parts of it between components,
 * through a Parcel and through Bundle extras keyed by the EXTRA_ constants. Subclasses supply the
 * media type, cache id, image path, secondary text and related id. writeToParcel and the Parcel
 * constructor must keep the same field order. Fields outside that list, such as the source data,
 * hidden flag, shuffle type and stream code, come back at their constructor defaults. The two
 * bundle helpers also update the item's own source fields, so the item keeps the last source it
 * was given.
 */
package com.sysabex.model.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sysabex.model.Artist;
import com.sysabex.model.BaseModelExtensionsKt;

import java.util.Objects;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public abstract class BaseMedia extends MediaBase implements Parcelable {

    /**
     * Single artist; getArtist returns it only when artists is null or empty.
     */
    protected Artist artist;
    /**
     * Restored by the Parcel constructor as a new list, so after unparcelling it is never null,
     * though it may be empty.
     */
    protected ArrayList<Artist> artists;
    public String streamingUrl;
    public String localFileName;
    public String localCloudCategoryName;
    /**
     * Set by the no-arg constructor from getMediaType(), and by the Parcel constructor from the
     * parcel.
     */
    protected long mediaType = 0;
    private boolean noFreeEffect;
    /**
     * Returned unchanged by both getStreamCode and getRawStreamCode, and not written to the
     * parcel.
     */
    private int streamCode;
    private int shuffleType;
    private boolean isExplicit;

    public abstract long getMediaType();

    public abstract String getUniqueCacheId();

    public abstract String getImagePath();

    public abstract String getSecondaryText();

    public abstract String getRelatedId();

    public boolean isSongInPlaylist;

    public static final int LIST_TYPE_NONE = 0;

    public static final int MEDIA_TYPE_NONE = 0;

    public static final int MEDIA_TYPE_VIDEO = 1;

    public static final int MEDIA_TYPE_SONG = 2;

    public static final int MEDIA_TYPE_RADIO = 3;

    public static final int MEDIA_TYPE_TVCHANNELS = 4;

    public static final int MEDIA_TYPE_EPISODE = 5;

    public static final int MEDIA_TYPE_AUDIO_BOOK_CHAPTER = 6;

    @Retention(RetentionPolicy.SOURCE)
    public @interface mediaType {

    }

    /**
     * Bundle extra keys; the same key must be used on the writing and the reading side, so
     * changing a value breaks readers of extras already built with the old one.
     */
    public static final String EXTRA_RADIO_SONG = "extra.song.radio";

    public static final String EXTRA_MEDIA_BASE_MODEL = "extra.media.base.model";

    public static final String EXTRA_MEDIA_ID = "extra.media.id";
    public static final String EXTRA_MEDIA_AUDIO_BOOK_PROVIDER_ID = "extra.media.audiobook.provider.id";

    public static final String EXTRA_MEDIA_STREAMING_URL = "extra.media.streaming.url";

    public static final String EXTRA_MEDIA_IMAGE_PATH = "extra.media.image.path";

    public static final String EXTRA_MEDIA_DURATION = "extra.media.duration";
    public static final String EXTRA_MEDIA_DURATION_SECOND = "extra.media.duration.second";

    public static final String EXTRA_RELATED_ID = "extra.related.id";

    public static final String EXTRA_MEDIA_LAST_LISTENED_SECOND = "extra.media.last.listened.second";

    public static final String EXTRA_MEDIA_LAST_LISTENED_DURATION = "extra.media.last.listened.duration";

    public static final String EXTRA_MEDIA_LAST_LISTENED_DATE = "extra.media.last.listened.date";

    public static final String EXTRA_MEDIA_TYPE = "extra.media.type";

    public static final String EXTRA_MEDIA_IS_FROM_AUTO = "extra.media.isfrom.auto";

    public static final String EXTRA_MEDIA_AUTO_MENU_ID = "extra.media.auto.menu.id";

    public static final String EXTRA_MEDIA_UNIGUE_CACHE_ID = "extra.media.unique.cache.id";

    public static final String EXTRA_MEDIA_IS_FAVORITE_STATE = "extra.media.favorite.state";

    public static final String EXTRA_MEDIA_IS_STREAMABLE = "extra_media_is_streamable";

    public static final String EXTRA_MEDIA_FORCED_TO_NEW_MEDIA = "extra_media_forced_to_new_media";

    public static final String EXTRA_MEDIA_TAGS = "extra_media_tags";

    public static final String EXTRA_MEDIA_DESCRIPTION = "extra_media_descrpiton";

    public static final String EXTRA_MEDIA_SOURCE_CODE = "extra.media.source.code";

    public static final String EXTRA_MEDIA_SOURCE_LIST_TYPE = "extra.media.source.list_type";

    public static final String EXTRA_MEDIA_SOURCE_LIST_TYPE_STRING = "extra.media.source.list_type_string";

    public static final String EXTRA_MEDIA_SOURCE_MOOD = "extra.media.source.mood";

    public static final String EXTRA_MEDIA_SOURCE_CLUSTER_TYPE_STRING = "extra.media.source.cluster_type_string";

    public static final String EXTRA_MEDIA_SOURCE_CONTAINER = "extra.media.source.container";

    public static final String EXTRA_MEDIA_SOURCE_ACTION_FROM = "extra.media.source.action.from";
    public static final String EXTRA_MEDIA_SOURCE_STRING = "extra.media.source.string";

    public static final String EXTRA_MEDIA_SOURCE_LISTID = "extra.media.source.list_id";

    public static final String EXTRA_MEDIA_SOURCE_LISTNAME = "extra.media.source.list_name";

    public static final String EXTRA_MEDIA_SEARCH_TEXT = "extra.media.search.text";

    public static final String EXTRA_MEDIA_SEARCH_LYRIC_MATCH = "extra.media.search.lyricsMatch";

    public static final String EXTRA_MEDIA_PARENT_ID = "extra_media_parent_id";

    public static final String EXTRA_MEDIA_FEATURED_ARTISTS_NAME = "extra.media.featured.artists.name";

    public static final String EXTRA_MEDIA_MAIN_ARTISTS_NAME = "extra.media.main.artists.name";

    public static final String EXTRA_MEDIA_IS_VIDEO_PODCAST_AVAILABLE = "extra_media_is_video_podcast_available";

    public static final String EXTRA_MEDIA_VIDEO_PODCAST_MEDIA_URI = "extra.media.vidoe.podcast.media.uri";

    public static final String EXTRA_MEDIA_IS_EXCLUSIVE = "extra_media_is_exclusive";

    public static final String EXTRA_MEDIA_NO_FREE_EFFECT = "extra_media_no_free_effect";

    public static final String EXTRA_MEDIA_IS_EXPLICIT = "extra.media.is_explicit";

    public static final String EXTRA_MEDIA_ARTIST_NAME = "extra.media.artist.name";

    public static final String EXTRA_MEDIA_ARTIST_ID = "extra.media.artist.id";

    public static final String EXTRA_MEDIA_ALBUM_NAME = "extra.media.album.name";

    public static final String EXTRA_MEDIA_SHUFFLE_TYPE = "extra_media_is_shuffleType";

    public static final String EXTRA_MEDIA_IS_COMPLETED = "extra.media.iscompleted";

    public static final String EXTRA_MEDIA_IS_HIDDEN = "extra_media_is_hidden";
    public static final String EXTRA_MEDIA_TRANSLATOR = "extra_media_translator";
    public static final String EXTRA_MEDIA_AUDIO_BOOK_HAS_SERIES = "extra.media.audiobook.has.series";

    public static final String EXTRA_MEDIA_ALBUM_PROVIDER_ID = "extra.media.album.provider.id";

    public static final String EXTRA_MEDIA_ALBUM_PROVIDER = "extra.media.album.provider";

    public static final String EXTRA_MEDIA_AUDIO_BOOK_CHAPTER_ORDER = "extra.media.audiobook.chapter.order";

    public static final String EXTRA_MEDIA_NARRATOR = "extra_media_narrator";

    public static final String EXTRA_MEDIA_AUTHOR = "extra_media_author";

    public static final String EXTRA_MEDIA_AUTHOR_ID = "extra_media_author_id";

    public static final String EXTRA_MEDIA_GENRE = "extra_media_genre";

    public static final String EXTRA_MEDIA_ALBUM_ID = "extra.media.album.id";

    public static final String EXTRA_MEDIA_ALBUM_DATE= "extra.media.album.date";


    /**
     * Two items are equal exactly when their ids are equal, see equals.
     */
    public String id;
    public String name;
    public int duration;
    public boolean downloadable;
    /**
     * Defaults to -1, the same value addMediaSourceToBundle treats as "no source" on a
     * FizyMediaSource.
     */
    public int sourceCode;
    /**
     * This field and the source fields after it are written to bundles by addMediaSourceToBundle,
     * and overwritten there when a real source is passed.
     */
    public String sourceListId;
    public String sourceListName;
    public String sourceString;
    public int listType;
    public String listTypeString;
    public String clusterTypeString;
    public String moodName;
    public String container;
    public String searchText;
    public String actionFrom;
    public boolean lyricsMatch;
    public boolean isSelected;
    @Deprecated
    // do not use in any new implementation. Use isPlayable(),or not at all !
    public boolean playable;
    public String karaokeUrl;
    /**
     * Starts at 0 and is changed only through setDownloadStatus; it is not carried in the parcel.
     */
    public long downloadStatus;
    public boolean foreign;
    private boolean isHidden;


    /**
     * Sets the defaults that the Parcel constructor repeats. getMediaType() is a virtual call made
     * here, so a subclass override runs before the subclass constructor body and can only use
     * state that is already set at that point.
     */
    public BaseMedia() {
        isSelected = false;
        playable = true;
        isHidden = false;
        sourceCode = -1;
        downloadStatus = 0;
        shuffleType = 0;
        noFreeEffect = false;
        isExplicit = false;
        isSongInPlaylist = false;
        mediaType = getMediaType();

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each read consumes the next
     * value, so one shifted or missing read misaligns all the values after it. The media type
     * comes from the parcel, not from getMediaType().
     */
    public BaseMedia(Parcel in) {
        isSelected = false;
        playable = true;
        isHidden = false;
        sourceCode = -1;
        downloadStatus = 0;
        shuffleType = 0;
        noFreeEffect = false;
        isExplicit = false;
        isSongInPlaylist = false;
        downloadable = in.readByte() != 0;
        id = in.readString();
        name = in.readString();
        artist = in.readParcelable(Artist.class.getClassLoader());
        duration = in.readInt();
        foreign = in.readByte() != 0;
        streamingUrl = in.readString();
        localCloudCategoryName = in.readString();
        localFileName = in.readString();
        karaokeUrl = in.readString();
        mediaType = in.readLong();
        playable = in.readByte() != 0;
        artists = new ArrayList<Artist>();
        // Artist.CREATOR rebuilds the entries that writeTypedList wrote; the list is filled in
        // place.
        in.readTypedList(artists, Artist.CREATOR);
        isExplicit = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field here means reading it at the same position in the Parcel constructor, or
     * every later read gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (downloadable ? 1 : 0));
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeParcelable(artist, flags);
        parcel.writeInt(duration);
        parcel.writeByte((byte) (foreign ? 1 : 0));
        parcel.writeString(streamingUrl);
        parcel.writeString(localCloudCategoryName);
        parcel.writeString(localFileName);
        parcel.writeString(karaokeUrl);
        parcel.writeLong(mediaType);
        parcel.writeByte((byte) (playable ? 1 : 0));
        parcel.writeTypedList(artists);
        parcel.writeByte((byte) (isExplicit ? 1 : 0));
    }


    public boolean isForeign() {
        return foreign;
    }

    public void setForeign(boolean foreign) {
        this.foreign = foreign;
    }


    public String getStreamingUrl() {
        return streamingUrl;
    }

    public void setStreamingUrl(String streamingUrl) {
        this.streamingUrl = streamingUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileNameab) {
        this.localFileName = localFileNameab;
    }

    public String getLocalCloudCategoryName() {
        return localCloudCategoryName;
    }

    public void setLocalCloudCategoryName(String localCloudCategoryName) {
        this.localCloudCategoryName = localCloudCategoryName;
    }


    /**
     * Example: with artists [A, B] and artist C this returns A. With artists null or empty it
     * returns C.
     */
    public Artist getArtist() {
        if (artists != null && artists.size() > 0) {
            return artists.get(0);
        }
        return artist;
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    public String getArtistName() {
        return BaseModelExtensionsKt.toArtistName(this);
    }


    /**
     * When artists is null, the single artist, which may itself be null, is wrapped in a new list
     * and stored. Later calls then return that same list, and getArtist returns its first element.
     * For example, with artist A and artists null, the first call stores and returns [A].
     */
    public ArrayList<Artist> getArtists() {
        ArrayList<Artist> artists = this.artists;
        if (artists == null) {
            artists = new ArrayList<Artist>();
            artists.add(this.artist);
            setArtists(artists);
        }
        return artists;
    }


    public void setArtists(ArrayList<Artist> artists) {
        this.artists = artists;
    }


    public boolean isPlayable() {
        return playable;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }


    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(int sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceListId() {
        return sourceListId;
    }

    public void setSourceListId(String sourceListId) {
        this.sourceListId = sourceListId;
    }

    public String getSourceListName() {
        return sourceListName;
    }

    public void setSourceListName(String sourceListName) {
        this.sourceListName = sourceListName;
    }

    public void setDownloadStatus(long downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setShuffleType(int shuffleType) {
        this.shuffleType = shuffleType;
    }

    public int getShuffleType() {
        return shuffleType;
    }

    public void setNoFreeEffect(boolean noFreeEffect) {
        this.noFreeEffect = noFreeEffect;
    }

    public void setActionFrom(String actionFrom) {
        this.actionFrom = actionFrom;
    }

    public boolean isNoFreeEffect() {
        return noFreeEffect;
    }

    public boolean isExplicit() {
        return isExplicit;
    }

    public void setExplicit(boolean explicit) {
        isExplicit = explicit;
    }

    public String getParentId() {
        return "";
    }

    public String getFeaturedArtistName() {
        return BaseModelExtensionsKt.toFeaturedArtistName(this);
    }

    public String getMainArtistName() {
        return BaseModelExtensionsKt.toMainArtistName(this);
    }

    /**
     * Writes the media's source fields to the bundle and returns that same bundle. With no usable
     * source it writes the values the item already holds. Otherwise it first copies the source's
     * values into the item's fields and then writes them, so a later call with no source repeats
     * the last real one.
     */
    protected Bundle addMediaSourceToBundle(Bundle bundle, FizyMediaSource source) {

        // A source code of -1 is handled like a null source.
        if (source == null || source.getSource() == -1)
        {
            bundle.putInt(BaseMedia.EXTRA_MEDIA_SOURCE_CODE, sourceCode);
            bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_LISTNAME, sourceListName);
            bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_LISTID, sourceListId);
            bundle.putInt(BaseMedia.EXTRA_MEDIA_SOURCE_LIST_TYPE, listType);
            bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_LIST_TYPE_STRING, listTypeString);
            bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_MOOD,moodName);
            bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_CLUSTER_TYPE_STRING,clusterTypeString);
            bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_CONTAINER, container);
            bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_ACTION_FROM, actionFrom);
            // The search text and lyric-match flag travel only for source codes 16, 42, 17, 48 and
            // 47. Here the check uses the item's stored sourceCode.
            if (sourceCode == 16 || sourceCode == 42 || sourceCode == 17 || sourceCode== 48 || sourceCode== 47 ) {
                bundle.putString(BaseMedia.EXTRA_MEDIA_SEARCH_TEXT, searchText);
                bundle.putBoolean(BaseMedia.EXTRA_MEDIA_SEARCH_LYRIC_MATCH, lyricsMatch);
            }
            return bundle;
        }

        // Overwrites the item's fields before writing, which changes what later bundles and
        // getters return.
        sourceCode = source.getSource();
        sourceListId = source.getListId();
        sourceListName = source.getListName();

        moodName = source.getMoodName();
        listType = source.getListType();
        listTypeString = source.getListTypeString();
        clusterTypeString = source.getClusterType();
        clusterTypeString = source.getClusterType();
        container = source.getContainerName();
        actionFrom = source.getActionFrom();


        bundle.putInt(BaseMedia.EXTRA_MEDIA_SOURCE_CODE, sourceCode);
        bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_LISTNAME, sourceListName);
        bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_LISTID, sourceListId);

        bundle.putInt(BaseMedia.EXTRA_MEDIA_SOURCE_LIST_TYPE, listType);
        bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_LIST_TYPE_STRING, listTypeString);
        bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_MOOD, moodName);
        bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_CLUSTER_TYPE_STRING, clusterTypeString);
        bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_CONTAINER, container);
        bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_ACTION_FROM, actionFrom);

        // Here the check uses the source's code. For example, with code 42 the source's search
        // text and lyric flag are copied and both extras are written. With code 5 neither extra is
        // written, and the item's earlier searchText and lyricsMatch stay unchanged.
        if (source.getSource() == 16 || source.getSource() == 42 || source.getSource() == 17 || source.getSource()== 48 || source.getSource()== 47 ) {
            searchText = source.getSearchText();
            lyricsMatch = source.isLyricsMatch();
            bundle.putString(BaseMedia.EXTRA_MEDIA_SEARCH_TEXT, searchText);
            bundle.putBoolean(BaseMedia.EXTRA_MEDIA_SEARCH_LYRIC_MATCH, lyricsMatch);
        }

        return bundle;
    }

    public String getSourceString() {
        return sourceString;
    }

    public void setSourceString(String sourceString) {
        this.sourceString = sourceString;
    }

    /**
     * A non-empty key is written and also stored as sourceString. A null or empty key falls back
     * to the stored sourceString. If that is null too, no source-string extra is added.
     */
    protected Bundle addSourceStringToBundle(Bundle bundle, String sourceKey) {
        if (!TextUtils.isEmpty(sourceKey)) {
            bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_STRING, sourceKey);
            sourceString = sourceKey;
        }else {
          if(sourceString != null)
          {
            bundle.putString(BaseMedia.EXTRA_MEDIA_SOURCE_STRING, sourceString);
          }

        }

       return bundle;
    }

    public int getStreamCode() {
        return streamCode;
    }

    public void setStreamCode(int streamCode) {
        this.streamCode = streamCode;
    }

    public int getRawStreamCode() {return this.streamCode; }

    /**
     * Items are equal when they have the same runtime class and ids that Objects.equals treats as
     * equal. Two items of the same class with null ids are therefore equal, and subclasses of
     * different classes never match even when their ids are the same.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        BaseMedia baseMedia = (BaseMedia) o;
        return Objects.equals(id, baseMedia.id);
    }

    /**
     * Uses only id, matching equals, so items used as hash keys must not change id while stored.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
