/*
 * Keeps a growing list of songs and the rows that display them, filled page by page from API
 * calls. loadSongs enqueues a call, advances the page counter and passes results to addSongs,
 * which wraps each song in a row, marks the one the media controller is playing and refreshes the
 * adapter from createAdapter on the UI thread. Outside append mode songs and songItems grow
 * together, one row per song, and setSongs resets both; in append mode songs go only into the raw
 * lists. release drops the context, listener and rows so later loads are ignored.
 */
package app.album;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paging.PageBindingAdapters;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.player.shuffle.ShuffleRule;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.model.Song;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SongListViewModel extends PageBindingAdapters {

    public int sourceType;
    public LinearLayoutManager layoutManager;
    public ObservableInt emptyVisibility2 = new ObservableInt(View.GONE);

    private Context context;
    private LinearRecyclerAdapter.ItemClickListener listener;
    /**
     * Raw songs in load order; outside append mode index i matches row i of songItems.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private CloseableList<AbstractMediaItem<Song>> songItems;
    private LinearRecyclerAdapter<BaseMedia> adapter;
    private MediaMetadataCompat currentMetadata = null;
    private ShuffleRule shuffleRule;
    /**
     * Set only by the four-argument constructor; when true, addSongs keeps songs without building
     * rows.
     */
    private boolean appendMode = false;


    public SongListViewModel(Context context, LinearRecyclerAdapter.ItemClickListener listener, int sourceType) {
        this.context = context;
        this.listener = listener;
        this.sourceType = sourceType;
        songItems = new CloseableList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Posts through the activity so the adapter refresh runs on the UI thread; context must be a
     * BaseActivity.
     */
    private void notifyAdapterChanged() {
        if (adapter != null) {
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void addSongs(ArrayList<Song> newList) {

        if (context == null)
            return;

        // Append mode skips the empty check, the rows and the adapter refresh, only showing the
        // overlay and extending mediaItems and songs.
        if (appendMode) {
            overlayVisibility.set(View.VISIBLE);
            mediaItems.addAll(newList);
            songs.addAll(newList);
            return;
        }

        // A null or empty page outside append mode shows the empty view and hides progress.
        if (newList == null || newList.size() <= 0) {
            progressVisibility.set(View.GONE);
            emptyVisibility2.set(View.VISIBLE);
            notifyAdapterChanged();
            return;
        }

        progressVisibility.set(View.VISIBLE);
        emptyVisibility2.set(View.GONE);

        // Metadata is read once per batch, so only the item playing at load time is marked.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController((BaseActivity) context);
        if (controller != null) {
            currentMetadata = controller.getMetadata();
        }

        for (int i = 0; i < newList.size(); i++) {

            final Song song = newList.get(i);
            AbstractMediaItem<Song> item = new AbstractMediaItem<Song>(song, context) {

                @Override
                @Nullable
                public int getDefaultIconRes() {
                    return R.drawable.placeholder_list_large;
                }

                @Override
                public String getDescription() {
                    return getMedia().getUniqueCacheId();
                }

                @Override
                @Nullable
                public String getImageUrl() {
                    return FizyUtils.getCodedValue(getMedia().getImagePath(), 160);
                }

                @Override
                @Nullable
                public String getSecondaryText() {
                    return getMedia().getSecondaryText();
                }

                @Override
                @Nullable
                public String getTitle() {
                    return getMedia().getName();
                }

                @Override
                @Nullable
                public String getMediaId2() {
                    return getMedia().getId();
                }

                @Override
                public int getStreamCode() {
                    return getMedia().getStreamCode();
                }

                @Override
                @Nullable
                public String getSubtitleText() {
                    return null;
                }
            };

            songItems.add(item);

            // The new row's index equals songs.size() before the song is added; with 20 songs
            // loaded the new row is row 20, and songs then grows to 21. The row whose id matches
            // the controller's current media id is marked playing, all others not.
            if (currentMetadata != null && newList.get(i).getId().equals(currentMetadata.getDescription().getMediaId())) {
                songItems.get(songs.size()).setPlaying(true);
            } else {
                songItems.get(songs.size()).setPlaying(false);
            }
            songs.add(song);
        }
        // Passes the running total, not the batch size.
        updatePlayVisibility(sourceType, songs.size());
        notifyAdapterChanged();
    }

    public void loadSongs(final Call<ApiResponse<ArrayList<Song>>> call, final SongsLoadListener listener) {
        call.enqueue(new ApiCallback<ApiResponse<ArrayList<Song>>>() {
            @Override
            public void handleError(Call<ApiResponse<ArrayList<Song>>> call, Throwable t) {
                if (listener != null) {
                    listener.onSongsLoadFinished();
                }
            }

            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<Song>>> call, Response<ApiResponse<ArrayList<Song>>> response) {
                // Every successful response advances pageNumber, even an empty one.
                page = response.body().getPage();
                pageNumber++;
                // A non-empty page is added; an empty page reaches addSongs only while nothing is
                // loaded yet, to show the empty view, and leaves a filled list unchanged.
                if (response.body().getResult().size() > 0) {
                    addSongs(response.body().getResult());
                    // The shuffle rule comes from the first non-empty page only.
                    if (shuffleRule == null)
                        shuffleRule = ShuffleRule.fromAdditionalInfo(response.body().getAddition());
                } else if (songs.isEmpty()) {
                    addSongs(response.body().getResult());
                }
                // The listener hears finished before received; an error sends only finished.
                if (listener != null) {
                    listener.onSongsLoadFinished();
                    listener.onSongsReceived(response.body().getResult());
                }
            }
        });
    }

    /**
     * The adapter is built over songItems, the list addSongs fills, and is kept so addSongs can
     * refresh it.
     */
    public RecyclerView.Adapter createAdapter(@LayoutRes int layoutId) {
        adapter = new LinearRecyclerAdapter(songItems, layoutId, listener, sourceType);
        return adapter;
    }

    /**
     * Returns the live list, not a copy; getSongList returns the same list.
     */
    public ArrayList<Song> getSongs() {
        return songs;
    }


    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public ShuffleRule getShuffleRule() {
        return shuffleRule;
    }


    public ArrayList<Song> getSongList() {
        return songs;
    }

    public void onShowAllClick(View view) {
        if (listener != null) {
            listener.onShowAllClick(songs);
        }
    }

    /**
     * After release, addSongs returns early because context is null, and setSongs does nothing
     * because songItems is null.
     */
    public void release() {
        listener = null;
        layoutManager = null;
        context = null;

        if (adapter != null)
            adapter.release();

        if (songItems != null) {
            songItems.clear();
            songItems = null;
        }
    }

    /**
     * Replaces both lists with the given songs and sets the page counter.
     */
    public void setSongs(ArrayList<Song> songs, final int pageNumber) {
        this.pageNumber = pageNumber;
        if (songItems != null) {
            songItems.clear();
            this.songs.clear();
            addSongs(songs);
        }
    }

    public void loadSongsWithoutListener(Call<ApiResponse<ArrayList<Song>>> call) {
        loadSongs(call, null);
    }

    public interface SongsLoadListener {

        void onSongsReceived(List<Song> songs);

        void onSongsLoadFinished();
    }

    /**
     * Same as the three-argument constructor, with append mode chosen once here.
     */
    public SongListViewModel(Context context, LinearRecyclerAdapter.ItemClickListener listener, int sourceType, boolean appendMode) {
        this(context, listener, sourceType);
        this.appendMode = appendMode;
    }
}
