/*
 * Loads a song list for the mode reported by the loader, turns each song into a numbered MediaItem
 * row and keeps the rows in one observable list that the recycler adapter displays. loadData picks
 * the source: a playlist, album, liked or discovery request to the service, with a fallback to the
 * offline cache when a request fails. The same object follows or unfollows playlists, likes albums
 * and stores lists for offline use, and it keeps the shared followStatus, title and visibility
 * observables up to date. State lives in the loader (list mode, playlist, album, progress and
 * content flags), in mediaItems, and in the stored calls that release cancels. Rows added before
 * createAdapter has run are kept, but they trigger no adapter refresh and no empty-view update.
 */
package com.sysabex.gncplay.viewModel;

import capability.CapabilityChecker;

import Jg.M_2;

import media.MediaItemBinder;
import media.MediaItemFactory;

import playlist.MediaListView;
import playlist.PlaylistChangeListener;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m_2;

import com.sysabex.api.FizyCallbackV2;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.base.capability.data.FeatureCapability;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.DialogUtils;
import com.sysabex.gncplay.util.ObservableItemList;
import com.sysabex.gncplay.util.TextUtil;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.model.Playlist;
import com.sysabex.model.Song;
import com.sysabex.model.api.AdditionalInfoKt;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;

import dialog.ConfirmDialog;

import item.AlbumItem;
import item.ListLoader;
import item.MediaItem;

import message.MessageBar;

import app.offline.OfflineManager;

import com.sysabex.gncplay.util.AppSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementing PlaylistChangeListener lets a song added to the playlist from elsewhere be appended
 * as a row through onMediaAdded, without reloading the whole list.
 */
public class VMSongListDetail extends VMBaseListDetail implements PlaylistChangeListener {

    /**
     * Rows shown on screen, numbered from 1. createAdapter builds the adapter over this same list,
     * so a change here shows up once notifyDataSetChanged is called.
     */
    private ObservableItemList<MediaItem<BaseMedia>> mediaItems = new ObservableItemList<>();
    /**
     * Set to GONE in loadData for ordered playlists in modes 1, 7, 8 and 9. Nothing in this class
     * sets it back to VISIBLE.
     */
    public ObservableInt orderedVisibility = new ObservableInt(View.VISIBLE);
    /**
     * Held in a field so that release can cancel the request. Each new song load replaces the
     * reference.
     */
    private Call<ApiResponse<ArrayList<Song>>> songsCall;
    /**
     * Holds the follow request. It is also the in-flight guard: followPlaylist sends a new request
     * only when this is null or cancelled.
     */
    private Call<ApiResponse<Boolean>> followCall;
    /**
     * Same guard role as followCall, but for unfollowPlaylist.
     */
    private Call<ApiResponse<Boolean>> unfollowCall;

    private m_2 trailingDecor;
    private ListFilledListener listFilledListener;
    private Context context;

    public AlbumItem album;
    private MediaMetadataCompat nowPlayingMetadata = null;

    /**
     * One-shot flag. The first fill that finds an adapter selects position 0 and then clears the
     * flag, so later fills keep the current selection.
     */
    private boolean startAtTop = false;
    /**
     * Passed to every adapter created in createAdapter. It reads the context field at click time,
     * and release sets that field to null.
     */
    LinearRecyclerAdapter.UnplayableItemListener clickListener = new LinearRecyclerAdapter.UnplayableItemListener() {
        @Override
        public void onUnplayableItem() {
            DialogUtils.showUnplayableAlert(context);
        }
    };

    /**
     * Public and assigned by the owner. While it is null, an empty list leaves hasContent and
     * contentVisibility unchanged in updateEmptyState.
     */
    public MediaListView emptyView;

    private LinearRecyclerAdapter.ItemClickListener itemListener;

    public VMSongListDetail(Context context, LinearRecyclerAdapter.ItemClickListener itemListener,
                            VMBaseListDetail.ListDetailListener listener, ListLoader loader, boolean startAtTop,
                            ListFilledListener listFilledListener,
                            LinearRecyclerAdapter.ItemActionListener itemActionListener) {
        // Delegates with a null trailingDecor, so in mode 0 the adapter is created with a null
        // decoration argument.
        this(context, itemListener, listener, loader, startAtTop, listFilledListener, null, itemActionListener);
    }

    public VMSongListDetail(Context context, LinearRecyclerAdapter.ItemClickListener itemListener,
                            VMBaseListDetail.ListDetailListener listener, ListLoader loader, boolean startAtTop,
                            ListFilledListener listFilledListener,
                            @Nullable m_2 trailingDecor,
                            @Nullable LinearRecyclerAdapter.ItemActionListener itemActionListener) {
        super(context);
        this.context = context;
        this.startAtTop = startAtTop;
        this.itemListener = itemListener;
        this.listFilledListener = listFilledListener;
        // listener, loader and adapterCallback are not declared here; they are assigned on the
        // base class so that its members and this class share them.
        this.listener = listener;
        this.loader = loader;
        this.trailingDecor = trailingDecor;
        this.adapterCallback = itemActionListener;

        // Modes 1, 2, 5 and 7 to 12 start with no rows from the base class. Every other mode,
        // including 0, 3 and 6, gets the default rows for this context.
        switch (loader.getListMode()) {
            case 1:
            case 2:
            case 5:
                clearRows();
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                clearRows();
                break;
            default:
                addDefaultRows(context);
                break;
        }

        // Runs after the rows are chosen. pausePlayback reaches the same loader.reset for a later
        // reset.
        loader.reset();
    }

    /**
     * The two branches differ: a non-empty list always marks content as present, while an empty
     * list clears the flags only when an emptyView is attached.
     */
    private void updateEmptyState() {
        if (mediaItems.size() == 0) {
            if (emptyView != null) {
                emptyView.setMediaList(null, false);
                loader.hasContent.set(false);
                loader.contentVisibility.set(View.GONE);
            }
        } else {
            loader.hasContent.set(true);
            loader.contentVisibility.set(View.VISIBLE);
        }
    }

    /**
     * Used for every service result, so rows built here are never treated as cached. The hidden
     * ids are applied to the media list itself before rows are created from it.
     */
    private void filterAndAddMedia(final ArrayList<? extends BaseMedia> mediaList,
                                   List<String> hiddenSongList) {
        // Incoming hidden list is not in Model.Song format, it is string of songIDs.
        if(hiddenSongList != null && hiddenSongList.size() > 0) {
            MediaItemFactory.applyHiddenSongs((ArrayList<BaseMedia>) mediaList, hiddenSongList);
        }
        // A null or empty mediaList is allowed here; addMediaItems sends it to its empty-list
        // branch.
        addMediaItems(mediaList, false);
    }

    /**
     * Builds rows from position 1 upward, appends them to mediaItems, then notifies the listener,
     * adapter and empty view. isCachedList only decides whether the rows are editable.
     */
    private void addMediaItems(ArrayList<? extends BaseMedia> mediaList, boolean isCachedList) {
        if (mediaList != null && mediaList.size() > 0) {
            // If context is not a BaseActivity, this cast throws. After release, context is null,
            // so the cast gives null and a late callback adds no rows.
            BaseActivity activity = ((BaseActivity) context);

            if (activity != null) {
                for (int i = 0; i < mediaList.size(); i++) {
                    // Numbers continue from 1 on each call, not from the current row count. A
                    // second fill of three songs therefore numbers them 1 to 3 again.
                    MediaItem<BaseMedia> mediaItem = MediaItemFactory.create(mediaList.get(i),
                            i + 1, activity);
                    // Only mode 0 rows from the service can be edited. Example: in mode 0, rows
                    // from loadCachedSongs arrive with isCachedList true and are locked.
                    if (loader.getListMode() == 0 && !isCachedList)
                        mediaItem.setEditable(true);
                    else
                        mediaItem.setEditable(false);

                    MediaItemBinder.bind(mediaItem, activity);
                    mediaItems.add(mediaItem);
                }

                // The listener receives the raw media list, not the MediaItem rows.
                if (listFilledListener != null)
                    listFilledListener.onListFilled(mediaList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    // In cache mode the empty view is not given the list.
                    if (emptyView != null && !loader.isCacheMode()) {
                        emptyView.setMediaList((List<BaseMedia>) mediaList, false);
                    }

                    if (startAtTop) {
                        adapter.selectPosition(0);
                        startAtTop = false;
                    }
                }
                // Only mode 0 updates the content flags after a fill. Other modes leave hasContent
                // and contentVisibility as they are.
                if (loader.getListMode() == 0){
                    updateEmptyState();
                }
            }
        } else {
            // A null or empty list ends here. Mode 0 shows its empty state; every other mode sets
            // the inherited visibility to VISIBLE, which loadCachedSongs also does on an empty
            // cache.
            if (loader.getListMode() == 0) {
                updateEmptyState();
            } else {
                visibility.set(View.VISIBLE);
            }
        }
    }

    public void setShowProgress(boolean showProgress) {
        loader.setProgress(showProgress);
    }

    /**
     * Checks storage in two steps, first that storage is available and then that there is room,
     * before choosing how to store the list by mode. A mode that is not listed in the switch does
     * nothing.
     */
    private void playCachedList(final ArrayList<BaseMedia> mediaList) {
        if (OfflineManager.getInstance().isStorageAvailable()) {
            // The amount asked for is the song count times 15. Example: 20 songs asks for 300.
            if (OfflineManager.getInstance().hasSpaceFor(mediaList.size() * 15)) {
                Playlist currentPlaylist = loader.getPlaylist();
                if (currentPlaylist != null) {
                    AnalyticsManagerV1.sendPlayListCachedEvent(currentPlaylist);
                }

                // Modes 0 and 6 store the list at once. Playlist modes may follow the playlist
                // first, and mode 3 likes the album first.
                switch (loader.getListMode()) {
                    case 0:
                        playMediaList(mediaList);
                        break;
                    case 1:
                    case 2:
                    case 5:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        // A followStatus of 1 means the playlist is already followed, since
                        // followPlaylist sets 1 and unfollowPlaylist sets 0. So only an unfollowed
                        // list is followed before its songs are cached.
                        if (followStatus.get() != 1) {
                            // The list is stored only after the follow succeeds. A failure,
                            // including a follow request that is already pending, just turns the
                            // progress off.
                            followPlaylist(new ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    playSongs(mediaList);
                                }

                                @Override
                                public void onFailure() {
                                    loader.setProgress(false);
                                }
                            });
                        } else {
                            playSongs(mediaList);
                        }
                        break;
                    case 6:
                        playMediaList(mediaList);
                        break;
                    case 3:
                        // Uses the public album field, not loader.getAlbum(). If that field is
                        // null, likeAlbum fails and progress is turned off.
                        likeAlbum(new ResultCallback() {
                            @Override
                            public void onSuccess() {
                                playMediaList(mediaList);
                            }

                            @Override
                            public void onFailure() {
                                loader.setProgress(false);
                            }
                        });
                        break;
                }
            } else {
                // Both failure branches turn the progress off before showing their error, so the
                // spinner does not stay up behind the dialog.
                loader.setProgress(false);
                DialogUtils.showError(context, context.getString(R.string.error_storage_full));
            }
        } else {
            loader.setProgress(false);
            DialogUtils.showError(context, context.getString(R.string.general_error));
        }
    }

    /**
     * Title and subtitle are first set from whatever the loader already holds, and may be
     * refreshed when the requests answer. Then the load is chosen by mode; a mode not listed loads
     * nothing.
     */
    public void loadData() {
        updateSubtitle(loader.getAlbum(), loader.getPlaylist(), null);
        updateTitle();
        switch (loader.getListMode()) {
            case 0:
                loadPlaylistSongs();
                break;
            case 1:
            case 7:
            case 8:
            case 9:
                // The ordered check uses the playlist the loader holds now, before any info
                // request has refreshed it.
                if (loader.getPlaylist() != null && loader.getPlaylist().isOrdered()) {
                    orderedVisibility.set(View.GONE);
                }
                loadPlaylistSongsFromService();
                break;
            case 5:
            case 10:
            case 11:
            case 12:
                loadSongsAndInfo();
                break;
            case 3:
                loadAlbumSongs(loader.getAlbumId());
                break;
            case 6:
                loadLikedSongs();
                break;
            case 2:
                loadDiscoverySongs();
                break;
        }
    }

    /**
     * Mode 6 path. The fallback reads the cache by loader.getPlaylist().getId(), so this mode
     * needs a playlist in the loader.
     */
    private void loadLikedSongs() {
        songsCall = RetrofitAPI.getInstance().getService().getLikedSongs(1, Integer.MAX_VALUE);
        songsCall.enqueue(new ApiCallback<ApiResponse<ArrayList<Song>>>() {
            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<Song>>> call, Response<ApiResponse<ArrayList<Song>>> response) {
                if (response.body() != null) {
                    ArrayList<Song> responseList = response.body().result;
                    // On an empty result no rows are added and no empty state is set. The liked
                    // cache is written only when songs come back.
                    if (responseList != null && responseList.size() != 0) {
                        List<String> hiddenSongList = AdditionalInfoKt
                                .getHiddenSongList(response.body().getAddition());
                        filterAndAddMedia(responseList, hiddenSongList);
                        // The cache gets a new ArrayList copy of the response together with the
                        // same hidden ids that were applied to the rows.
                        OfflineManager.getInstance()
                                .cacheLikedSongs(loader.getPlaylist(), new ArrayList<BaseMedia>(responseList),
                                        hiddenSongList);
                    }
                }
            }

            @Override
            public void onError(Call<ApiResponse<ArrayList<Song>>> call, Throwable t) {
                ArrayList<Song> cachedList = OfflineManager.getInstance()
                        .getCachedPlaylistSongs(loader.getPlaylist().getId(), false);
                // If the cache holds nothing, the null or empty result reaches addMediaItems and
                // ends in its empty branch.
                filterAndAddMedia(cachedList, null);
            }
        });
    }

    /**
     * Loads the playlist songs from the service, falling back to the cached songs on failure.
     */
    private void loadPlaylistSongsFromService() {
        // Three fixed playlist ids use the most-popular request with listKey and 100; the
        // "turkish" and "foreign" ids differ only in the boolean argument. Any other id loads
        // songs by playlist id, after a separate info or status request that depends on the mode.
        switch (loader.getPlaylist().getId()) {
            case "turkish":
                songsCall = RetrofitAPI.getInstance().getService()
                        .getMostPopularPlaylistSongs(listKey, 100, false);
                break;
            case "foreign":
                songsCall = RetrofitAPI.getInstance().getService()
                        .getMostPopularPlaylistSongs(listKey, 100, true);
                break;
            case "all":
                songsCall = RetrofitAPI.getInstance().getService()
                        .getMostPopularPlaylistSongs(listKey, 100);
                break;
            default:
                // Modes 7, 8 and 9 skip the info request. Modes 7 and 9 still fetch the follow
                // status; mode 8 only refreshes the title.
                if (loader.getListMode() != 7 && loader.getListMode() != 8
                        && loader.getListMode() != 9) {
                    loadPlaylistInfo();
                } else {
                    updateTitle();
                    if (loader.getListMode() == 7 || loader.getListMode() == 9) {
                        loadLikeStatus();
                    }
                }
                songsCall = RetrofitAPI.getInstance().getService()
                        .getSongs("playlist", loader.getPlaylist().getId());
                break;
        }

        songsCall.enqueue(new ApiCallback<ApiResponse<ArrayList<Song>>>() {
            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<Song>>> call, Response<ApiResponse<ArrayList<Song>>> response) {
                if (response.body() != null) {
                    ArrayList<Song> responseList = response.body().getResult();
                    List<String> hiddenSongList = AdditionalInfoKt.
                            getHiddenSongList(response.body().getAddition());

                    // In cache mode the service list goes only to the listener, and the rows are
                    // built from the offline cache. Otherwise the rows come from the service and
                    // the listener is told afterwards. A null body does nothing.
                    if (loader.isCacheMode()) {
                        if(listFilledListener != null) {
                            listFilledListener.onListFilledFromService(responseList, hiddenSongList);
                        }
                        loadCachedSongs(); // Load cached Songs
                    } else {
                        filterAndAddMedia(responseList, hiddenSongList);
                        if(listFilledListener != null) {
                            listFilledListener.onListFilledFromService(responseList, hiddenSongList);
                        }
                    }
                }
            }

            @Override
            public void onError(Call<ApiResponse<ArrayList<Song>>> call, Throwable t) {
                // A non-public list's error code is also passed to the listener for its error text.
                // Every error, whatever its code, falls back to the cache.
                if (t != null && t instanceof ApiCallback.ApiException) {
                    ApiCallback.ApiException customException = (ApiCallback.ApiException) t;
                    if (customException.getErrorCode() == FizyCallbackV2.ERROR_NON_PUBLIC_SONG_LIST) {
                        if (listener != null)
                            listener.onSetErrorText(customException.getErrorCode());
                    }
                }
                // Load cached songs
                loadCachedSongs();
            }
        });
    }

    /**
     * Mode 2 path. With no current user, nothing is requested and no rows or empty state are set.
     */
    private void loadDiscoverySongs() {
        User user = RetrofitAPI.getInstance().getUser();
        if (user != null) {
            RetrofitAPI.getInstance().getService().getDiscoveryList(user.getUserId())
                    .enqueue(new ApiCallback<ApiResponse<ArrayList<Song>>>() {
                        @Override
                        public void onSuccess(Call<ApiResponse<ArrayList<Song>>> call,
                                      Response<ApiResponse<ArrayList<Song>>> response) {
                            if (response.body() != null) {
                                ArrayList<Song> responseList = response.body().getResult();
                                filterAndAddMedia(responseList,
                                        AdditionalInfoKt
                                                .getHiddenSongList(response.body().getAddition()));
                            }
                        }

                        @Override
                        public void onError(Call<ApiResponse<ArrayList<Song>>> call, Throwable t) {
                            // Reads the cache by the loader's playlist id, so a failed discovery
                            // load also needs a playlist in the loader.
                            loadCachedSongs();
                        }
                    });
        }
    }

    /**
     * Rows built from the cache are never editable, because isCachedList is true. Mode 3 reads the
     * cache by the loader's album id, and every other mode by the playlist id, so the matching
     * object must be present.
     */
    private void loadCachedSongs() {
        ArrayList<Song> cachedSongs;

        if (loader.getListMode() == 3)
            cachedSongs = OfflineManager.getInstance()
                    .getCachedAlbumSongs(loader.getAlbum().getId());
        else
            cachedSongs = OfflineManager.getInstance()
                    .getCachedPlaylistSongs(loader.getPlaylist().getId(), false);

        // An empty or missing cache sets visibility to VISIBLE without touching the mode 0 content
        // flags.
        if (cachedSongs == null || cachedSongs.size() == 0) {
            visibility.set(View.VISIBLE);
        } else
            addMediaItems(cachedSongs, true);
    }

    /**
     * The layout is chosen in order: an ordered playlist wins over any mode. Example: mode 3 with
     * an ordered playlist gets the numbered layout with images, and mode 3 without one gets the
     * numbered layout.
     */
    public RecyclerView.Adapter createAdapter() {
        int resId = R.layout.row_list_song_with_image;
        if (loader.getPlaylist() != null && loader.getPlaylist().isOrdered()) {
            resId = R.layout.row_list_song_with_number_and_image;
        } else if (loader.getListMode() == 0 || loader.getListMode() == 6) {
            resId = R.layout.row_list_song_with_image;
        } else if (loader.getListMode() == 3) {
            resId = R.layout.row_list_song_with_number;
        }

        androidx.recyclerview.widget.g_2 adapterBuilder = new androidx.recyclerview.widget.g_2();
        // Only mode 0 passes trailingDecor to the adapter. The adapter field keeps the
        // LinearRecyclerAdapter for later refreshes, while the caller gets adapterBuilder after
        // the adapter has been passed to its c method.
        if (loader.getListMode() == 0) {
            adapter = new LinearRecyclerAdapter<>(mediaItems, resId, itemListener, clickListener,
                    -1, trailingDecor, actionHandler, 1001, adapterCallback);
            adapterBuilder.c(adapter);
        } else
            adapterBuilder.c(adapter =
                    new LinearRecyclerAdapter<>(mediaItems, resId, itemListener, clickListener,
                            -1, actionHandler, 1001, adapterCallback));
        return adapterBuilder;
    }

    /**
     * Builds a new list on each call from the rows in display order. Each media is cast to Song,
     * so a row holding another BaseMedia type throws ClassCastException.
     */
    @Nullable
    public ArrayList<Song> getListSongs() {
        ArrayList<Song> songList = new ArrayList<>();
        Iterator<MediaItem<BaseMedia>> iterator = mediaItems.iterator();
        while (iterator.hasNext()) {
            songList.add((Song) iterator.next().getMedia());
        }
        return songList;
    }

    /**
     * When the AppSettings flag is enabled, the list comes from the inherited songs list instead
     * of the rows. In this class only loadAlbumSongs adds to songs.
     */
    @Nullable
    public ArrayList<Song> getShuffleSongs() {
        if (AppSettings.getInstance().isEnabled()) {
            ArrayList<Song> songList = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
                songList.add((Song) songs.get(i));
            }
            return songList;
        }
        ArrayList<Song> songList = new ArrayList<>();
        Iterator<MediaItem<BaseMedia>> iterator = mediaItems.iterator();
        while (iterator.hasNext()) {
            songList.add((Song) iterator.next().getMedia());
        }
        return songList;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    /**
     * Mode 3 path, also callable from outside with any album id. The result is added to songs
     * before the hidden ids are applied, and then it becomes the rows.
     */
    public void loadAlbumSongs(String albumId) {
        songsCall = RetrofitAPI.getInstance().getService()
                .getSongsWithStreamable("album", albumId, false);
        songsCall.enqueue(new ApiCallback<ApiResponse<ArrayList<Song>>>() {
            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<Song>>> call, Response<ApiResponse<ArrayList<Song>>> response) {
                if (response.body() != null) {
                    songs.addAll((Collection) response.body().result);
                    filterAndAddMedia((ArrayList<Song>) response
                                    .body()
                                    .getResult(),
                            AdditionalInfoKt
                                    .getHiddenSongList(response.body().getAddition()));
                }
            }

            @Override
            public void onError(Call<ApiResponse<ArrayList<Song>>> call, Throwable t) {
                // Load data from cache
                loadCachedSongs();
            }
        });
    }

    /**
     * Requests the playlist info and the songs in parallel. For modes 5 and 10 to 12 the songs
     * path's default branch asks for the info as well.
     */
    public void loadSongsAndInfo() {
        loadPlaylistInfo();
        loadPlaylistSongsFromService();
    }

    private void loadPlaylistSongs() {
        Playlist playlist = loader.getPlaylist();
        // The empty state is shown early when no songs are expected, but the service is still
        // asked when a playlist is set.
        if (playlist == null || playlist.getSongCount() <= 0) {
            updateEmptyState();
        }
        if (playlist != null)
            loadPlaylistSongsFromService();
    }

    @Override
    @Nullable
    public String getListId() {
        return loader.getListId();
    }

    public void pausePlayback() {
        // Only resets the loader. Rows and requests in flight are left unchanged.
        loader.reset();
    }

    /**
     * Removes from the adapter's items every hidden song and every song with an empty stream code,
     * then picks an outcome. Example: two hidden and one without a stream code leaves nothing, so
     * the unplayable alert shows. Two hidden only leaves nothing, so the all-hidden alert shows.
     * No removals stores the whole list.
     */
    public void filterPlayableMedia() {
        final ArrayList<BaseMedia> baseMedia = adapter.getItems();
        boolean hasHiddenSong = false;
        boolean hasStreamCodeViolatedSong = false;
        final Iterator iter = baseMedia.iterator();
        while (iter.hasNext()) {
            BaseMedia baseMediaItem = (BaseMedia) iter.next();
            // A hidden song counts as hidden even if its stream code is also empty, because the
            // checks run in this order.
            if (baseMediaItem.isHidden()) {
                hasHiddenSong = true;
                iter.remove();
            } else if (TextUtil.isEmpty(baseMediaItem.getStreamCode())) {
                hasStreamCodeViolatedSong = true;
                iter.remove();
            }

        }

        // if list have stream code violated songs and szie of list is zero show alert
        if (baseMedia.size() == 0 && hasStreamCodeViolatedSong) {
            DialogUtils.showUnplayableAlert(context);
            loader.setProgress(false);
        } else {
            if (hasHiddenSong) {
                if (!baseMedia.isEmpty()) {
                    playCachedList(baseMedia);
                } else {
                    DialogUtils.showAlert(context,
                            context.getString(R.string.popup_title_warning),
                            context.getString(R.string.offline_alert_for_all_hidden_items));
                    loader.setProgress(false);
                }
            } else {
                // Also reached with an empty starting list, since neither flag is set in that
                // case.
                playCachedList(baseMedia);
            }
        }
    }

    /**
     * The selection is read before it is cleared, so the chosen items survive the reset of the
     * toolbar and switch. A listType other than 1 or 2 does nothing beyond that reset.
     */
    public void onAddClick(View v) {
        ArrayList<BaseMedia> selectedMedia = adapter.getSelectedItems();
        if (selectedMedia.size() <= 0) {
            listener.showPopUpForSelection();
        } else {
            listener.onClickToolbarCancel();
            switchChecked.set(false);
            adapter.clearSelection();
            switch (listType) {
                case 1:
                    playCachedList(selectedMedia);
                    break;

                case 2:
                    listener.onClickAddMediaToPlaylistWithoutCache(selectedMedia);
                    break;
            }
        }
    }

    public void onFollowClick(View view) {
        // Statuses 0 and 2 both mean not followed here, so a click follows. Status 1 unfollows.
        switch (followStatus.get()) {
            case 0:
            case 2:
                followPlaylist(null);
                break;
            case 1:
                // For a followed playlist that is stored offline, the user must confirm, and the
                // stored copy is removed only after the unfollow succeeds. For one not stored
                // offline, it is removed first and then the unfollow is sent with no callback.
                if (OfflineManager.getInstance()
                        .isPlaylistCached(getListId())) {
                    // Warn user about Disfavor
                    DialogUtils.showConfirm(context,
                            context.getString(R.string.option_unfollow_list_warning),
                            R.string.unfollow_text,
                            R.string.cancel, new ConfirmDialog.Listener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm(String selectedItem) {
                                    unfollowPlaylist(new ResultCallback() {
                                        @Override
                                        public void onSuccess() {
                                            OfflineManager.getInstance()
                                                    .removePlaylist(getListId(), null);
                                            adapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    });
                                }
                            });
                } else {
                    OfflineManager.getInstance().removePlaylist(getListId(), null);
                    unfollowPlaylist(null);
                }
                break;
        }
    }

    public void onAddSongsClick(View v) {
        listener.openAddSongsFragment();
    }

    public void onShuffleClick(View v) {
        // Uses getShuffleSongs, so the AppSettings flag decides whether the inherited songs list
        // or the rows are shuffled.
        listener.onClickShuffleAndPlay(getShuffleSongs());
    }

    /**
     * Cancels the base job, clears rows, releases the adapter and loader, cancels the stored calls
     * and drops the listeners and context. Later callbacks that read context skip their work where
     * they check for null, as updateTitle and addMediaItems do.
     */
    public void release() {
        job.cancel(null);
        if (mediaItems != null)
            mediaItems.clear();
        if (adapter != null)
            adapter.release();
        if (loader != null)
            loader.release();
        if (songsCall != null)
            songsCall.cancel();
        if (followCall != null)
            followCall.cancel();
        if (unfollowCall != null)
            unfollowCall.cancel();

        itemListener = null;
        listFilledListener = null;
        context = null;
    }

    /**
     * Loads the follow status of a playlist that does not belong to the current user.
     */
    public void loadLikeStatus() {
        // The status is requested only for playlists the current user does not own. The result
        // goes straight into followStatus.
        if (!RetrofitAPI.getInstance()
                .isUserMe(loader.getPlaylist().getUser())) {
            // The server's integer goes straight into followStatus; on error followStatus keeps
            // its value. onFollowClick treats 0 and 2 as not followed and 1 as followed.
            RetrofitAPI.getInstance().getService().playlistLikeStatus(loader.getPlaylist().getId())
                    .enqueue(new ApiCallback<ApiResponse<Integer>>() {
                        @Override
                        public void onSuccess(Call<ApiResponse<Integer>> call, Response<ApiResponse<Integer>>
                                response) {
                            followStatus.set(response.body().getResult());
                        }

                        @Override
                        public void onError(Call<ApiResponse<Integer>> call, Throwable t) {
                        }
                    });
        }
    }

    private void followPlaylist(final ResultCallback callback) {
        // A new request is sent only when none exists or the last one was cancelled. Cancelling
        // the finished call below is what lets the next click send again. When the server returns
        // false, or a request is still pending, the callback fails.
        if (followCall == null || followCall.isCanceled()) {
            followCall = RetrofitAPI.getInstance().getService().playlistFollow(loader.getPlaylist().getId());
            followCall.enqueue(new ApiCallback<ApiResponse<Boolean>>() {
                @Override
                public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    // On success followStatus becomes 1, and then loadPlaylistInfo runs
                    // loadLikeStatus, which may overwrite it with the server's value.
                    if (response.body().getResult()) {
                        followStatus.set(1);
                        AnalyticsManagerV1.sendPlaylistFollowed(loader.getPlaylist());
                        MessageBar
                                .instance.showMessage(R.string.list_liked);

                        loadPlaylistInfo();
                        if (callback != null)
                            callback.onSuccess();
                    } else if (callback != null) {
                        callback.onFailure();
                    }
                    // Runs after either result, so the guard at the top lets the next request
                    // through.
                    followCall.cancel();
                }

                @Override
                public void onError(Call<ApiResponse<Boolean>> call, Throwable t) {
                    followCall.cancel();
                    if (callback != null)
                        callback.onFailure();
                }
            });
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Replaces the loader's playlist with the server copy. If the current user owns it, the mode
     * becomes 0, which makes later service rows editable and changes the title and any adapter
     * created afterwards. Errors leave everything unchanged.
     */
    private void loadPlaylistInfo() {
        RetrofitAPI.getInstance().getService().getPlaylistInfo(loader.getPlaylist().getId())
                .enqueue(new ApiCallback<ApiResponse<Playlist>>() {
                    @Override
                    public void onSuccess(Call<ApiResponse<Playlist>> call, Response<ApiResponse<Playlist>>
                            response) {
                        Playlist playlist = response.body().getResult();
                        loader.setPlaylist(playlist);
                        if (loader.getPlaylist().getUser() != null && RetrofitAPI.getInstance()
                                .isUserMe(loader.getPlaylist().getUser())) {
                            loader.setListMode(0);
                        }

                        updateSubtitle(loader.getAlbum(), loader.getPlaylist(), null);
                        updateTitle();
                        // For a playlist the current user owns, loadLikeStatus sends no request.
                        loadLikeStatus();
                    }

                    @Override
                    public void onError(Call<ApiResponse<Playlist>> call, Throwable t) {
                    }
                });
    }

    /**
     * Uses the same null-or-cancelled guard as followPlaylist. While a request is pending, a new
     * call sends nothing and calls back nothing.
     */
    private void unfollowPlaylist(final ResultCallback callback) {
        if (unfollowCall == null || unfollowCall.isCanceled()) {
            unfollowCall = RetrofitAPI.getInstance().getService().playlistUnfollow(loader.getPlaylist().getId());
            unfollowCall.enqueue(new ApiCallback<ApiResponse<Boolean>>() {
                @Override
                public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    // Only a true result sets followStatus to 0 and refreshes the info; the
                    // callback's onSuccess runs only in that case.
                    if (response.body().getResult()) {
                        followStatus.set(0);
                        MessageBar
                                .instance.showMessage(R.string.list_disliked);

                        loadPlaylistInfo();
                        if (callback != null)
                            callback.onSuccess();
                    }
                    unfollowCall.cancel();
                }

                @Override
                public void onError(Call<ApiResponse<Boolean>> call, Throwable t) {
                    unfollowCall.cancel();
                    if (callback != null)
                        callback.onFailure();
                }
            });

        }
    }

    /**
     * An album that is already liked succeeds at once, with no request. A missing album fails. A
     * false or empty response fails too.
     */
    private void likeAlbum(@NonNull final ResultCallback callback) {
        if (album == null) {
            callback.onFailure();
            return;
        }

        if (album.isLiked())
            callback.onSuccess();
        else
            RetrofitAPI.getInstance()
                    .getService()
                    .albumLike(album.getAlbumId())
                    .enqueue(new ApiCallback<ApiResponse<Boolean>>() {
                        @Override
                        public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                            // A null body counts as a failure. On success the album's like status
                            // is set to 1 before the callback runs.
                            if (response.body() != null && response.body().result.booleanValue()) {
                                album.getLikeStatus().set(1);
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        }

                        @Override
                        public void onError(Call<ApiResponse<Boolean>> call, Throwable t) {
                            callback.onFailure();
                        }
                    });
    }

    /**
     * Appends one editable row after the last. Example: with 12 rows the new one is numbered 13.
     * It is enabled unless the inherited locked flag is set, and it is added whatever the mode or
     * the playlist argument.
     */
    @Override
    public void onMediaAdded(@NonNull Playlist playlist, @NonNull BaseMedia baseMedia,
                             int requestCode, int contextType) {
        MediaItem<BaseMedia> mediaItem = MediaItemFactory.create(baseMedia, mediaItems.size() + 1, context);
        mediaItem.setEditable(true);

        MediaItemBinder.bind(mediaItem, (BaseActivity) context);
        mediaItem.setEnabled(!locked.get());
        mediaItems.add(mediaItem);
        adapter.notifyDataSetChanged();
        listener.scrollRecyclerView(requestCode);
        MessageBar
                .instance.showMessage(context.getString(R.string.msg_added_current_que));
        // Runs in every mode, unlike the fill path, so adding a song clears the empty state.
        updateEmptyState();
    }

    /**
     * Title rules by mode: 2 and 6 use fixed strings; 3 uses the album name; a mode outside 0, 1,
     * 5 and 7 to 12 uses the playlist description. Those listed modes use the name, else the
     * description, else null, and use "" when there is no playlist. Skipped once release has
     * cleared context.
     */
    public void updateTitle() {
        if (context != null) {
            String title;
            if (loader.getListMode() == 2) {
                title = context.getString(R.string.title_weekly_discover);
            } else if (loader.getListMode() == 3) {
                if (loader.getAlbum() != null) {
                    title = loader.getAlbum().getName();
                } else {
                    title = null;
                }
            } else if (loader.getListMode() == 6) {
                title = context.getString(R.string.title_liked_songs);
            } else if (loader.getListMode() != 1 && loader.getListMode() != 5 && loader.getListMode() != 0
                    && loader.getListMode() != 7 && loader.getListMode() != 8 && loader.getListMode() != 9
                    && loader.getListMode() != 10 && loader.getListMode() != 11 && loader.getListMode() != 12) {
                if (loader.getPlaylist() != null) {
                    title = loader.getPlaylist().getDescription();
                } else {
                    title = null;
                }
            } else if (loader.getPlaylist() == null) {
                title = "";
            } else if (loader.getPlaylist().getName() != null) {
                title = loader.getPlaylist().getName();
            } else if (loader.getPlaylist().getDescription() != null) {
                title = loader.getPlaylist().getDescription();
            } else {
                title = null;
            }
            listTitle.set(title);
        }
    }

    @Override
    public void playMedia2(BaseMedia entity, ArrayList<BaseMedia> mediaList) {
        listener.playMedia(entity, mediaList);
    }

    /**
     * Stores the list for offline use after the capability check; it starts no playback itself.
     * The mode is read before the asynchronous check, so a later change, such as loadPlaylistInfo
     * switching to mode 0, does not change where the list is stored.
     */
    public void playMediaList(final ArrayList<BaseMedia> mediaList) {
        final int listMode = loader.getListMode();

        // Proceed only if the feature is available for the user
        CapabilityChecker.check(this, new Xg.l_2<FeatureCapability, M_2>() {
            @Override
            public M_2 invoke(FeatureCapability featureCapability) {
                // Mode 3 is stored as an album from loader.getAlbum(); every other mode is stored
                // as the loader's playlist. Without the capability a feature popup is shown and
                // nothing is stored.
                if (featureCapability == FeatureCapability.AVAILABLE) {
                    switch (listMode) {
                        case 3:
                            OfflineManager.getInstance().cacheAlbum(loader.getAlbum(), mediaList, true);
                            break;
                        default:
                            OfflineManager.getInstance().cachePlaylist(loader.getPlaylist(), mediaList, true);
                            break;
                    }
                } else {
                    DialogUtils.showFeaturePopup(context, 0);
                }
                return null;
            }
        });
    }

    /**
     * Used by the follow-then-store path in playCachedList; it behaves exactly like playMediaList.
     */
    private void playSongs(ArrayList<BaseMedia> songs) {
        playMediaList(songs);
    }

    /**
     * onListFilled runs after rows are added from any source. onListFilledFromService runs only on
     * a successful service load with a body: before the cached rows in cache mode, after the rows
     * otherwise.
     */
    public interface ListFilledListener {
        void onListFilled(ArrayList<? extends BaseMedia> mediaList);

        void onListFilledFromService(ArrayList<? extends BaseMedia> mediaList,
                                     List<String> hiddenSongList);
    }

    public @interface listModeType {
    }
}
