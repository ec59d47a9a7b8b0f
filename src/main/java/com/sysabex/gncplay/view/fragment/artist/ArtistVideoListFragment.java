/*
 * Lists an artist's video playlists in one of two fragment modes. Playlists come from the
 * arguments when present, or else from the view model's loadArtistPlaylists with the artist id. A
 * tap on a playlist or on its right-side control asks the view model to load that playlist's
 * videos. The view model then calls back getVideoListByPlaylistId, which opens the playlist detail
 * screen by playlist id. The view model is created in onCreateView, so onViewCreated can use it
 * immediately.
 */
package com.sysabex.gncplay.view.fragment.artist;

import app.album.ArtistPlaylistsViewModel;
import app.album.ViewStateModel;

import app.databinding.ToolbarRecyclerBinding4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment;
import com.sysabex.model.Video;
import com.sysabex.model.VideoPlayList;

import java.util.ArrayList;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

public class ArtistVideoListFragment extends ShortLongModeFragment implements LinearRecyclerAdapter.ItemClickListener<VideoPlayList>, ArtistPlaylistsViewModel.VideoListCallback {

    private ToolbarRecyclerBinding4 mBinding;

    public static ArtistVideoListFragment newInstance(@FragmentMode int mode, int itemCount, String artistId, String artistName) {
        return newInstance(mode, itemCount, null, artistId, artistName);
    }

    /**
     * Private; callers outside pass no preloaded list, and only the show-all path supplies one,
     * which is parcelled into the arguments under "arg.data".
     */
    private static ArtistVideoListFragment newInstance(@FragmentMode int mode, int itemCount, ArrayList<VideoPlayList> videoLists, String artistId, String artistName) {
        ArtistVideoListFragment fragment = new ArtistVideoListFragment();

        Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        args.putInt("arg.item.limit", itemCount);
        args.putString("extra.artist.id", artistId);
        args.putString("extra.artist.name", artistName);
        if (videoLists != null) {
            args.putParcelableArrayList("arg.data", videoLists);
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void sendAnalytics() {
        // Screen views are reported only in mode 1.
        if (getArguments().getInt("arg.mode") == 1) {
            final String analyticsTitle = getAnalyticsTitle();
            sendFirebaseScreenView(analyticsTitle);
            AnalyticsManagerV1.sendScreenName(analyticsTitle, null);
        }
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_artist_detail_video_lists);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // In mode 1 the title is the artist name, " - " and the lists label; other modes get the
        // empty title string.
        String titleText = getArguments().getInt("arg.mode") == 1 ? getArguments().getString("extra.artist.name")
                + " - " + getString(R.string.lists) : getString(R.string.title_empty);
        return new ToolbarOptions.Builder()
                .setTitle(titleText)
                .build();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = (ToolbarRecyclerBinding4) DataBindingUtil.inflate(inflater, R.layout.fragment_artist_video_list, container, false);

        // The fragment is handed to the view model twice, and the item limit is taken from the
        // arguments.
        mBinding.setViewModel(new ArtistPlaylistsViewModel(getContext(), this, this, getArguments().getInt("arg.item.limit")));


        ViewStateModel stateModel = getFragmentModeVM();
        mBinding.setStateModel(stateModel);


        // Only mode 1 owns a toolbar.
        if (stateModel.getMode() == 1) {
            ArtistVideoListFragment.this.setToolbar(mBinding.toolbar);

        }
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Releases the view model and removes any scroll listeners before the fragment is
        // destroyed.
        if (mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
            mBinding.recyclerView.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<VideoPlayList> playLists) {
        // Opens a mode-1 copy with item limit -1 that carries the playlists shown so far.
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(newInstance(1, -1, playLists, getArguments().getString("extra.artist.id"),
                        getArguments().getString("extra.artist.name")))
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void getVideoListByPlaylistId(ArrayList<Video> list, VideoPlayList playlist) {
        // The detail fragment is built from the playlist id alone.
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(NewVideoListDetailFragment.getInstance(playlist.getId()))
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preloaded playlists skip the network load; otherwise they are fetched by artist id.
        ArrayList<VideoPlayList> playLists = getArguments().getParcelableArrayList("arg.data");
        if (playLists != null) {
            mBinding.getViewModel().setPlaylists(playLists);
        } else {
            mBinding.getViewModel().loadArtistPlaylists(getArguments().getString("extra.artist.id"));
        }
        sendAnalytics();
    }

    @Override
    public void onItemClick(int position, VideoPlayList item) {
        // Loading finishes through getVideoListByPlaylistId, which opens the detail screen.
        mBinding.getViewModel().loadPlaylistVideos(item);
    }

    @Override
    public void onRightOperationClick(int position, VideoPlayList item) {
        // Does the same as a normal tap: loads the playlist's videos and then opens its detail
        // screen.
        mBinding.getViewModel().loadPlaylistVideos(item);
    }
}
