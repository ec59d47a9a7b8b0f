package com.sysabex.gncplay.viewModel;

import androidx.annotation.Nullable;

import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.model.base.MediaBase;

import java.util.ArrayList;

/**
 * State of OfflineListFragment (fragment_offline_lists): the downloaded video playlists, playlists and albums, in
 * that order (the order the fragment's tap handler tests them in). The fragment hands itself in as the tap, delete
 * and download-change listener; the last one is registered with IOManager while the list follows the downloads and
 * taken off again in release() (the fragment also takes it off in onDestroy).
 */
public class OfflineListViewModel {

    private final ArrayList<MediaBase> items = new ArrayList<>();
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
        items.clear();
        items.addAll(ioManager.getDownloadedVideoPlaylists());
        items.addAll(ioManager.getDownloadedPlaylists());
        items.addAll(ioManager.getDownloadedAlbums());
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
        responseListener = null;
        itemListener = null;
        deleteListener = null;
        items.clear();
    }
}
