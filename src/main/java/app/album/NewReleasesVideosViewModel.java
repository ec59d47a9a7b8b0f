/*
 * Loads pages of newly released videos for one category and exposes them to a RecyclerView as
 * MediaItem wrappers. In horizontal mode the constructor fills the list with pageSize placeholder
 * items, which the first loaded page removes before the real videos are appended. loadVideos
 * requests the inherited pageNumber with a fixed request size of 20, and onPageLoaded advances
 * pageNumber, or sets it to -1 when no pages remain, which stops further requests. Category
 * strings map to titles and screen names, and release cancels the pending call and drops every
 * reference, after which a late page result is ignored.
 */
package app.album;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.moreoptions.MoreOptionsDialog;
import app.paging.PageBindingAdapters;
import app.storage.FileUtils;
import com.sysabex.model.base.MediaItem;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.auto.mediasource.MediaDataSource;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.model.Page;
import com.sysabex.model.Video;
import com.sysabex.model.VideosContainer;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;
import ui.decoration.SpacingItemDecoration;
import ui.decoration.LinearSpacingDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class NewReleasesVideosViewModel extends PageBindingAdapters {

    /**
     * Sent with every request whatever pageSize is; pageSize only sets the placeholder count and
     * the value handed to the adapter and to updatePlayVisibility.
     */
    private final static int PAGE_SIZE = 20;

    private LinearRecyclerAdapter<BaseMedia> adapter;
    private LinearRecyclerAdapter.ItemClickListener listener;
    /**
     * Owned by this model and shared with the adapter by reference, so items appended here appear
     * once the adapter is notified.
     */
    private CloseableList<MediaItem<BaseMedia>> items;
    private MediaMetadataCompat metadata;
    private LinearLayoutManager layoutManager;
    private Context context;
    private int gridSpanCount = 1;
    private String category;


    private int pageSize;
    private boolean isVertical;
    private Call<ApiResponse<VideosContainer>> pendingCall;

    public NewReleasesVideosViewModel(Context context, LinearRecyclerAdapter.ItemClickListener listener, int pageSize, boolean isVertical, String category) {
        this.context = context;
        this.listener = listener;
        this.pageSize = pageSize;
        this.category = category;
        this.items = new CloseableList<>();
        this.isVertical = isVertical;
        gridSpanCount = computeItemsPerRowFromContext(context);

        // Vertical lists start empty; horizontal ones show placeholders until the first page
        // arrives.
        if (isVertical)
            layoutManager = new LinearLayoutManager(this.context);
        else {
            layoutManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
            addPlaceholders();
        }
    }

    private void onPageLoaded(Page page, ArrayList<Video> list) {
        // A response arriving after release finds context null and is dropped.
        if (context == null)
            return;
        int numberOfPages = page.getNumOfPages();
        int currentPageNumber = page.getPage();
        // the first page replaces the placeholder items
        if (currentPageNumber == 1) {
            // Iterates over a copy so that removing from items does not disturb the loop; each
            // removed placeholder is also closed.
            for (MediaItem<BaseMedia> item :
                    new ArrayList<>(items)) {
                if (item.getId().equals("placeHolderId"))
                {
                    items.remove(item);
                    FileUtils.closeQuietly(item);
                }
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        // Example: page 2 of 3 sets pageNumber to 3 and appends; page 3 of 3 sets it to -1 and
        // still appends; a page number beyond the total sets -1 without appending the list.
        if (numberOfPages < currentPageNumber)
            pageNumber = -1;
        else {
            if (numberOfPages == currentPageNumber)
                pageNumber = -1;
            else
                pageNumber = currentPageNumber + 1;

            appendVideos(list);
        }
    }

    private void appendVideos(ArrayList<Video> list) {
        // Assumes the context is a BaseActivity. The metadata is refreshed only when a controller
        // exists; otherwise the previous value is kept.
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(((BaseActivity) context));
        if (mediaController != null)
            metadata = mediaController.getMetadata();
        // The size before appending is kept so the adapter learns exactly which range was
        // inserted, e.g. 20 existing plus 20 new gives an insertion at 20 with count 20.
        int count = items.size();
        for (int i = 0; i < list.size(); i++) {
            Video video = list.get(i);
            //noinspection unchecked
            MediaItem item = new MediaItem<Video>(video, context) {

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
                    return FizyUtils.getCodedValue(getMedia().getImagePath(), 320);
                }

                @Nullable
                @Override
                public String getSecondaryText() {
                    return getMedia().getSecondaryText();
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
                public boolean isExclusive() {
                    return getMedia().isExclusive();
                }

                @Override
                public int getStreamCode() {
                    return getMedia().getStreamCode();
                }
            };

            items.add(item);
        }
        if (metadata != null)
            markCurrentItem(metadata, items);

        updatePlayVisibility(pageSize, items.size());

        if (adapter != null)
            adapter.notifyItemRangeInserted(count, items.size() - count);
    }

    /**
     * Placeholders are plain Video objects carrying only the id "placeHolderId"; onPageLoaded
     * relies on that exact id to find and remove them.
     */
    private void addPlaceholders() {
        ArrayList<Video> placeholded = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            Video v = new Video();
            v.setId("placeHolderId");
            placeholded.add(v);
        }
        appendVideos(placeholded);
    }

    public ArrayList<Video> getVideos(){
        ArrayList<Video> list = new ArrayList<>();
        for (MediaItem<BaseMedia> i: items){
            // Any placeholders still present are returned as well, since they are Video instances
            // too.
            list.add((Video) i.getMedia());
        }
        return list;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public String getCategoryTitle(){
        // Known category keys map to the foreign, local and global labels; a null, empty or
        // unknown category falls back to the foreign label.
        if (!TextUtils.isEmpty(category)) {
            switch (category){
                case "recent_videos_foreign":
                    return context.getString(R.string.foreign);
                case "recent_videos_local":
                    return context.getString(R.string.local);
                case "recent_videos_worldwide":
                    return context.getString(R.string.global);
            }
        }
        return context.getString(R.string.foreign);
    }
    public @StringRes int getTitleResId(){
        if (!TextUtils.isEmpty(category)) {
            switch (category){
                case "recent_videos_foreign":
                    return R.string.title_video_foreign_new_released;
                case "recent_videos_local":
                    return R.string.title_video_local_new_released;
                case "recent_videos_worldwide":
                    return R.string.title_video_global_new_released;
            }
        }
        // Unlike getCategoryTitle, the fallback here is the global title.
        return R.string.title_video_global_new_released;
    }
    public MoreOptionsDialog.Builder createPlaybackBuilder(Video video, MediaDataSource mds) {
        // Builds a more-options dialog for a single video, with that video as its one-item media
        // list and the queue, play-next, add-to-list, go-to-artist and share entries enabled.
        return new MoreOptionsDialog.Builder()
                .withMedia(video)
                .withArtistList(video.getArtists())
                .withMediaList(new ArrayList<>(Arrays.asList(video)))
                .withDataSource(mds)
                .withAddToQueueOption()
                .withPlayNextOption()
                .withAddToListOption()
                .withGoToArtistOption()
                .withShareOption();
    }

    public void onShowAllClicked(View v){
        if (listener!=null)
            listener.onShowAllClick(getVideos());
    }

    public void release(){

        // Cancels the last request so that it does not complete into a released model.
        if (pendingCall != null)
            pendingCall.cancel();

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
        // -1 marks that every page has been loaded, so no request is made.
        if (pageNumber == -1)
            return;
        // Only the latest call is kept, so release can cancel only that one.
        pendingCall = RetrofitAPI.getInstance().getService().getNewReleasesVideosV2(category, pageNumber, PAGE_SIZE);
        pendingCall.enqueue(new ApiCallback<ApiResponse<VideosContainer>>() {
            @Override
            public void onSuccess(Call<ApiResponse<VideosContainer>> call, Response<ApiResponse<VideosContainer>> response) {
                // A null result leaves pageNumber unchanged, so the same page is requested on the
                // next call; errors are ignored in the same way.
                if (response.body().getResult() != null)
                    onPageLoaded(response.body().getResult().getPage(), response.body().getResult().getList());
            }

            @Override
            public void handleError(Call<ApiResponse<VideosContainer>> call, Throwable t) {

            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        // Created lazily once and then reused; the row layout depends on orientation.
        if (adapter == null) {
            int layoutResId = isVertical ? R.layout.row_linear_video : R.layout.row_square_video;
            adapter = new LinearRecyclerAdapter<>(items, layoutResId, listener, pageSize);
        }
        return adapter;
    }

    public @StringRes int getScreenNameResId() {
        if (!TextUtils.isEmpty(category)) {
            switch (category){
                case "recent_videos_foreign":
                    return R.string.firebase_screen_name_new_releases_foreign;
                case "recent_videos_local":
                    return R.string.firebase_screen_name_new_releases_local;
                case "recent_videos_worldwide":
                    return R.string.firebase_screen_name_new_releases_global;
            }
        }
        return R.string.firebase_screen_name_new_releases_global;
    }

    /**
     * Vertical lists use linear spacing and horizontal ones SpacingItemDecoration, both with the
     * small space dimension.
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        if (isVertical)
            return new LinearSpacingDecoration(context.getResources().getDimensionPixelOffset(R.dimen.space_small));
        else {
            return new SpacingItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.space_small));
        }
    }

}
