package com.sysabex.gncplay.viewModel;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.SelectableMediaAdapter;
import com.sysabex.model.Album;
import com.sysabex.model.Playlist;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.base.MediaBase;

import java.util.ArrayList;

import app.carousel.BaseCarouselItem;
import app.extensions.AppExtensionsKt;

/**
 * State of OfflineListFragment (fragment_offline_lists): the downloaded video playlists, playlists and albums, in
 * that order (the order the fragment's tap handler tests them in). The fragment hands itself in as the tap, delete
 * and download-change listener; the last one is registered with IOManager while the list follows the downloads and
 * taken off again in release() (the fragment also takes it off in onDestroy). The layout binds the list through
 * createAdapter/createLayoutManager, as the sibling list view models (PlaylistListViewModel, ListItemViewModel) do;
 * one adapter of mixed rows (SelectableMediaAdapter's view type 0) with the fragment's tap and delete listeners.
 */
public class OfflineListViewModel {

    private final ArrayList<MediaBase> medias = new ArrayList<>();
    private final ArrayList<BaseCarouselItem> items = new ArrayList<>();
    @Nullable
    private SelectableMediaAdapter adapter;
    @Nullable
    private Context context;
    @Nullable
    private BaseRecyclerAdapter.ItemListener<MediaBase> itemListener;
    @Nullable
    private BaseRecyclerAdapter.DeleteListener<MediaBase> deleteListener;
    @Nullable
    private IOManager.ResponseListener responseListener;
    private boolean listening;

    public OfflineListViewModel(BaseRecyclerAdapter.ItemListener<MediaBase> itemListener,
                                BaseRecyclerAdapter.DeleteListener<MediaBase> deleteListener,
                                IOManager.ResponseListener responseListener) {
        this.itemListener = itemListener;
        this.deleteListener = deleteListener;
        this.responseListener = responseListener;
    }

    /**
     * Lists what is on the device now and keeps the listener registered with IOManager, which answers at once with
     * the downloaded list and again on every download or removal, so the list follows downloads still running.
     */
    public void loadOnline() {
        loadOffline();
        if (!listening && responseListener != null) {
            listening = true;
            IOManager.getInstance().addListener(responseListener);
        }
    }

    /**
     * Lists the downloaded video playlists, playlists and albums IOManager holds on the device.
     */
    public void loadOffline() {
        IOManager ioManager = IOManager.getInstance();
        medias.clear();
        medias.addAll(ioManager.getDownloadedVideoPlaylists());
        medias.addAll(ioManager.getDownloadedPlaylists());
        medias.addAll(ioManager.getDownloadedAlbums());
        showItems();
    }

    /** The rows of the loaded lists, once the layout has made the adapter. */
    private void showItems() {
        if (adapter == null || context == null) return;
        items.clear();
        for (MediaBase media : medias) {
            if (media instanceof VideoPlayList) items.add(AppExtensionsKt.toVideoListItem((VideoPlayList) media, context));
            else if (media instanceof Playlist) items.add(AppExtensionsKt.toPlaylistItem((Playlist) media, context));
            else if (media instanceof Album) items.add(AppExtensionsKt.toAlbumItem((Album) media));
        }
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter createAdapter(Context context, @LayoutRes int layoutId) {
        this.context = context;
        adapter = new SelectableMediaAdapter(0, items, layoutId, itemListener, deleteListener, BaseRecyclerAdapter.NO_LIMIT);
        showItems();
        return adapter;
    }

    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * Every download has finished (the "action_finish_all_downloading" broadcast): the lists are read again.
     */
    public void onDownloadsFinished() {
        loadOffline();
    }

    /**
     * The view is gone: the download listener leaves IOManager and the listeners and items are dropped.
     */
    public void release() {
        if (listening && responseListener != null) {
            IOManager.getInstance().removeListener(responseListener);
        }
        listening = false;
        if (adapter != null) adapter.clearListener();
        context = null;
        medias.clear();
        responseListener = null;
        itemListener = null;
        deleteListener = null;
        items.clear();
    }
}
