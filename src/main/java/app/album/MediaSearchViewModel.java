/*
 * Backs a searchable list of media. The constructor wraps each BaseMedia in an anonymous
 * MediaItem, marks the one whose id matches the media session's current metadata as selected, and
 * copies every wrapper into a filtered list. filter rebuilds that filtered list from the full list
 * by a case-insensitive match on title or secondary text and notifies the adapter. getAdapter
 * builds its adapter over that same filtered list instance, so filtering shows up without
 * replacing the adapter, and release clears both lists and drops the context and listener.
 */
package app.album;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paging.PageBindingAdapters;
import com.sysabex.model.base.MediaItem;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.SimpleMediaAdapter;
import com.sysabex.model.EpisodeWrapper;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;

public class MediaSearchViewModel extends PageBindingAdapters {

    private LinearRecyclerAdapter adapter;
    private Context context;

    /**
     * Holds every wrapped item in input order; filteredItems is the subset shown, and both lists
     * share the same MediaItem instances.
     */
    private CloseableList<MediaItem> allItems = new CloseableList<>();
    private CloseableList<MediaItem> filteredItems = new CloseableList<>();

    private LinearRecyclerAdapter.ItemClickListener listener;

    public MediaSearchViewModel(Context context, ArrayList<? extends BaseMedia> media, LinearRecyclerAdapter.ItemClickListener itemClickListener) {
        this.context = context;
        this.listener = itemClickListener;

        // With a null context nothing is wrapped and both lists stay empty; a non-null context is
        // cast to BaseActivity to reach its media controller.
        if (context != null) {
            MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(((BaseActivity) context));
            MediaMetadataCompat metadata = mediaControllerCompat.getMetadata();

            for (int i = 0; i < media.size(); i++) {
                allItems.add(new MediaItem<BaseMedia>(media.get(i), context) {
                    @Override
                    public int getPlaceholderRes() {
                        // Media type 2 gets the list placeholder; every other type gets the
                        // video-list placeholder.
                        if (2 == getMedia().getMediaType()) {
                            return R.drawable.placeholder_list_large;
                        } else {
                            return R.drawable.placeholder_videolist_large;
                        }
                    }

                    @Nullable
                    @Override
                    public String getCacheId() {
                        return getMedia().getUniqueCacheId();
                    }

                    @Nullable
                    @Override
                    public String getImageUrl() {
                        return FizyUtils.getCodedValue(getMedia().getImagePath(), 160);
                    }

                    @Nullable
                    @Override
                    public String getSecondaryText() {
                        if (getMedia() instanceof EpisodeWrapper) {
                            return ((EpisodeWrapper) getMedia()).getPodcastName();
                        }
                        // Episodes show their podcast name; other media show the artist name, or
                        // an empty string when there is no artist.
                        return getMedia().getArtist() != null ? getMedia().getArtist().getName() : "";
                    }

                    @Nullable
                    @Override
                    public String getTitle() {
                        return getMedia().getName();
                    }

                    @Override
                    public String getId() {
                        return getMedia().getId();
                    }

                    @Override
                    public int getStreamCode() {
                        return getMedia().getStreamCode();
                    }
                });

                // Index i is the item just appended. Only an item whose id equals the playing
                // media id is selected, and every other one is explicitly deselected.
                if (metadata != null && allItems.get(i).getId().equals(metadata.getDescription().getMediaId())) {
                    allItems.get(i).setSelected(true);
                } else {
                    allItems.get(i).setSelected(false);
                }
            }
            filteredItems.addAll(allItems);
        }
    }

    public void release() {
        if (allItems != null) {
            allItems.clear();
        }

        if (filteredItems != null) {
            filteredItems.clear();
        }

        context = null;
        listener = null;
    }

    public void filter(String query) {
        // Clearing first means each call starts from the full list rather than narrowing the
        // previous result.
        filteredItems.clear();

        if (TextUtils.isEmpty(query)) {
            filteredItems.addAll(allItems);
        } else {
            // Example: the query "Rock" becomes "rock" and matches the title "Soft Rock Hits",
            // because both sides are lowercased before contains.
            query = query.toLowerCase();
            for (MediaItem item : allItems) {
                if (item.getTitle().toLowerCase().contains(query) || item.getSecondaryText().toLowerCase().contains(query)) {
                    filteredItems.add(item);
                }
            }
        }

        // The adapter exists only after getAdapter; before that, filtering just updates the list
        // the adapter will later be built on.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView.Adapter getAdapter(@LayoutRes int rowLayout) {
        // Each call builds a new adapter, and filter notifies only the latest one.
        this.adapter = new SimpleMediaAdapter(filteredItems, rowLayout, listener);
        return this.adapter;
    }

    /**
     * Returns the unfiltered media in original order, whatever the current query.
     */
    public ArrayList<BaseMedia> getMediaList() {
        ArrayList<BaseMedia> list = new ArrayList<>();

        for (MediaItem item : allItems) {
            //noinspection unchecked
            list.add((BaseMedia) item.getMedia());
        }
        return list;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }
}
