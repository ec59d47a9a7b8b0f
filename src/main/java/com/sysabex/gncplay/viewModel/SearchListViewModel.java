package com.sysabex.gncplay.viewModel;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.model.FastSearch;
import com.sysabex.model.Song;
import com.sysabex.model.Video;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.MediaItem;

import java.util.ArrayList;
import java.util.List;

import app.paging.PageBindingAdapters;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The results of one search tab (songs, videos, albums, artists, song lists, video lists): the hits
 * (FastSearch) as rows of one list, the page last loaded and the query they belong to. A tab hands
 * in the search call of the page it wants; the rows it gets back are added to the list. Songs and
 * videos are looked up by their id before they play (the hit itself holds no stream), then handed
 * to the tab's SearchCallback.
 */
public class SearchListViewModel extends PageBindingAdapters {

    /** The tab that plays a looked-up song or video, or opens its options. */
    public interface SearchCallback {
        void fetchMediaInfo(BaseMedia selectedMedia, String playlistForAnalytics, boolean isRight, boolean asShuffle);

        void fetchMediaListInfo(BaseMedia selectedMedia, ArrayList<? extends BaseMedia> playlist, String playlistForAnalytics);
    }

    private Context context;
    private LinearRecyclerAdapter.ItemClickListener listener;
    private SearchCallback callback;
    private final int itemLimit;
    private String query;

    private final CloseableList<MediaItem<FastSearch>> items = new CloseableList<>();
    private LinearRecyclerAdapter<FastSearch> adapter;
    private LinearLayoutManager layoutManager;
    /** The page of the last answer that came in; 0 before any. */
    private int currentPage;
    private Call<ApiResponse<ArrayList<FastSearch>>> pendingCall;

    public SearchListViewModel(Context context, LinearRecyclerAdapter.ItemClickListener listener, int itemLimit,
                               @Nullable String query, @Nullable SearchCallback callback) {
        this.context = context;
        this.listener = listener;
        this.itemLimit = itemLimit;
        this.query = query;
        this.callback = callback;
    }

    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new LinearRecyclerAdapter<>(items, R.layout.row_search_media_list, listener, itemLimit);
        }
        return adapter;
    }

    public LinearLayoutManager getLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
        }
        return layoutManager;
    }

    /** "See all": the tab's listener gets the hits shown. */
    @SuppressWarnings("unchecked")
    public void onShowAllClick() {
        if (listener != null) {
            ArrayList<FastSearch> hits = new ArrayList<>();
            for (MediaItem<FastSearch> item : items) {
                hits.add(item.getMedia());
            }
            listener.onShowAllClick(hits);
        }
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentIndex() {
        return currentPage;
    }

    /** Adds the hits at the end of the list. */
    public void addItems(@Nullable List<FastSearch> hits) {
        if (hits == null || hits.isEmpty()) {
            return;
        }
        int start = items.size();
        for (FastSearch hit : hits) {
            items.add(new SearchHitItem(hit, context));
        }
        if (adapter != null) {
            adapter.notifyItemRangeInserted(start, hits.size());
        }
    }

    public void setItems(@Nullable List<FastSearch> hits) {
        addItems(hits);
    }

    public void setDataList(@Nullable List<FastSearch> hits) {
        addItems(hits);
    }

    public void clearItems() {
        items.clear();
        currentPage = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void clearList() {
        clearItems();
    }

    public void clearData() {
        clearItems();
    }

    /**
     * Runs the search call of one page; its hits are added and its page becomes the current one.
     * A call still running is cancelled first (only the latest page is wanted).
     */
    public void loadItems(Call<ApiResponse<ArrayList<FastSearch>>> call) {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        pendingCall = call;
        call.enqueue(new Callback<ApiResponse<ArrayList<FastSearch>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<FastSearch>>> call, Response<ApiResponse<ArrayList<FastSearch>>> response) {
                if (call != pendingCall || context == null) {
                    return;
                }
                pendingCall = null;
                ApiResponse<ArrayList<FastSearch>> body = response.body();
                if (body == null || body.getResult() == null) {
                    return;
                }
                currentPage = pageOf(call);
                addItems(body.getResult());
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<FastSearch>>> call, Throwable t) {
                if (call == pendingCall) {
                    pendingCall = null;
                }
            }
        });
    }

    public void requestSearch(Call<ApiResponse<ArrayList<FastSearch>>> call) {
        loadItems(call);
    }

    public void loadData(Call<ApiResponse<ArrayList<FastSearch>>> call) {
        loadItems(call);
    }

    /** The page number a search call asked for (the path's "page/N" segment). */
    private static int pageOf(Call<?> call) {
        List<String> segments = call.request().url().pathSegments();
        for (int i = 0; i < segments.size() - 1; i++) {
            if ("page".equals(segments.get(i))) {
                try {
                    return Integer.parseInt(segments.get(i + 1));
                } catch (NumberFormatException ignored) {
                    return 1;
                }
            }
        }
        return 1;
    }

    /** A song hit: the song is looked up, then played (isRight false) or its options open (true). */
    public void playItem(FastSearch hit, boolean isRight) {
        RetrofitAPI.getInstance().getService().getSongInfo(hit.getId()).enqueue(new MediaCallback<Song>(isRight));
    }

    /** A video hit: as playItem, for the video. */
    public void playVideoItem(FastSearch hit, boolean isRight) {
        RetrofitAPI.getInstance().getService().getVideoInfo(hit.getId()).enqueue(new MediaCallback<Video>(isRight));
    }

    private class MediaCallback<M extends BaseMedia> implements Callback<ApiResponse<M>> {
        private final boolean isRight;

        MediaCallback(boolean isRight) {
            this.isRight = isRight;
        }

        @Override
        public void onResponse(Call<ApiResponse<M>> call, Response<ApiResponse<M>> response) {
            ApiResponse<M> body = response.body();
            if (callback != null && body != null && body.getResult() != null) {
                callback.fetchMediaInfo(body.getResult(), query, isRight, false);
            }
        }

        @Override
        public void onFailure(Call<ApiResponse<M>> call, Throwable t) {
        }
    }

    /** The played song's row is marked as the one playing. */
    public void onPlayMedia(BaseMedia media) {
        markPlaying(media.getId());
    }

    public void onPlayVideo(BaseMedia media) {
        markPlaying(media.getId());
    }

    private void markPlaying(@Nullable String mediaId) {
        for (MediaItem<FastSearch> item : items) {
            item.setPlaying(mediaId != null && mediaId.equals(item.getId()));
        }
    }

    /** Marks the row of what the player plays now. */
    public void updateMediaData(@Nullable MediaMetadataCompat metadata, List<? extends MediaItem> rows) {
        String playingId = metadata != null && metadata.getDescription() != null ? metadata.getDescription().getMediaId() : null;
        for (MediaItem row : rows) {
            row.setPlaying(playingId != null && playingId.equals(row.getId()));
        }
    }

    /** The rows' download marks follow the downloaded list. */
    public void updateDownloadedList(List<? extends MediaItem> rows, boolean notify) {
        for (MediaItem row : rows) {
            updateDownloadState(row);
        }
        if (notify && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void release() {
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        items.clear();
        context = null;
        listener = null;
        callback = null;
    }

    /** A search hit as a row: its label, its secondary text and its picture. */
    private static class SearchHitItem extends MediaItem<FastSearch> {
        SearchHitItem(FastSearch hit, Context context) {
            super(hit, context);
        }

        @Override
        public int getPlaceholderRes() {
            return R.drawable.placeholder_list_large;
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
        public String getSubtitle() {
            return getMedia().getSecondaryText();
        }

        @Nullable
        @Override
        public String getTitle() {
            return getMedia().getLabel();
        }

        @Override
        public String getId() {
            return getMedia().getId();
        }
    }
}
