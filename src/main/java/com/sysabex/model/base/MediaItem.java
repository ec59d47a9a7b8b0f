package com.sysabex.model.base;

import android.content.Context;
import android.view.View;

import java.io.Closeable;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import app.carousel.BaseCarouselItem;

/**
 * One row of a media list (song, video, list, artist ...): the wrapped media with the row's states
 * that the list screens set and the row bindings observe (alpha, icons, download progress,
 * playing/selected). Subclasses give the texts and the cover of their row.
 */
public abstract class MediaItem<T> extends BaseCarouselItem<T> implements Closeable {

    /** 1 = full, 0.4 = dimmed (restricted, hidden or filtered explicit media). */
    public final ObservableFloat alpha = new ObservableFloat(1.0f);
    /** The drawable of the row's action button (download / hide state). */
    public final ObservableInt actionIcon = new ObservableInt();
    /** The drawable of the row's download status mark. */
    public final ObservableInt statusIcon = new ObservableInt();
    /** 0..100. */
    public final ObservableInt downloadProgress = new ObservableInt();
    /** IOManager's cache status of the media (3 = cached, 4 = purchased and downloaded). */
    public final ObservableInt cacheStatus = new ObservableInt();
    public final ObservableInt downloadState = new ObservableInt();
    public final ObservableBoolean offlineVisible = new ObservableBoolean();
    public final ObservableBoolean progressVisible = new ObservableBoolean();
    /** The list is in selection (edit) mode: the row shows its check box. */
    public final ObservableBoolean selectionMode = new ObservableBoolean();
    /** The row may be selected in selection mode. */
    public final ObservableBoolean selectable = new ObservableBoolean(true);
    /** The row is marked (picked by the user, e.g. to be added to a list). */
    public final ObservableBoolean marked = new ObservableBoolean();
    /** Visibility of the row's options (overflow) icon; shown unless a screen hides it. */
    public final ObservableInt optionsVisibility = new ObservableInt(View.VISIBLE);

    @Nullable
    private Context context;

    public MediaItem(T media) {
        this(media, null);
    }

    public MediaItem(T media, @Nullable Context context) {
        super(media);
        this.context = context;
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    /** The wrapped media. */
    public T getItem() {
        return getMedia();
    }

    /** A closed row (its list was cleared) keeps no screen's context. */
    @Override
    public void close() {
        context = null;
    }

    /** The wrapped media as a BaseMedia, or null when the row wraps something else (an artist, a list). */
    @Nullable
    public BaseMedia getBaseMedia() {
        T media = getMedia();
        return media instanceof BaseMedia ? (BaseMedia) media : null;
    }

    /** The id of the wrapped media, else the row's own id. */
    @Override
    public String getMediaId() {
        BaseMedia media = getBaseMedia();
        return media != null ? media.getId() : getId();
    }

    public String getMediaId2() {
        return getMediaId();
    }

    /** The key the row's cover is cached under. */
    public String getCacheId() {
        return getId();
    }

    /** The StreamCode of the media (whether and how it can be played). */
    public int getStreamCode() {
        return 0;
    }

    /** The media's length as m:ss (from BaseMedia.getDuration(), seconds); "" for rows without a media. */
    public String getDurationText() {
        BaseMedia media = getBaseMedia();
        if (media == null) {
            return "";
        }
        int seconds = Math.max(0, media.getDuration());
        return String.format(java.util.Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    public boolean isExclusive() {
        return false;
    }

    public boolean isExplicit() {
        BaseMedia media = getBaseMedia();
        return media != null && media.isExplicit();
    }

    public boolean isHidden() {
        BaseMedia media = getBaseMedia();
        return media != null && media.isHidden();
    }

    public boolean isPlaying() {
        return playing.get();
    }

    public void setPlaying(boolean isPlaying) {
        playing.set(isPlaying);
    }

    public boolean isSelected() {
        return selected.get();
    }

    public void setSelected(boolean isSelected) {
        selected.set(isSelected);
    }

    public void setSelectionMode(boolean inSelectionMode) {
        selectionMode.set(inSelectionMode);
    }

    public void setSelectable(boolean isSelectable) {
        selectable.set(isSelectable);
    }

    public void setMarked(boolean isMarked) {
        marked.set(isMarked);
    }
}
