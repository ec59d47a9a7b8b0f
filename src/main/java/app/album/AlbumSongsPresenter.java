/*
 * Loads an album's songs into a numbered list and drives the album download flow. loadAlbum fills
 * the header and fetches songs from the API, falling back to IOManager's cached copy on error;
 * both paths add raw songs to mediaItems and wrapped rows to mediaItems2, which the adapter from
 * createAdapter displays. A download starts in filterPlayableSongs, which drops hidden and
 * restricted songs; checkStorageAndDownload then checks storage, ensureAlbumLiked likes the album
 * if needed, and playSongs hands the songs to IOManager. pageState, the album view model passed
 * in, carries the loading flag that each failed download step clears, and release cuts references
 * so late callbacks stop early.
 */
package app.album;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.manager.IOManager;
import app.extensions.MediaUtils;
import app.extensions.PlayerUiHelpers;
import app.playlists.CapabilityFlowsKt;
import capability.CapabilityManager;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.base.capability.data.FeatureCapability;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.CloseableList;
import com.sysabex.gncplay.util.MediaRestrictions;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.model.Song;
import com.sysabex.model.api.AdditionalInfoKt;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.MediaItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AlbumSongsPresenter extends BaseDetailViewModel {

    /**
     * Like state read by ensureAlbumLiked; while it is null every download attempt is cancelled
     * there.
     */
    public AlbumDetailViewModel2 albumLikeState;
    /**
     * Wrapped rows shown by the adapter; getAllSongs and non-shuffle playback read songs back out
     * of these rows.
     */
    private CloseableList<MediaItem<BaseMedia>> mediaItems2 = new CloseableList<>();

    private LinearRecyclerAdapter.ItemClickListener itemClickListener;

    private Context context2;
    /**
     * When true, the first time rows arrive with an adapter present the first row is clicked and
     * the flag is cleared, so this happens once.
     */
    private boolean shouldScrollToTop = false;
    private ListFilledListener listFilledListener;
    private Call<ApiResponse<ArrayList<Song>>> albumSongsCall;

    /**
     * Clicks on restricted rows open the general upsell.
     */
    LinearRecyclerAdapter.RestrictedContentListener adapterCallback = new LinearRecyclerAdapter.RestrictedContentListener() {
        @Override
        public void onRestrictedClick() {
            PopupDialogs.showGeneralUpsell(context2);
        }
    };

    public AlbumSongsPresenter(Context context, LinearRecyclerAdapter.ItemClickListener clickListener,
                               DetailActionListener listener, AlbumDetailViewModel albumDetailViewModel,
                               boolean shouldScrollToTop, ListFilledListener listFilledListener,
                               LinearRecyclerAdapter.HolderFirstActionListener headerAdapter) {
        super(context);
        context2 = context;
        this.shouldScrollToTop = shouldScrollToTop;
        itemClickListener = clickListener;
        this.listFilledListener = listFilledListener;
        this.listener = listener;
        pageState = albumDetailViewModel;
        this.headerAdapter = headerAdapter;
        pageState.loadLikedState();
    }

    /**
     * Marks songs listed as hidden in the response before wrapping them; with no hidden ids the
     * list is wrapped unchanged.
     */
    private void filterAndAddMedia(ArrayList<? extends BaseMedia> medias, List<String> removedMediaIds) {
        if (removedMediaIds != null && removedMediaIds.size() > 0) {
            MediaUtils.markHiddenSongs((ArrayList<BaseMedia>) medias, removedMediaIds);
        }
        addMediaItems(medias, false);
    }

    private void addMediaItems(ArrayList<? extends BaseMedia> medias, boolean checkRating) {
        // A null or empty result makes the view behind visibility visible and adds no rows.
        if (medias == null || medias.size() <= 0) {
            visibility.set(View.VISIBLE);
            return;
        }

        // The cast needs a BaseActivity context; after release sets context2 to null the cast
        // yields null and the method stops, so late responses add nothing.
        BaseActivity activity = ((BaseActivity) context2);

        if (activity == null)
            return;

        for (int i = 0; i < medias.size(); i++) {
            // Row numbers start at 1, so the third song is wrapped with position 3.
            AbstractMediaItem<BaseMedia> item = MediaUtils.toMediaItem(medias.get(i), (i + 1), activity);
            item.setSelectable(false);
            PlayerUiHelpers.syncSelectedState(item, activity);
            mediaItems2.add(item);
        }

        if (listFilledListener != null)
            listFilledListener.onListFilled(medias);

        // The adapter exists only after createAdapter; rows added before then stay in mediaItems2,
        // the list that adapter is built over.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (shouldScrollToTop) {
                adapter.triggerItemClick(0);
                shouldScrollToTop = false;
            }
        }
    }

    /**
     * Each failure clears pageState's loading flag so the spinner stops. The storage need is 15
     * units per song, so 12 songs ask IOManager.isSupported for 180; only after both checks pass
     * does the like step run, and playback starts only if it confirms.
     */
    private void checkStorageAndDownload(ArrayList<BaseMedia> medias) {

        // storage must be ready before downloading
        if (!IOManager.getInstance().isReady()) {
            pageState.setLoading(false);
            PopupDialogs.showToast(context2, context2.getString(R.string.general_error));
            return;
        }

        // get needed memory
        int neededMemory = medias.size() * 15;


        // if space is enough or not
        if (!IOManager.getInstance().isSupported(neededMemory)) {
            pageState.setLoading(false);
            PopupDialogs.showToast(context2, context2.getString(R.string.error_storage_full));
            return;
        }

        ensureAlbumLiked(new ActionCallback() {
            @Override
            public void onConfirm() {
                playSongs(medias);
            }

            @Override
            public void onCancel() {
                pageState.setLoading(false);
            }
        });

    }

    /**
     * Offline fallback for fetchSongs: reads the album's cached songs from IOManager and fills
     * both mediaItems and mediaItems2, or shows the empty view when nothing is cached.
     */
    private void loadOfflineSongs() {
        ArrayList<Song> songs = IOManager.getInstance().getCachedAlbumSongs(pageState.getAlbum().getId());
        if (songs != null && songs.size() != 0) {
            mediaItems.addAll(songs);
            addMediaItems(songs, true);
        } else {
            visibility.set(View.VISIBLE);
        }
    }

    /**
     * Calls onConfirm when the album is already liked or the like request returns a true result,
     * setting likeStatus to 1 first in the latter case; a null like state, a network error, a null
     * body or a false result all call onCancel.
     */
    private void ensureAlbumLiked(ActionCallback callback) {
        if (albumLikeState == null) {
            callback.onCancel();
            return;
        }

        if (albumLikeState.isLiked()) {
            callback.onConfirm();
            return;
        }

        RetrofitAPI.getInstance().getService().albumLike(albumLikeState.getDescription()).enqueue(new ApiCallback<ApiResponse<Boolean>>() {
            @Override
            public void handleError(Call<ApiResponse<Boolean>> call, Throwable t) {
                callback.onCancel();
            }

            @Override
            public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                if (response.body() != null && response.body().getResult()) {
                    albumLikeState.getLikeStatus().set(1);
                    callback.onConfirm();
                } else {
                    callback.onCancel();
                }
            }
        });

    }

    /**
     * Only refreshes the progress flag from the download state; the song list is not fetched
     * again.
     */
    public void reloadData() {
        pageState.loadLikedState();
    }

    public void setLoadingState(boolean loading) {
        pageState.setLoading(loading);
    }


    /**
     * Fills the header from pageState's album, then fetches songs by getDescription, which returns
     * the album id.
     */
    public void loadAlbum() {
        setArtistName(pageState.getAlbum());
        updateTitle();
        fetchSongs(pageState.getDescription());
    }

    public void fetchSongs(String id) {
        // Kept so release can cancel the request while it is in flight.
        albumSongsCall = RetrofitAPI.getInstance().getService().getSongsWithStreamable("album", id, false);
        albumSongsCall.enqueue(new ApiCallback<ApiResponse<ArrayList<Song>>>() {
            @Override
            public void handleError(Call<ApiResponse<ArrayList<Song>>> call, Throwable t) {
                // Any request failure falls back to the cached songs.
                loadOfflineSongs();
            }

            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<Song>>> call, Response<ApiResponse<ArrayList<Song>>> response) {
                if (response.body() != null) {
                    // Raw songs go into mediaItems and wrapped rows into mediaItems2. This path
                    // and the offline fallback both fill mediaItems, which force-shuffle
                    // playback reads.
                    mediaItems.addAll(response.body().getResult());
                    filterAndAddMedia(response.body().getResult(),
                            AdditionalInfoKt.getHiddenSongList(response.body()
                                    .getAddition()));
                }
            }
        });
    }

    /**
     * The row adapter is stored in the adapter field, which addMediaItems notifies and
     * filterPlayableSongs reads, and is wrapped in a ConcatAdapter that the caller attaches.
     */
    public RecyclerView.Adapter createAdapter() {
        int layoutId = R.layout.row_list_song_with_number;
        ConcatAdapter concatAdapter = new ConcatAdapter();
        adapter = new LinearRecyclerAdapter<>(mediaItems2, layoutId, itemClickListener, adapterCallback,
                -1, null, 1001, headerAdapter);

        concatAdapter.addAdapter(adapter);
        return concatAdapter;
    }

    /**
     * Builds a new list from the rows in display order; every row's media must be a Song or the
     * cast throws ClassCastException.
     */
    @Nullable
    public ArrayList<Song> getAllSongs() {
        ArrayList<Song> songs = new ArrayList<>();
        for (MediaItem<BaseMedia> item : mediaItems2) {
            songs.add((Song) item.getMedia());

        }
        return songs;
    }

    /**
     * Under force shuffle the raw mediaItems list is used, otherwise the displayed rows; either
     * way the songs are copied into a new list, so callers may reorder the result without touching
     * the sources.
     */
    @Nullable
    public ArrayList<Song> getSongsForPlayback() {
        if (CapabilityManager.getInstance().isForceShuffle()) {
            ArrayList<Song> songs = new ArrayList<>();
            for (int i = 0; i < mediaItems.size(); i++) {
                songs.add((Song) mediaItems.get(i));
            }
            return songs;
        }

        ArrayList<Song> songs = new ArrayList<>();
        for (MediaItem<BaseMedia> item : mediaItems2) {
            songs.add((Song) item.getMedia());
        }
        return songs;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context2);
    }

    /**
     * Needs createAdapter to have run, since adapter is read without a null check. Hidden songs
     * and songs whose stream code MediaRestrictions rejects are removed; for example 10 songs with
     * 2 hidden and 1 rejected leave 7, and the hidden flag sends them to checkStorageAndDownload.
     * When nothing is left and any song was rejected, the upsell wins even if others were hidden;
     * when nothing is left and all removals were hidden, a warning alert is shown instead.
     */
    public void filterPlayableSongs() {
        ArrayList<BaseMedia> items = adapter.getAllMedia();
        boolean hasPremiumExclusiveSongs = false;
        boolean hasHiddenSongs = false;
        Iterator<BaseMedia> iterator = items.iterator();
        while (iterator.hasNext()) {
            BaseMedia baseMedia = iterator.next();
            if (baseMedia.isHidden()) {
                iterator.remove();
                hasHiddenSongs = true;
            } else if (!MediaRestrictions.isValidStreamCode(baseMedia.getStreamCode())) {
                iterator.remove();
                hasPremiumExclusiveSongs = true;
            }
        }

        if (items.size() == 0 && hasPremiumExclusiveSongs) {
            PopupDialogs.showGeneralUpsell(context2);
            pageState.setLoading(false);
        } else if (hasHiddenSongs) {
            if (!items.isEmpty()) {
                checkStorageAndDownload(items);
            } else {
                PopupDialogs.showAlert(context2, context2.getString(R.string.popup_title_warning),
                        context2.getString(R.string.offline_alert_for_all_hidden_items));
                pageState.setLoading(false);
            }
        } else {
            checkStorageAndDownload(items);
        }
    }

    /**
     * The lambda returns null to satisfy the Kotlin Unit-returning function type; when the
     * capability is AVAILABLE the album and songs go to IOManager.bindAlbum, otherwise the offline
     * upsell is shown and loading is cleared.
     */
    public void playSongs(final ArrayList<BaseMedia> songs) {
        CapabilityFlowsKt.observeMediaFeatureCapability(this, featureCapability -> {
            if (featureCapability == FeatureCapability.AVAILABLE)
                IOManager.getInstance().bindAlbum(pageState.getAlbum(), songs, true);
            else {
                PopupDialogs.showOfflineUpsell(context2, 0);
                pageState.setLoading(false);
            }
            return null;
        });
    }

    /**
     * Does nothing after release; otherwise sets the subtitle to the album name, or to null when
     * pageState has no album.
     */
    public void updateTitle() {
        if (context2 == null)
            return;

        String name = null;
        if (pageState.getAlbum() != null)
            name = pageState.getAlbum().getName();

        subtitle.set(name);
    }


    /**
     * Cancels the inherited job and the pending song call, empties the rows and releases the
     * adapter, then nulls the listeners and context2 so addMediaItems and updateTitle return early
     * on any later call.
     */
    public void release() {
        job.cancel(null);
        if (mediaItems2 != null)
            mediaItems2.clear();

        if (adapter != null)
            adapter.release();

        if (albumSongsCall != null)
            albumSongsCall.cancel();

        itemClickListener = null;
        listFilledListener = null;
        context2 = null;
    }

    /**
     * Told with the raw media list each time addMediaItems adds rows.
     */
    public interface ListFilledListener {

        void onListFilled(ArrayList<? extends BaseMedia> medias);

    }
}
