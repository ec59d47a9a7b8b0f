package com.sysabex.gncplay.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Which media IOManager keeps on the device for each album, playlist or video playlist (by list
 * id), in the order they were added. Kept as one JSON map in its own SharedPreferences file and
 * read back by {@link #reload()}.
 */
public class LocalPlaylistStore {
    private static final String PREFS = "fizy.local.playlists";
    private static final String KEY = "tracked";
    private static final Type TYPE = new TypeToken<LinkedHashMap<String, ArrayList<String>>>() { }.getType();

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private LinkedHashMap<String, ArrayList<String>> lists = new LinkedHashMap<>();

    public LocalPlaylistStore(@NonNull Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        reload();
    }

    /** Reads the stored lists again; unreadable content counts as no list. */
    public synchronized void reload() {
        LinkedHashMap<String, ArrayList<String>> stored = null;
        try {
            stored = gson.fromJson(prefs.getString(KEY, null), TYPE);
        } catch (Exception ignored) {
        }
        lists = stored != null ? stored : new LinkedHashMap<>();
    }

    /** The media ids kept for the list, in order; an empty list for an unknown or null id. */
    @NonNull
    public synchronized List<String> getMediaIds(@Nullable String playlistId) {
        ArrayList<String> ids = playlistId != null ? lists.get(playlistId) : null;
        return ids != null ? new ArrayList<>(ids) : new ArrayList<>();
    }

    public synchronized boolean isPlaylistTracked(@Nullable String playlistId) {
        return playlistId != null && lists.containsKey(playlistId);
    }

    /**
     * True when a list other than playlistId keeps the media: IOManager deletes a media's file only when no other
     * list keeps it, and counts a cached media as kept offline when any list does (asked with "-101", no list's id).
     */
    public synchronized boolean isTracked(@Nullable String playlistId, @Nullable String mediaId) {
        for (Map.Entry<String, ArrayList<String>> list : lists.entrySet()) {
            if (!list.getKey().equals(playlistId) && list.getValue().contains(mediaId)) return true;
        }
        return false;
    }

    /** A media counts as cached for a list once the list keeps it (addMedia after its download). */
    public synchronized boolean isCached(@Nullable String playlistId, @Nullable String mediaId) {
        ArrayList<String> ids = playlistId != null ? lists.get(playlistId) : null;
        return ids != null && mediaId != null && ids.contains(mediaId);
    }

    public synchronized void addMedia(@Nullable String playlistId, @Nullable String mediaId) {
        if (playlistId == null || mediaId == null) return;
        ArrayList<String> ids = lists.get(playlistId);
        if (ids == null) {
            ids = new ArrayList<>();
            lists.put(playlistId, ids);
        }
        if (!ids.contains(mediaId)) {
            ids.add(mediaId);
        }
        save();
    }

    public synchronized void addMediaIds(@Nullable String playlistId, @Nullable ArrayList<String> mediaIds) {
        if (playlistId == null || mediaIds == null) return;
        ArrayList<String> ids = lists.get(playlistId);
        if (ids == null) {
            ids = new ArrayList<>();
            lists.put(playlistId, ids);
        }
        for (String id : mediaIds) {
            if (id != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
        save();
    }

    public synchronized void removeMedia(@Nullable String playlistId, @Nullable String mediaId) {
        ArrayList<String> ids = playlistId != null ? lists.get(playlistId) : null;
        if (ids != null && ids.remove(mediaId)) {
            save();
        }
    }

    public synchronized void removePlaylist(@Nullable String playlistId) {
        if (playlistId != null && lists.remove(playlistId) != null) {
            save();
        }
    }

    private void save() {
        prefs.edit().putString(KEY, gson.toJson(lists, TYPE)).apply();
    }
}
