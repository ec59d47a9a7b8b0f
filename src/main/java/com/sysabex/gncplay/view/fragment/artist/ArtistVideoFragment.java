/*
 * Shows an artist's videos in one of two fragment modes and plays the tapped video with the whole
 * list as its queue. Videos arrive either as a parcelable list in the arguments or through
 * ArtistVideosViewModel.loadArtistVideos. The view model is created only in onViewCreated, so
 * between onCreateView and then the binding has no list view model; the null checks in the other
 * callbacks guard that gap. Play and the options dialog both use the same source string, built
 * from the artist name, and the same fixed media source.
 */
package com.sysabex.gncplay.view.fragment.artist;

import app.album.ArtistVideosViewModel;
import app.album.ViewStateModel;

import app.databinding.ListPageBinding2;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.model.Video;
import com.sysabex.model.base.FizyMediaSource;

import app.playlists.CapabilityFlowsKt;

import java.util.ArrayList;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ArtistVideoFragment extends ShortLongModeFragment implements LinearRecyclerAdapter.ItemClickListener<Video> {
    private ListPageBinding2 mBinding;

    /**
     * Public entry point with no preloaded videos.
     */
    public static ArtistVideoFragment newInstance(@ShortLongModeFragment.FragmentMode int mode, int itemCount, String artistId, String artistName) {
        return newInstance(mode, itemCount, null, artistId, artistName);
    }

    public static ArtistVideoFragment newInstance(@ShortLongModeFragment.FragmentMode int mode, int itemCount, ArrayList<Video> videos, String artistId, String artistName) {
        ArtistVideoFragment fragment = new ArtistVideoFragment();

        Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        args.putInt("arg.item.limit", itemCount);
        args.putString("extra.artist.id", artistId);
        args.putString("extra.artist.name", artistName);
        // The list is parcelled into the arguments only when present; onViewCreated decides
        // between using it and loading by testing for this key.
        if (videos != null) {
            args.putParcelableArrayList("arg.data", videos);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_artist_detail_videos);
    }

    @Override
    public FizyMediaSource getMediaSource() {
        // Fixed source shared by onItemClick and onRightOperationClick.
        return  FizyMediaSource.WATCH_FROM_ARTIST_VIDEOS;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // In mode 1 the title is the artist name, " - " and the videos label; other modes get the
        // empty title string.
        String titleText = getArguments().getInt("arg.mode") == 1 ? getArguments().getString("extra.artist.name")
                + " - " + getString(R.string.title_videos_artist_page) : getString(R.string.title_empty);
        return new ToolbarOptions.Builder()
                .setTitle(titleText)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = (ListPageBinding2) DataBindingUtil.inflate(inflater, R.layout.fragment_artist_videos, container, false);

        ViewStateModel stateModel = getFragmentModeVM();
        mBinding.setItemViewModel(stateModel);

        // Only mode 1 owns a toolbar.
        if (stateModel.getMode() == 1) {
            setToolbar(mBinding.toolbar);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The list view model may still be null if the view was never created, since it is set
        // only in onViewCreated.
        if (mBinding != null && mBinding.getListViewModel() != null) {
            mBinding.getListViewModel().release();
            mBinding.recyclerView.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onMediaDataUpdated(MediaMetadataCompat mediaMetadata, boolean isPlaying, int state) {
        RecyclerView.Adapter adapter = mBinding.recyclerView.getAdapter();
        if (adapter == null || mBinding == null || mBinding.getListViewModel()== null) {
            return;
        }
        // Marks the video matching the player's current metadata among the adapter's items.
        mBinding.getListViewModel().markCurrentItemInList(mediaMetadata, ((LinearRecyclerAdapter) adapter).getItems());
    }

    @Override
    public void onResponsePlaylist(boolean state) {
        RecyclerView.Adapter adapter = mBinding.recyclerView.getAdapter();
        if (adapter == null||mBinding == null || mBinding.getListViewModel()== null) {
            return;
        }
        // Refreshes offline states of the adapter's items with the given flag; it returns early if
        // the adapter or view model is not ready.
        mBinding.getListViewModel().updateOfflineStates(((LinearRecyclerAdapter) adapter).getItems(), state);
    }

    @Override
    public void onShowAllClick(ArrayList<Video> videos) {
        // Opens an animated mode-1 copy with item limit -1, carrying the videos shown so far in
        // its arguments.
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(ArtistVideoFragment.newInstance(1, -1, videos, getArguments().getString("extra.artist.id"),
                        getArguments().getString("extra.artist.name")))
                .setAnimated(true)
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built here rather than in onCreateView; it gets the artist id, this fragment as click
        // listener, and the item limit from the arguments.
        ArtistVideosViewModel viewModel = new ArtistVideosViewModel(getContext(), getArguments().getString("extra.artist.id"), this, getArguments().getInt("arg.item.limit"));
        mBinding.setListViewModel(viewModel);

        ArrayList<Video> videos = getArguments().getParcelableArrayList("arg.data");
        if (videos != null) {
            // Passes a new ArrayList holding the argument's videos, so later changes to the
            // model's list do not alter the list object kept in the arguments.
            mBinding.getListViewModel().setVideos(new ArrayList<>(videos));
        } else {
            mBinding.getListViewModel().loadArtistVideos();
        }
        sendAnalytics();

        // The callback refreshes offline states with false through onResponsePlaylist.
        CapabilityFlowsKt.whenViewStarted(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onResponsePlaylist(false);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void sendAnalytics() {
        // Screen views are reported only in mode 1.
        if (getArguments().getInt("arg.mode") == 1) {
            String analyticsTitle = getAnalyticsTitle();
            sendFirebaseScreenView(analyticsTitle);
            AnalyticsManagerV1.sendScreenName(analyticsTitle, null);
        }
    }

    @Override
    public void onItemClick(int position, Video item) {
        // A null item is ignored; otherwise the model's full video list becomes the play queue.
        if (item != null) {
            playWithQueue(item,
                    mBinding.getListViewModel().getVideos(), getString(R.string.source_string_artist, getArguments().getString("extra.artist.name")),
                    getMediaSource());
        }
    }

    @Override
    public void onRightOperationClick(int position, Video item) {
        // The view model builds the options for this video with the same source string and media
        // source used for playback.
        mBinding.getListViewModel().buildPlayData(item, getString(R.string.source_string_artist, getArguments().getString("extra.artist.name")), getMediaSource())
                .build(null)
                .show(getChildFragmentManager());
    }
}
