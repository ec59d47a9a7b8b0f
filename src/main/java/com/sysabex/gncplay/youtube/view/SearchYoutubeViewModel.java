/*
 * Holds the rows a YouTube search tab shows, the adapter that draws them, the query and the start
 * index. Rows are appended to the one list the adapter was built on, and each change is followed
 * by the matching adapter notification. release frees the adapter and drops the context.
 */
package com.sysabex.gncplay.youtube.view;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.youtube.data.YoutubeItem;
import com.sysabex.model.base.MediaItem;

import java.util.List;

import app.album.ViewStateModel;

/**
 * The YouTube videos of SearchYoutubeFragment: the rows (at most the tab's limit), the query they
 * were found for and the page index the tab was opened at.
 */
public class SearchYoutubeViewModel {

    private Context context;
    private final ViewStateModel modeViewModel;
    /**
     * The same list object is handed to the adapter below, so adding or clearing here changes what
     * the adapter draws; only the notify calls make the view refresh.
     */
    private final CloseableList<MediaItem<YoutubeItem>> items = new CloseableList<>();
    private final LinearRecyclerAdapter<YoutubeItem> adapter;
    private String query;
    private int currentIndex = 1;

    public SearchYoutubeViewModel(ViewStateModel modeViewModel, Context context,
                                  LinearRecyclerAdapter.ItemClickListener<YoutubeItem> listener, int limit, @Nullable String query) {
        this.modeViewModel = modeViewModel;
        this.context = context;
        this.query = query;
        // Every row uses the shared search row layout and the given click listener; limit is
        // passed on to the adapter, which decides how many rows it shows.
        this.adapter = new LinearRecyclerAdapter<>(items, R.layout.row_search_media_list, listener, limit);
    }

    public LinearRecyclerAdapter<YoutubeItem> getAdapter() {
        return adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // A new manager on each call, since a layout manager can be attached to only one
        // RecyclerView.
        return new LinearLayoutManager(context);
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void addItems(List<YoutubeItem> videos) {
        // start is the row count before appending; with 3 rows and 2 videos the adapter hears of
        // inserts at positions 3 and 4 (start 3, count 2).
        int start = items.size();
        for (YoutubeItem video : videos) {
            items.add(new VideoRow(video, context));
        }
        adapter.notifyItemRangeInserted(start, videos.size());
    }

    public void clearItems() {
        items.clear();
        // After a clear there is no single range to report, so the whole data set is marked
        // changed.
        adapter.notifyDataSetChanged();
    }

    public void release() {
        adapter.release();
        // The context is dropped after the adapter is released, so the model holds no reference to
        // the screen afterwards.
        context = null;
    }

    /**
     * Adapts a YoutubeItem to the MediaItem row the search row layout reads: the thumbnail is the
     * image, the channel name is the subtitle and the video id is the row id.
     */
    private static class VideoRow extends MediaItem<YoutubeItem> {
        VideoRow(YoutubeItem video, Context context) {
            super(video, context);
        }

        @Override
        public int getPlaceholderRes() {
            return R.drawable.placeholder_video_large;
        }

        @Nullable
        @Override
        public String getImageUrl() {
            return getMedia().getThumbnailUrl();
        }

        @Nullable
        @Override
        public String getTitle() {
            return getMedia().getTitle();
        }

        @Nullable
        @Override
        public String getSubtitle() {
            return getMedia().getChannelName();
        }

        @Override
        public String getId() {
            return getMedia().getId();
        }
    }
}
