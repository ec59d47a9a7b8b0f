/*
 * Loads the TV channel list with one request started by the constructor and turns each channel
 * into a row of a shared adapter. The answer replaces both the plain channel list and the row
 * list, in the same order, then refreshes the adapter. The layout manager's direction comes from
 * the isVertical flag. updateMediaData marks the row whose id matches the playing item. release
 * cancels the request and nulls the context, so an answer that still arrives builds nothing.
 */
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
import com.sysabex.model.TVChannel;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.MediaItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The TV channels of TVPlusChannelsFragment: loaded once from the backend, shown as rows (at most
 * itemLimit of them; a horizontal row in the video tab, a list in the full page), the channel on air
 * marked.
 */
public class TVChannelsViewModel {

    /**
     * Set to null by release; onResponse checks it before making rows, which need a context.
     */
    private Context context;
    private LinearRecyclerAdapter.ItemClickListener<TVChannel> listener;
    private final ArrayList<TVChannel> channels = new ArrayList<>();
    /**
     * Holds one row per entry of channels, at the same index, rebuilt together on each answer.
     */
    private final CloseableList<MediaItem<TVChannel>> items = new CloseableList<>();
    private final LinearRecyclerAdapter<TVChannel> adapter;
    private final boolean isVertical;
    private Call<ApiResponse<ArrayList<TVChannel>>> call;

    public TVChannelsViewModel(int itemLimit, Context context, LinearRecyclerAdapter.ItemClickListener<TVChannel> listener,
                               boolean isVertical) {
        this.context = context;
        this.isVertical = isVertical;
        this.listener = listener;
        // Built before load() runs, so the answer's notifyDataSetChanged always has an adapter to
        // refresh.
        this.adapter = new LinearRecyclerAdapter<>(items, R.layout.row_search_media_list, listener, itemLimit);
        // Runs once per instance; a failed request leaves both lists empty, with no retry.
        load();
    }

    private void load() {
        call = RetrofitAPI.getInstance().getService().getTVChannels();
        call.enqueue(new Callback<ApiResponse<ArrayList<TVChannel>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<TVChannel>>> call, Response<ApiResponse<ArrayList<TVChannel>>> response) {
                ApiResponse<ArrayList<TVChannel>> body = response.body();
                // An empty body or null result keeps the current rows unchanged.
                if (context == null || body == null || body.getResult() == null) {
                    return;
                }
                // Both lists are cleared before refilling, so the answer replaces the rows instead
                // of adding to them.
                channels.clear();
                channels.addAll(body.getResult());
                items.clear();
                for (TVChannel channel : channels) {
                    items.add(new ChannelItem(channel, context));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<TVChannel>>> call, Throwable t) {
            }
        });
    }

    /** The loaded channels (the queue a tapped channel plays in). */
    public ArrayList<TVChannel> getChannels() {
        // Returns the live list itself, so its contents change when an answer arrives.
        return channels;
    }

    public LinearRecyclerAdapter<TVChannel> getAdapter() {
        return adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Builds a new manager on each call; for example, isVertical false gives a horizontal row.
        return isVertical ? new LinearLayoutManager(context) : new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    /** "See all": the screen's listener gets the channels. */
    public void onShowAllClick() {
        if (listener != null) {
            // Passes a copy, so a later reload does not change the list the listener holds.
            listener.onShowAllClick(new ArrayList<>(channels));
        }
    }

    /** Marks the row of the channel on air. */
    public void updateMediaData(@Nullable MediaMetadataCompat metadata, List<? extends MediaItem> rows) {
        // With null metadata or a null description, playingId is null and every row is set to not
        // playing.
        String playingId = metadata != null && metadata.getDescription() != null ? metadata.getDescription().getMediaId() : null;
        for (MediaItem row : rows) {
            row.setPlaying(playingId != null && playingId.equals(row.getId()));
        }
    }

    public void release() {
        if (call != null) {
            call.cancel();
        }
        // Detaches the adapter as well, so it no longer reaches the listener after the screen
        // goes.
        adapter.release();
        listener = null;
        context = null;
    }

    private static class ChannelItem extends MediaItem<TVChannel> {
        ChannelItem(TVChannel channel, Context context) {
            super(channel, context);
        }

        @Override
        public int getPlaceholderRes() {
            return R.drawable.placeholder_video_large;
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
        public String getTitle() {
            // The title is the channel's name; no subtitle is given for a channel row.
            return getMedia().getName();
        }

        @Override
        public String getId() {
            return getMedia().getId();
        }
    }
}
