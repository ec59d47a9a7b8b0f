package com.sysabex.gncplay.youtube.data;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The YouTube videos found for the search page's queries, kept for the session: the search page
 * puts what YouTube answered for a text; its YouTube tab ("see all") and a later search for the
 * same text read them back. No YouTube host is asked here.
 */
public final class YoutubeCache {

    /** Where search hands the videos kept for a text (none: an empty list). */
    public interface SearchCallback {
        void onResult(List<YoutubeItem> result);
    }

    private static final YoutubeCache INSTANCE = new YoutubeCache();

    private final Map<String, List<YoutubeItem>> items = new HashMap<>();

    private YoutubeCache() {
    }

    public static YoutubeCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String text, List<YoutubeItem> found) {
        items.put(key(text), new ArrayList<>(found));
    }

    @Nullable
    public synchronized List<YoutubeItem> getCachedItems(String text) {
        List<YoutubeItem> found = items.get(key(text));
        return found == null ? null : new ArrayList<>(found);
    }

    public void search(String query, SearchCallback callback) {
        List<YoutubeItem> found = getCachedItems(query);
        callback.onResult(found == null ? new ArrayList<>() : found);
    }

    private static String key(@Nullable String text) {
        return text == null ? "" : text.trim().toLowerCase();
    }
}
