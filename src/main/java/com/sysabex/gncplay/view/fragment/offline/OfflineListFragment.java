/*
 * Shows media lists (video playlists, playlists and albums) through OfflineListViewModel and opens
 * the matching detail screen when one is tapped. A local broadcast receiver is registered in
 * onCreate and unregistered in onDestroy. It forwards the "action_finish_all_downloading" signal
 * to the bound view model, so the receiver lives for the whole fragment while the binding and view
 * model belong to the view. onViewCreated creates the view model and starts a load, and
 * onDestroyView releases it. The fragment also implements delete and IOManager response callbacks,
 * which have empty bodies.
 */
package com.sysabex.gncplay.view.fragment.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.OfflineListFragmentBinding;
import com.sysabex.gncplay.manager.IOManager;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment;
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment;
import com.sysabex.gncplay.viewModel.OfflineListViewModel;
import com.sysabex.model.Album;
import com.sysabex.model.Playlist;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.api.ContainerConstants;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.MediaBase;

import network.NetworkMonitor;

import java.util.ArrayList;

public class OfflineListFragment
        extends BaseFragment
        implements
        BaseRecyclerAdapter.ItemListener<MediaBase>,
        BaseRecyclerAdapter.DeleteListener<MediaBase>,
        IOManager.ResponseListener {

    /**
     * Set in onCreateView; the broadcast receiver and the lifecycle methods read the view model
     * through it.
     */
    private OfflineListFragmentBinding mBinding;
    /**
     * Created in onCreate. The same instance must be passed to unregisterReceiver in onDestroy,
     * otherwise it stays registered with LocalBroadcastManager.
     */
    private BroadcastReceiver mReceiver;

    public OfflineListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_offline_lists, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter registers only this action, so every delivered intent passes this
                // check. It calls onDownloadsFinished on whichever view model the binding holds at
                // that moment.
                if (intent.getAction().equals("action_finish_all_downloading")) {
                    mBinding.getViewModel().onDownloadsFinished();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_finish_all_downloading");
        // LocalBroadcastManager delivers only intents sent inside this app's process, and it
        // delivers them on the main thread.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);

        sendAnalytics();
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from the IOManager singleton, so the singleton stops
        // calling it once the fragment is destroyed.
        IOManager.getInstance().removeListener(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both checks skip release when the binding was never inflated or no view model was ever
        // set on it.
        if (mBinding != null) {
            final OfflineListViewModel viewModel = mBinding.getViewModel();
            if (viewModel != null) viewModel.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment passes itself as all three constructor arguments.
        final OfflineListViewModel viewModel = new OfflineListViewModel(this, this,this);
        mBinding.setViewModel(viewModel);
        if (NetworkMonitor.getInstance().isOffline())
            viewModel.loadOnline();
        else
            viewModel.loadOffline();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return null;
    }

    @Override
    public void sendAnalytics() {
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<MediaBase> list) {

    }

    @Override
    public void onClickDelete(int position, MediaBase item) {

    }

    @Override
    public void onResponsePlaylist(boolean isSuccess) {

    }

    @Override
    public void onResponseDownloadedList(ArrayList<? extends BaseMedia> list, boolean isSuccess) {

    }

    @Override
    public void onItemClick(int position, MediaBase item) {
        // The first matching instanceof branch wins. Any other MediaBase type is ignored on tap.
        if (item instanceof VideoPlayList) {
            // REPLACE swaps this fragment out of its container, and none of these three builders
            // sets a back-stack flag.
            FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
            builder.setFragment(NewVideoListDetailFragment.createWithOptions(((VideoPlayList) item).getId(), true, "", ""));
            builder.setTransactionType(TransactionType.REPLACE);
            showFragment(builder.build());
        } else if (item instanceof Playlist) {
            FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
            builder.setFragment(NewSongListDetailFragment.getInstance(((Playlist) item).getId(), true, "", "", "", ""));
            builder.setTransactionType(TransactionType.REPLACE);
            showFragment(builder.build());
        } else if (item instanceof Album){
            FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
            // Albums hand over the whole Album object rather than an id, together with
            // ContainerConstants.EMPTY.
            builder.setFragment(AlbumDetailFragment.newInstance((Album) item, ContainerConstants.EMPTY));
            builder.setTransactionType(TransactionType.REPLACE);
            showFragment(builder.build());
        }
    }

}
