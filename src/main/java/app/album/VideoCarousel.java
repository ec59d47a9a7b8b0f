/*
 * Shows most-watched videos either as a vertical list or as a horizontal strip, backed by one
 * closeable list of media items that the adapter from getAdapter wraps. In strip mode the list
 * starts with placeholder rows. loadVideos fetches pages of 50 from the inherited pageNumber.
 * appendPage removes the placeholders when page 1 arrives, moves paging on or ends it, and hands
 * the new videos to addVideoItems. addVideoItems wraps each video, marks the current item against
 * the playing media metadata and notifies only the inserted range. release cancels the pending
 * request and frees the adapter and the list.
 */
package app.album;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.auto.mediasource.MediaDataSource;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import app.moreoptions.MoreOptionsDialog;
import app.paging.PageBindingAdapters;
import app.storage.FileUtils;
import com.sysabex.model.Page;
import com.sysabex.model.Video;
import com.sysabex.model.VideosContainer;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;
import ui.decoration.LinearSpacingDecoration;
import ui.decoration.SpacingItemDecoration;
import com.sysabex.model.base.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class VideoCarousel extends PageBindingAdapters {

    private Context context;
    /**
     * Items per row, worked out from the playlist row width and standard spacing in the
     * constructor.
     */
    private int columnCount = 1;
    private LinearLayoutManager layoutManager;
    private Call<ApiResponse<VideosContainer>> pendingCall;
    private LinearRecyclerAdapter<BaseMedia> adapter;
    private LinearRecyclerAdapter.ItemClickListener listener;
    /**
     * Holds closeable media items; appendPage closes placeholders through FileUtils.closeQuietly
     * as it removes them.
     */
    private CloseableList<MediaItem<BaseMedia>> items;
    /**
     * Metadata of the media currently playing, refreshed from the activity's media controller on
     * each batch.
     */
    private MediaMetadataCompat metadata;
    /**
     * Number of placeholder rows in strip mode; also passed to the adapter and to
     * updatePlayVisibility.
     */
    private int placeholderCount;
    /**
     * True gives a vertical list with row_linear_video rows; false gives a horizontal strip with
     * row_square_video rows and placeholders.
     */
    private boolean isLinear;

    public VideoCarousel(Context context, LinearRecyclerAdapter.ItemClickListener listener, int placeholderCount, boolean isLinear) {
        this.context = context;
        this.listener = listener;
        this.placeholderCount = placeholderCount;

        this.items = new CloseableList<>();

        int spaceSmallOffset = this.context.getResources().getDimensionPixelOffset(AppResources.dimen.space_standart);
        int gridWidth = this.context.getResources().getDimensionPixelOffset(AppResources.dimen.playlist_row_width);
        // Row width and spacing are pixel sizes from resources, so the count depends on the
        // screen.
        this.columnCount = computeItemsPerRow(this.context, gridWidth, spaceSmallOffset);
        this.isLinear = isLinear;

        // Only the horizontal strip gets placeholders; the vertical list starts empty.
        if (isLinear) {
            layoutManager = new LinearLayoutManager(this.context);
        } else {
            layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
            addPlaceholders();
        }
    }

    /**
     * Returns early after release, when context is null.
     */
    private void appendPage(Page page, ArrayList<Video> addedVideos) {
        if (context == null) {
            return;
        }

        int totalPages = page.getNumOfPages();
        int currentPage = page.getPage();
        // Placeholders are removed only when page 1 arrives; the loop walks a copy so items can be
        // removed during iteration.
        if (currentPage == 1) {
            // this is the first page, clear the placeholders
            for (MediaItem placeHolder : new ArrayList<>(items)) {
                // Matches the sentinel id that addPlaceholders assigns, read through the wrapper's
                // getId.
                if (placeHolder.getId().equals("placeHolderId")) {
                    items.remove(placeHolder);
                    // Removed items are closed quietly, since the list holds closeable media
                    // items.
                    FileUtils.closeQuietly(placeHolder);
                }
            }

            // A full refresh after the removals, before the new rows are announced by range in
            // addVideoItems.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // pageNumber is set to -1 to stop paging when the reported page is past the total or is
        // the last one. For example, page 2 of 5 sets it to 3; page 5 of 5 sets -1 and still adds
        // its videos; page 6 of 5 sets -1 and adds nothing.
        if (totalPages < currentPage) {
            pageNumber = -1;
        } else {
            if (totalPages == currentPage) {
                pageNumber = -1;
            } else {
                pageNumber = currentPage + 1;
            }

            addVideoItems(addedVideos);
        }
    }

    private void addVideoItems(ArrayList<Video> videos) {
        // The cast needs context to be a BaseActivity, and in strip mode this already runs from
        // the constructor through addPlaceholders.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController((BaseActivity) context);
        if (controller != null) {
            metadata = controller.getMetadata();
        }

        // start is the index of the first new row, used for notifyItemRangeInserted.
        int start = items.size();
        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            // Placeholders go through the same wrapper, with only their id set on the Video.
            MediaItem item = new MediaItem<Video>(video, context) {
                @Override
                @Nullable
                public String getId() {
                    return getItem().getId();
                }

                @Override
                @Nullable
                public String getTitle() {
                    return getItem().getName();
                }

                @Override
                @Nullable
                public String getSubtitle() {
                    return getItem().getSecondaryText();
                }

                @Override
                @Nullable
                public int getPlaceholderRes() {
                    return AppResources.drawable.placeholder_video_large;
                }

                @Override
                public boolean isExclusive() {
                    return getItem().isExclusive();
                }

                @Override
                @Nullable
                public String getImageUrl() {
                    // Image requested at coded size 320.
                    return FizyUtils.getCodedValue(getItem().getImagePath(), 320);
                }

                @Override
                @Nullable
                public String getCacheId() {
                    return getItem().getUniqueCacheId();
                }

                @Override
                public int getStreamCode() {
                    return getItem().getStreamCode();
                }
            };

            items.add(item);
        }

        // markCurrentItem receives the whole list rather than just this batch.
        if (metadata != null) {
            markCurrentItem(metadata, items);
        }

        // The count includes any placeholders still in the list.
        updatePlayVisibility(placeholderCount, items.size());
        if (adapter != null) {
            // Only the appended range is announced: with 4 existing items and 50 new videos,
            // positions 4 to 53 are inserted.
            adapter.notifyItemRangeInserted(start, videos.size());
        }
    }

    private void addPlaceholders() {
        ArrayList<Video> placeHolders = new ArrayList<>();
        for (int i = 0; i < placeholderCount; i++) {
            Video video = new Video();
            // This sentinel id is how appendPage later finds and removes these rows.
            video.setId("placeHolderId");
            placeHolders.add(video);
        }

        addVideoItems(placeHolders);
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public MoreOptionsDialog.Builder buildPlayRequest(Video rootObject, MediaDataSource dataSource) {
        // Returns the builder without building it, set up for a single video that is also the only
        // entry in the media list.
        return new MoreOptionsDialog.Builder()
                .withMedia(rootObject)
                .withArtistList(rootObject.getArtists())
                .withMediaList(new ArrayList<Video>(Arrays.asList(rootObject)))
                .withDataSource(dataSource)
                .withAddToQueueOption()
                .withPlayNextOption()
                .withAddToListOption()
                .withGoToArtistOption()
                .withShareOption();
    }

    public void onShowAllClicked(View v) {
        if (listener != null) {
            // Before page 1 arrives, getVideos also returns the placeholder videos.
            listener.onShowAllClick(getVideos());
        }
    }

    /**
     * The adapter is freed with its own release, and the list is cleared and nulled after the
     * pending request is cancelled.
     */
    public void release() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        layoutManager = null;
        context = null;
        listener = null;

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        if (items != null) {
            items.clear();
            items = null;
        }
    }

    public void loadVideos() {
        // -1 means the last page has been reached, so no further request is sent.
        if (pageNumber == -1) {
            return;
        }

        pendingCall = RetrofitAPI.getInstance()
                .getService()
                .mostPopularVideosV2("most_watched_videos", pageNumber, 50);

        pendingCall.enqueue(new ApiCallback<ApiResponse<VideosContainer>>() {
            @Override
            public void onSuccess(Call<ApiResponse<VideosContainer>> call, Response<ApiResponse<VideosContainer>> response) {
                // A null result is skipped and leaves the paging state and placeholders as they
                // were.
                if (response.body().getResult() != null) {
                    appendPage(response.body().getResult().getPage(), response.body().getResult().getList());
                }
            }

            @Override
            public void handleError(Call<ApiResponse<VideosContainer>> call, Throwable t) {

            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        // Created once and reused, so repeated calls return the same adapter bound to items.
        if (adapter == null) {
            int rowLayout = isLinear ? AppResources.layout.row_linear_video : AppResources.layout.row_square_video;
            adapter = new LinearRecyclerAdapter<>(items, rowLayout, listener, placeholderCount);
        }

        return adapter;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        // The list mode uses linear spacing and the strip uses item spacing, both sized from
        // space_small.
        if (isLinear) {
            return new LinearSpacingDecoration(context.getResources().getDimensionPixelOffset(AppResources.dimen.space_small));
        } else {
            return new SpacingItemDecoration(context.getResources().getDimensionPixelOffset(AppResources.dimen.space_small));
        }
    }

    public ArrayList<Video> getVideos() {
        ArrayList<Video> videos = new ArrayList<>();
        for (MediaItem<BaseMedia> item : items) {
            // The cast holds because addVideoItems is the only code here that adds to items, and
            // it wraps Video objects.
            videos.add((Video) item.getItem());
        }

        return videos;
    }
}
