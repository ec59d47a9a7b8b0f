/*
 * Supplies a list section showing an artist's video playlists. loadArtistPlaylists or setPlaylists
 * replaces the playlist list, and refreshItems wraps each entry in a MediaItem, marks the one
 * matching the media session's current item as playing, and notifies the adapter. createAdapter
 * gives the adapter the same items list, which is why refreshItems clears and refills it in place.
 * loadPlaylistVideos fetches a chosen playlist's videos and hands them to the callback with that
 * playlist. After release the null context makes refreshItems return at once.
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
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.model.Video;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;

import com.sysabex.model.base.MediaItem;
import app.paging.PageBindingAdapters;
import retrofit2.Call;
import retrofit2.Response;

public class ArtistPlaylistsViewModel extends PageBindingAdapters {
    public interface VideoListCallback {
        void getVideoListByPlaylistId(ArrayList<Video> videos, VideoPlayList playlist);
    }

    /**
     * Shared with the adapter and rebuilt in place by refreshItems; release empties it and sets it
     * to null.
     */
    private CloseableList<MediaItem<VideoPlayList>> items;
    private Context context;
    private LinearRecyclerAdapter<VideoPlayList> adapter;
    private LinearRecyclerAdapter.ItemClickListener listener;
    private int sectionIndex;
    /**
     * Never reassigned: loads and setPlaylists clear it and refill it with copies of the incoming
     * entries.
     */
    private ArrayList<VideoPlayList> playlists;
    /**
     * Keeps the value from an earlier refresh when no media controller is found.
     */
    private MediaMetadataCompat currentMetadata;
    private VideoListCallback playlistListener;

    public ArtistPlaylistsViewModel(Context context,
                                    LinearRecyclerAdapter.ItemClickListener listener,
                                    VideoListCallback callback,
                                    int sectionIndex) {
        this.context = context;
        this.listener = listener;
        this.sectionIndex = sectionIndex;
        this.playlists = new ArrayList<>();
        this.items = new CloseableList<>();
        this.playlistListener = callback;
    }

    /**
     * Returns at once after release, which also keeps it from touching the nulled items list.
     */
    private void refreshItems() {
        if (context == null) {
            return;
        }

        if (playlists != null && !playlists.isEmpty()) {
            progressVisibility.set(View.VISIBLE);
        } else {
            progressVisibility.set(View.GONE);
        }

        // Casts context to BaseActivity, so a context of any other type throws ClassCastException.
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController((BaseActivity) context);
        if (mediaController != null) {
            currentMetadata = mediaController.getMetadata();
        }

        items.clear();
        if (playlists != null) {
            for (int i = 0; i < playlists.size(); i++) {
                // The wrapper reads from the playlist on each call, so its title, image and
                // subtitle always reflect the playlist object it holds.
                MediaItem<VideoPlayList> item = new MediaItem<VideoPlayList>(playlists.get(i)) {
                    @androidx.annotation.Nullable
                    @Override
                    public String getImageUrl() {
                        return FizyUtils.getCodedValue(getData().getImageUrl(), 320);
                    }

                    @androidx.annotation.Nullable
                    @Override
                    public String getTitle() {
                        return getData().getName();
                    }

                    @androidx.annotation.Nullable
                    @Override
                    public String getSubtitle() {
                        // Builds the owner line from the user, a video-count string from
                        // resources, and the public flag; it reads the outer context at bind time.
                        return PageBindingAdapters.buildOwnerTitle(getData().getUser(), ArtistPlaylistsViewModel.this.context.getString(R.string.latest_listened_list_video_count, getData().getVideoCount()), getData().isPublic());
                    }

                    @Override
                    public int getStreamCode() {
                        // Playlists carry no stream code of their own, so this reports 0.
                        return 0;
                    }

                    @androidx.annotation.Nullable
                    @Override
                    public int getPlaceholder() {
                        return R.drawable.placeholder_list_large;
                    }

                    @Override
                    public String getId() {
                        return getData().getId();
                    }

                    @Nullable
                    @Override
                    public String getCacheId() {
                        // Playlists have no cache id.
                        return null;
                    }

                };
                // An item is playing only when its playlist id equals the session's media id;
                // every other item is reset to false, so flags from a previous refresh are
                // cleared.
                if (currentMetadata != null &&
                        playlists.get(i).getId().equals(currentMetadata.getDescription().getMediaId())) {
                    item.setPlaying(true);
                } else {
                    item.setPlaying(false);
                }
                items.add(item);
            }

        }
        // Runs even when the list is empty, so an empty response still reports a count of 0.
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

    public void onShowAllClick(View view) {
        if (listener != null) {
            listener.onShowAllClick(playlists);
        }
    }

    /**
     * A null playlist is ignored. Errors are dropped; on success the result is copied into a new
     * list before it goes to the callback, which is skipped once release has cleared it.
     */
    public void loadPlaylistVideos(final VideoPlayList list) {
        if (list == null) {
            return;
        }

        RetrofitAPI.getInstance().getService().getVideosFromVideoList(list.getId(), true)
                .enqueue(new ApiCallback<ApiResponse<ArrayList<Video>>>() {
                    @Override
                    public void handleError(Call<ApiResponse<ArrayList<Video>>> call, Throwable t) {

                    }

                    @Override
                    public void onSuccess(Call<ApiResponse<ArrayList<Video>>> call, Response<ApiResponse<ArrayList<Video>>> response) {
                        ArrayList<Video> videos = new ArrayList<>(response.body().getResult());
                        if (playlistListener != null) {
                            playlistListener.getVideoListByPlaylistId(videos, list);
                        }
                    }
                });

    }

    /**
     * The adapter is released before the shared items list is cleared and dropped.
     */
    public void release() {
        playlistListener = null;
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
     * playlists is replaced only on success, so a failed request keeps the current list.
     */
    public void loadArtistPlaylists(String artistId) {
        RetrofitAPI.getInstance().getService().getArtistVideoLists(artistId)
                .enqueue(new ApiCallback<ApiResponse<ArrayList<VideoPlayList>>>() {
                    @Override
                    public void handleError(Call<ApiResponse<ArrayList<VideoPlayList>>> call, Throwable t) {

                    }

                    @Override
                    public void onSuccess(Call<ApiResponse<ArrayList<VideoPlayList>>> call, Response<ApiResponse<ArrayList<VideoPlayList>>> response) {
                        playlists.clear();
                        playlists.addAll(response.body().getResult());
                        refreshItems();
                    }
                });
    }

    /**
     * Copies the entries into the owned list, so later changes to the argument do not affect this
     * section; passing null makes addAll throw NullPointerException.
     */
    public void setPlaylists(ArrayList<VideoPlayList> playlists) {
        this.playlists.clear();
        this.playlists.addAll(playlists);
        refreshItems();
    }
}
