/*
 * Shows an artist's playlists, either as a short list inside the artist page (mode 2, limit 5) or
 * as a full screen (mode 1, limit -1) opened from "show all". The mode, limit, artist id and name,
 * and optional playlist data all travel in the argument bundle. onCreateView binds a
 * VMSongsLinearLists view model and the mode's ViewStateModel. onViewCreated then shows the
 * bundled playlists or loads them by artist id. Tapping a playlist opens NewSongListDetailFragment
 * for its id, and only mode 1 gets a toolbar and analytics.
 */
package com.sysabex.gncplay.view.fragment.artist;

import app.album.ViewStateModel;

import app.databinding.LinearListBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment;
import com.sysabex.gncplay.viewModel.VMSongsLinearLists;
import com.sysabex.model.Playlist;

import java.util.ArrayList;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

public class ArtistSongListFragment
        extends ShortLongModeFragment
        implements BaseRecyclerAdapter.ItemListener<Playlist> {
    /**
     * Created in onCreateView and read by onViewCreated and onDestroy; onDestroy checks it for
     * null.
     */
    LinearListBinding mBinding;

    /**
     * No data is passed, so onViewCreated falls back to loading by artist id.
     */
    public static ArtistSongListFragment newInstance(@FragmentMode int mode, int itemLimit, String artistId, String artistName) {
        return newInstance(mode, itemLimit, null, artistId, artistName);
    }

    private static ArtistSongListFragment newInstance(int mode, int itemLimit, ArrayList<Playlist> data, String artistId, String artistName) {
        ArtistSongListFragment fragment = new ArtistSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg.mode", mode);
        bundle.putInt("arg.item.limit", itemLimit);
        bundle.putString("extra.artist.id", artistId);
        bundle.putString("extra.artist.name", artistName);
        // "arg.data" is written even when data is null; getParcelableArrayList then returns null,
        // so the load-by-id path is still taken.
        bundle.putParcelableArrayList("arg.data", data);

        fragment.setArguments(bundle);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_artist_detail_song_lists);
    }

    @NonNull
    @Override
    public ToolbarOptions getToolbarOptions() {
        // Mode 1 gives "<artist name> - <lists string>"; any other mode gets the empty-title
        // string.
        String title = getArguments().getInt("arg.mode") == 1 ?
                getArguments().getString("extra.artist.name") + " - " + getString(R.string.lists) :
                getString(R.string.title_empty);

        // The back button and menu are both hidden, whatever the mode.
        return new ToolbarOptions.Builder()
                .setBackVisible(false)
                .setMenuVisible(false)
                .setTitle(title)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_artist_song_list, container, false);

        // The limit comes from the arguments: 5 when the artist page embeds this fragment, -1 for
        // the full screen.
        VMSongsLinearLists viewModel = new VMSongsLinearLists(getContext(), this, getArguments().getInt("arg.item.limit"));
        mBinding.setViewModel(viewModel);

        ViewStateModel vm = getFragmentModeVM();
        mBinding.setPage(vm);

        // Only the full-screen mode attaches its own toolbar.
        if (vm.getMode() == 1) {
            setToolbar(mBinding.toolbar);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The view model and scroll listeners are released only if the view was created and bound.
        if (mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
            mBinding.recyclerView.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Playlists handed over by onShowAllClick are shown directly; otherwise they are loaded by
        // artist id.
        ArrayList<Playlist> songLists = getArguments().getParcelableArrayList("arg.data");
        if (songLists != null) {
            mBinding.getViewModel().showPlaylists(songLists);
        } else {
            mBinding.getViewModel().loadArtistPlaylists(getArguments().getString("extra.artist.id"));
        }

        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
        int mode = getArguments().getInt("arg.mode");
        // Embedded instances send no screen view; only mode 1 reports one.
        if (mode == 1) {
            String analyticsTitle = getAnalyticsTitle();
            sendFirebaseScreenView(analyticsTitle);
            AnalyticsManagerV1.sendScreenName(analyticsTitle, null);
        }
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Playlist> data) {
        // Opens mode 1 with limit -1 and the playlists already held; if data is null, the new
        // screen loads them by artist id itself.
        FragmentConfig transaction = new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(ArtistSongListFragment.newInstance(1, -1,
                        data,
                        getArguments().getString("extra.artist.id"),
                        getArguments().getString("extra.artist.name")))
                .setTransactionType(TransactionType.ADD)
                .build();

        showFragment(transaction);
    }

    @Override
    public void onItemClick(int position, Playlist item) {
        // The playlist detail screen is opened by the playlist's id alone.
        FragmentConfig transaction = new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(NewSongListDetailFragment.getInstance(item.getId()))
                .setTransactionType(TransactionType.ADD)
                .build();

        showFragment(transaction);
    }
}
