/*
 * Shows the short hot-albums section of the discovery page through a DiscoveryHotAlbumsViewModel
 * limited to 20 items. Albums are loaded once the view exists. Show-all opens the full
 * HotAlbumsFragment in mode 1, passing the albums already loaded so that screen can skip a new
 * request. Tapping an album opens its detail screen, except for items whose id is "fake".
 */
package com.sysabex.gncplay.view.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.FragmentDiscoveryHotAlbumsBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.ItemRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.viewModel.DiscoveryHotAlbumsViewModel;
import com.sysabex.model.Album;

import java.util.ArrayList;

public class DiscoveryHotAlbumsFragment extends BaseFragment implements ItemRecyclerAdapter.OnItemClickListener<Album> {

    private FragmentDiscoveryHotAlbumsBinding mBinding;

    public static DiscoveryHotAlbumsFragment newInstance() {
        return new DiscoveryHotAlbumsFragment();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // An empty builder gives default toolbar options with no title set.
        return new ToolbarOptions.Builder().build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discovery_hot_albums, container, false);
        // requireContext throws if the fragment is not attached. The 20 is the item limit given to
        // the view model.
        DiscoveryHotAlbumsViewModel svm = new DiscoveryHotAlbumsViewModel(requireContext(), this, 20);
        mBinding.setViewModel(svm);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The view model is released before super.onDestroyView, and mBinding is assumed to be
        // set.
        mBinding.getViewModel().release();
        super.onDestroyView();
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Album> data) {
        FragmentConfig.Builder transitionBuilder = new FragmentConfig.Builder(getContext());
        // Mode 1 gives the full screen its title and endless scrolling. Passing the current list
        // makes it show these albums instead of loading them.
        transitionBuilder.setFragment(HotAlbumsFragment.newInstance(1, ItemRecyclerAdapter.ITEM_LIMIT, data));
        transitionBuilder.setAddToBackStack(true);
        transitionBuilder.setTransactionType(TransactionType.ADD);
        showFragment(transitionBuilder.build());
    }

    @Override
    public void onItemClick(int position, Album data) {
        // Items with id "fake" open nothing. A null id would throw here.
        if (data.getId().equals("fake")) {
            return;
        }
        FragmentConfig.Builder transitionBuilder = new FragmentConfig.Builder(getContext());
        transitionBuilder.setFragment(AlbumDetailFragment.newInstance(data));
        transitionBuilder.setTransactionType(TransactionType.ADD);
        showFragment(transitionBuilder.build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.getViewModel().loadAlbums();
        // sendAnalytics is empty in this class, so this call currently sends nothing.
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
    }
}
