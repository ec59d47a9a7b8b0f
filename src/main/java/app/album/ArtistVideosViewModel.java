/*
 * Supplies a list section of an artist's videos. loadArtistVideos fetches them for the artist id
 * given at construction, or setVideos supplies them directly; either way refreshItems rebuilds the
 * MediaItem wrappers in place, flags the one matching the media session's current item as playing,
 * and notifies the adapter that shares that list. buildPlayData prepares an options sheet for a
 * single video. release detaches the listener and context, after which refreshItems does nothing.
 */
package app.album;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.auto.mediasource.MediaDataSource;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.model.Video;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.FizyMediaSource;
import com.sysabex.model.base.MediaItem;
import app.moreoptions.MoreOptionsDialog;
import app.paging.PageBindingAdapters;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class ArtistVideosViewModel extends PageBindingAdapters {
    /**
     * Fixed at construction; every loadArtistVideos call queries this artist.
     */
    private String artistId;
    private CloseableList<MediaItem<Video>> items;
    private Context context;
    private LinearRecyclerAdapter<Video> adapter;
    private LinearRecyclerAdapter.ItemClickListener listener;
    private int sectionIndex;
    /**
     * Never reassigned, only cleared and refilled, so the list returned by getVideos reflects
     * later loads.
     */
    private ArrayList<Video> videos;
    private MediaMetadataCompat currentMetadata;

    /**
     * Returns the live internal list, not a copy, so changes made by callers affect the next
     * refresh and the show-all callback.
     */
    public ArrayList<Video> getVideos() {
        return videos;
    }

    public ArtistVideosViewModel(Context context,
                                 String artistId,
                                 LinearRecyclerAdapter.ItemClickListener listener,
                                 int sectionIndex) {
        this.context = context;
        this.listener = listener;
        this.artistId = artistId;
        this.sectionIndex = sectionIndex;
        this.videos = new ArrayList<>();
        this.items = new CloseableList<>();
    }

    /**
     * Returns at once after release; otherwise the media controller lookup casts context to
     * BaseActivity.
     */
    private void refreshItems() {
        if (context == null) {
            return;
        }

        if (videos != null && videos.size() > 0) {
            progressVisibility.set(View.VISIBLE);
        } else {
            progressVisibility.set(View.GONE);
        }

        // If no controller is found, currentMetadata keeps its value from an earlier refresh.
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController((BaseActivity) context);
        if (mediaController != null) {
            currentMetadata = mediaController.getMetadata();
        }
        items.clear();
        if (videos != null) {
            for (int i = 0; i < videos.size(); i++) {
                // Unlike the playlist section, the wrapper also receives the context, and it reads
                // title, subtitle and image from the video on each call.
                MediaItem<Video> item = new MediaItem<Video>(videos.get(i), context) {
                    @androidx.annotation.Nullable
                    @Override
                    public String getImageUrl() {
                        return FizyUtils.getCodedValue(getData().getImagePath(), 160);
                    }

                    @androidx.annotation.Nullable
                    @Override
                    public String getTitle() {
                        return getData().getName();
                    }

                    @androidx.annotation.Nullable
                    @Override
                    public String getSubtitle() {
                        return getData().getSecondaryText();
                    }

                    @Override
                    public int getStreamCode() {
                        return getData().getStreamCode();
                    }

                    @androidx.annotation.Nullable
                    @Override
                    public int getPlaceholder() {
                        return R.drawable.placeholder_video_large;
                    }

                    @Override
                    public String getId() {
                        return getData().getId();
                    }

                    // The video's unique cache id is passed through.
                    @Override
                    public String getCacheId() {
                        return getData().getUniqueCacheId();
                    }

                    // Exclusivity comes from the video itself.
                    @Override
                    public boolean isExclusive() {
                        return getData().isExclusive();
                    }
                };
                // Only the video whose id equals the session's media id is flagged; all others are
                // reset to false, clearing flags from a previous refresh.
                if (currentMetadata != null &&
                        videos.get(i).getId().equals(currentMetadata.getDescription().getMediaId())) {
                    item.setPlaying(true);
                } else {
                    item.setPlaying(false);
                }
                items.add(item);
            }

        }
        updatePlayVisibility(sectionIndex, items.size());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    public RecyclerView.Adapter createAdapter(@LayoutRes int layout) {
        adapter = new LinearRecyclerAdapter<>(items, layout, listener, sectionIndex);
        return adapter;
    }

    /**
     * The media list holds just the given video, and the data source stores the screen title and
     * source passed in.
     */
    public MoreOptionsDialog.BottomSheetBuilder buildPlayData(Video media, String screenTitle, FizyMediaSource mediaSource) {
        return new MoreOptionsDialog.BottomSheetBuilder().withMedia(media).withMediaList(new ArrayList<>(Arrays.asList(media)))
                .withDataSource(new MediaDataSource(screenTitle, mediaSource))
                .withAddToQueueOption()
                .withPlayNextOption()
                .withAddToListOption()
                .withShareOption();

    }

    public void onShowAllClick(View view) {
        if (listener != null) {
            listener.onShowAllClick(videos);
        }
    }

    public void release() {
        listener = null;
        context = null;
        if (adapter != null) {
            adapter.release();
        }
        if (items != null) {
            items.clear();
            items = null;
        }
    }


    /**
     * Calls getArtistVideos once with the fixed arguments 1, 100 and "date"; nothing here requests
     * more, and errors are dropped, leaving the current videos in place.
     */
    public void loadArtistVideos() {
        RetrofitAPI.getInstance().getService().getArtistVideos(artistId, 1, 100, "date")
                .enqueue(new ApiCallback<ApiResponse<ArrayList<Video>>>() {
                    @Override
                    public void handleError(Call<ApiResponse<ArrayList<Video>>> call, Throwable t) {

                    }

                    @Override
                    public void onSuccess(Call<ApiResponse<ArrayList<Video>>> call, Response<ApiResponse<ArrayList<Video>>> response) {
                        // Clearing and refilling keeps the same list object that getVideos has
                        // handed out.
                        videos.clear();
                        videos.addAll(response.body().getResult());
                        refreshItems();
                    }
                });
    }

    /**
     * Copies the entries into the owned list; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setVideos(ArrayList<Video> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        refreshItems();
    }
}
