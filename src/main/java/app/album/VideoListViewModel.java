/*
 * Feeds a horizontal row of videos. It shows five placeholder items at once, then replaces them
 * with videos from either the editor's-choice request or the recently-watched request. Loaded
 * videos are wrapped as MediaItem rows in a CloseableList, which the LinearRecyclerAdapter from
 * createAdapter reads directly. A row is flagged as playing when its id matches the media
 * session's current item. errorVisibility and adminFlag are exposed for binding. release cancels
 * both requests and drops the context, the list and the adapter.
 */
package app.album;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.moreoptions.MoreOptionsDialog;
import app.paging.PageBindingAdapters;
import ui.decoration.SpacingItemDecoration;
import app.storage.FileUtils;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.auto.mediasource.MediaDataSource;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.model.Video;
import com.sysabex.model.VideosContainer;
import com.sysabex.model.api.AdditionalInfoKt;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class VideoListViewModel extends PageBindingAdapters {

    private LinearRecyclerAdapter.ItemClickListener callback;
    private int spanCount7;
    private Context context;

    /**
     * Last metadata read from the media session. It keeps its previous value when no media
     * controller is attached.
     */
    private MediaMetadataCompat currentMetadata = null;
    /**
     * Shared with the adapter. Placeholder rows are removed from it and closed when real videos
     * arrive.
     */
    private CloseableList<MediaItem<Video>> items;

    private ArrayList<Video> videos;
    private LinearLayoutManager layoutManager;
    private LinearRecyclerAdapter adapter;

    /**
     * Starts VISIBLE. The watched-videos request sets it to GONE on failure or on an empty result;
     * the editor's-choice request never changes it.
     */
    private ObservableInt errorVisibility = new ObservableInt(View.VISIBLE);
    private Call<ApiResponse<ArrayList<Video>>> watchedVideosCall;
    private Call<ApiResponse<VideosContainer>> videosCall;

    /**
     * Set to true once a watched-videos response passes checkAdminList; nothing here sets it back
     * to false.
     */
    public ObservableBoolean adminFlag = new ObservableBoolean(false);

    public VideoListViewModel(Context context, LinearRecyclerAdapter.ItemClickListener callback){
        this.context = context;
        items = new CloseableList<>();
        this.callback = callback;
        videos = new ArrayList<>();
        spanCount7 = computeItemsPerRowFromContext(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        // Runs before any adapter exists, so the placeholders are only added to items and no
        // adapter is notified.
        loadPlaceholders();
    }

    private void setVideos(ArrayList<Video> videos) {
        // After release the context is null, so a response that arrives late is dropped here.
        if(context == null)
            return;
        //check if any placeholder exists, if it exists; remove them all
        ArrayList<MediaItem<Video>> tempSongs = new ArrayList<>(this.items);
        // Iterates over a copy, so removing from items inside the loop does not throw
        // ConcurrentModificationException.
        for (MediaItem<Video> item : tempSongs) {
            if (item.getId().equals("placeHolderId")) {
                this.items.remove(item);
                // Each removed placeholder is closed, and any exception from closing it is
                // ignored.
                FileUtils.closeQuietly(item);
            }
        }

        //and then add new videos...
        this.videos.clear();
        // Only placeholder rows are removed. Any other rows already in items stay, and the new
        // videos are appended after them.
        this.videos.addAll(videos);
        rebuildItems();

    }

    private void rebuildItems() {
        // Requires context to be a BaseActivity; any other Context fails this cast.
        final BaseActivity activity = (BaseActivity) context;
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
        if(mediaController != null){
            currentMetadata = mediaController.getMetadata();
        }

        // Appends to items without clearing it, so callers must remove stale rows first.
        for(int i = 0; i < videos.size(); i++){
            final Video current = videos.get(i);
            MediaItem<Video> newItem = new MediaItem<Video>(current) {

                @Nullable
                @Override
                public int getPlaceholderRes() {
                    return AppResources.drawable.placeholder_video_large;
                }

                @Nullable
                @Override
                public String getCacheId() {
                    return getItem().getUniqueCacheId();
                }

                @Nullable
                @Override
                public String getImageUrl() {
                    return FizyUtils.getCodedValue(getItem().getImagePath(), 320);
                }

                @Nullable
                @Override
                public String getSubtitle() {
                    return getItem().getSecondaryText();
                }

                @Nullable
                @Override
                public String getTitle() {
                    return getItem().getName();
                }

                @Override
                public String getId() {
                    return getItem().getId();
                }

                @Override
                public boolean isExclusive() {
                    return getItem().isExclusive();
                }

                @Override
                public int getStreamCode() {
                    return getItem().getStreamCode();
                }
            };

            // Marks a row as playing only when its video id equals the session's current media id.
            // For example, a current media id of "v1" marks only the video with id "v1".
            if(currentMetadata != null && current.getId().equals(currentMetadata.getDescription().getMediaId())){
                newItem.setPlaying(true);
            }else{
                newItem.setPlaying(false);
            }

            items.add(newItem);
        }

        if(adapter != null)
            adapter.notifyDataSetChanged();



    }

    private void loadPlaceholders() {
        // Replaces videos with a new list of five empty Video objects that share the id
        // placeHolderId, which setVideos later looks for.
        videos = new ArrayList<>();
        for(int i = 0 ; i<5 ; i++){
            Video video = new Video();
            video.setId("placeHolderId");
            videos.add(video);
        }
        rebuildItems();
    }

    public RecyclerView.ItemDecoration createItemDecoration(){
        // Applies uniform spacing equal to the space_small dimension in pixels.
        return new SpacingItemDecoration(context.getResources().getDimensionPixelOffset(AppResources.dimen.space_small));
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public RecyclerView.LayoutManager getLayoutManager(){
        return layoutManager;
    }

    public ObservableInt getErrorVisibility(){return errorVisibility;}


    public MoreOptionsDialog.Builder createPlaybackRequest(final Video video, final MediaDataSource source){

        // Builds an options request for a single video. The media list holds only that video, and
        // the options are add to queue, play next, add to list, go to artist and share.
        final MoreOptionsDialog.Builder contentRequest = new MoreOptionsDialog.Builder()

                .withMedia(video)
                .withArtistList(video.getArtists())

                .withMediaList(new ArrayList<Video>(Arrays.asList(video)))
                .withDataSource(source)

                .withAddToQueueOption()
                .withPlayNextOption()
                .withAddToListOption()
                .withGoToArtistOption()
                .withShareOption();

        return contentRequest;
    }

    public void release(){
        if(videosCall != null){
            videosCall.cancel();
        }
        if(watchedVideosCall != null){
            watchedVideosCall.cancel();
        }
        callback = null;
        context = null;
        layoutManager = null;
        if(adapter != null)
            adapter.release();

        // Clears the list before dropping the reference, so an adapter still holding it sees no
        // rows.
        if(items != null){

            //Clear all references
            items.clear();
            items = null;

        }
    }

    public void loadEditorChoiceVideos(){

        // Always requests the first page of up to 50 editor's-choice videos.
        String requestedVideoType =  "editors_choice_videos";
        int limit = 50;
        int page = 1;

        // Stored so that release can cancel it.
        videosCall = RetrofitAPI.getInstance().getService().getEditorChoiceVideosV2(requestedVideoType, page, limit);
        videosCall.enqueue(new ApiCallback<ApiResponse<VideosContainer>>() {


            @Override
            public void handleError(Call<ApiResponse<VideosContainer>> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<ApiResponse<VideosContainer>> call, Response<ApiResponse<VideosContainer>> response
            ) {
                // A missing body or result leaves the list unchanged, placeholders included.
                if(response.body() != null && response.body().getResult() != null){
                    setVideos(response.body().getResult().getList());
                }

            }
        });

    }

    public void loadWatchedVideos() {

        int limit = 50;
        int page = 1;

        // Requests the first page of up to 50 recently watched videos.
        watchedVideosCall = RetrofitAPI.getInstance().getService().getLatestWatchedVideos(page, limit);
        watchedVideosCall.enqueue(new ApiCallback<ApiResponse<ArrayList<Video>>>() {

            @Override
            public void handleError(Call<ApiResponse<ArrayList<Video>>> call, Throwable t) {
                errorVisibility.set(View.GONE);
            }


            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<Video>>> call, Response<ApiResponse<ArrayList<Video>>> response
            ) {
                // Only a non-empty result replaces the placeholders; an empty one hides
                // errorVisibility instead.
                if(response.body() != null && response.body().getResult() != null && !response.body().getResult().isEmpty()){
                    setVideos(response.body().getResult());

                    // The admin check runs only when the result is non-empty.
                    if(AdditionalInfoKt.checkAdminList(response.body().getAddition())) {
                        adminFlag.set(true);
                    }
                }else {
                    errorVisibility.set(View.GONE);
                }

            }
        });
    }

    public RecyclerView.Adapter createAdapter(@LayoutRes int id){
        // Replaces any earlier adapter. Its rows come from the shared items list, with no item
        // limit.
        adapter =  new LinearRecyclerAdapter(items, id, callback, BaseRecyclerAdapter.NO_LIMIT);
        return adapter;
    }
}
