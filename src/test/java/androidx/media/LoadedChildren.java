package androidx.media;

import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

/**
 * Test wiring, not app code: the result a media browser service answers onLoadChildren with (what a media browser
 * such as Android Auto receives), kept for the test. Its constructor and hook are package-private in androidx.media.
 */
public class LoadedChildren extends MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> {

    private volatile List<MediaBrowserCompat.MediaItem> items;

    public LoadedChildren(String parentId) {
        super(parentId);
    }

    @Override
    void onResultSent(List<MediaBrowserCompat.MediaItem> result) {
        items = result;
    }

    /** The items sent; null until the service answers. */
    public List<MediaBrowserCompat.MediaItem> getItems() {
        return items;
    }
}
