/*
 * Lists monthly video clips through a VideoCarousel bound into the layout. In mode 1 it is a full
 * screen with a toolbar titled from R.string.vl_popular, mini-player padding, pagination and
 * analytics; in other modes it is an embedded list. The public newInstance stores only the mode
 * and item limit. Show-all uses the private overload, which also stores the items it receives
 * under "arg.data" when they are not null. onCreateView creates the view model, onViewCreated
 * starts loading and sets the media source with code 20, and onDestroy releases the model and its
 * scroll listeners.
 */
package com.sysabex.gncplay.view.fragment.videos;

import app.album.VideoCarousel;
import app.album.ViewStateModel;

import app.databinding.VideoClipsMonthlyBinding;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.auto.mediasource.MediaDataSource;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.model.Video;

import app.playlists.CapabilityFlowsKt;

import java.util.ArrayList;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import pagination.PaginationScrollListener;

public class VideoClipsMonthlyFragment extends ShortLongModeFragment implements
        LinearRecyclerAdapter.ItemClickListener<Video> {
    /**
     * Set in onCreateView and never cleared, so onDestroy can still reach the view model after the
     * view is gone.
     */
    VideoClipsMonthlyBinding mBinding;
    MediaDataSource mediaDataSource;


    public static VideoClipsMonthlyFragment newInstance(@FragmentMode int mode, int itemLimit) {
        // Passes a null list, so no "arg.data" entry is written.
        return newInstance(mode, itemLimit, null);
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_video_clips_monthly);
    }

    @Nullable
    @Override
    public ToolbarOptions getToolbarOptions() {
        // The full-screen mode gets the popular-clips title; every other mode gets the empty-title
        // resource.
        String title = getArguments().getInt("arg.mode") == 1 ? getString(R.string.vl_popular) : getString(R.string.title_empty);
        return new ToolbarOptions.Builder()
                .setTitle(title)
                .build();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Releases the model left over from an earlier view before a new binding replaces it.
        if (mBinding != null && mBinding.getViewModel() != null) mBinding.getViewModel().release();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_clips_monthly, container, false);
        // The two branches differ only in the last argument, which is true exactly when the mode
        // is 1.
        VideoCarousel vm = getArguments().getInt("arg.mode") == 1 ?
                new VideoCarousel(getContext(), this, getArguments().getInt("arg.item.limit"), true) :
                new VideoCarousel(getContext(), this, getArguments().getInt("arg.item.limit"), false);
        mBinding.setViewModel(vm);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        VideoCarousel vm = mBinding != null ? mBinding.getViewModel() : null;
        if (mBinding != null && vm != null) {
            vm.release();
            // This also removes the pagination listener added in mode 1.
            mBinding.recyclerView.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onMediaDataUpdated(@Nullable MediaMetadataCompat metadata, boolean isNewData, int channelType) {
        LinearRecyclerAdapter rvAdapter = (LinearRecyclerAdapter) mBinding.recyclerView.getAdapter();
        if (rvAdapter != null) {
            if (mBinding != null && mBinding.getViewModel() != null) {
                // Marks the row that matches the playing metadata, once an adapter exists.
                mBinding.getViewModel().markCurrentItemInList(metadata, rvAdapter.getItems());
            }
        }
    }

    @Override
    public void onResponsePlaylist(boolean status) {
        // Exceptions are discarded, so a refresh with no adapter attached leaves the list
        // unchanged.
        try{
            updatePlayingRowMedia();
        }catch (Exception ignored){

        }
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Video> items) {
        // Show-all adds this fragment in mode 1 with no item limit and passes the current items
        // along.
        FragmentConfig ft = new FragmentConfig.Builder(getContext())
                .setFragment(VideoClipsMonthlyFragment.newInstance(1, BaseRecyclerAdapter.NO_LIMIT, items))
                .setTransactionType(TransactionType.ADD)
                .build();
        // The new instance is added with TransactionType.ADD on top of this one.
        showFragment(ft);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewStateModel mode = getFragmentModeVM();

        mBinding.setItemModel(mode);
        // The first batch loads in every mode, before the mode-1 setup.
        mBinding.getViewModel().loadVideos();
        // Unlike the new-releases screen, the toolbar, padding and pagination here all follow the
        // "arg.mode" argument.
        if (getArguments().getInt("arg.mode") == 1) {
            setToolbar(mBinding.toolbar);
            setMiniPlayerPadding(mBinding.recyclerView);
            mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getViewModel().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    // Each onLoadMore calls loadVideos again, and the view model decides what it
                    // fetches.
                    mBinding.getViewModel().loadVideos();
                }
            });
        }

        // Built after the view exists and read by both click handlers; it is null before this
        // line.
        mediaDataSource = mediaSourceCreator.create(20);

        // The call has an effect only in mode 1.
        sendAnalytics();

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
        if (getArguments().getInt("arg.mode") == 1) {
            String screenName = getAnalyticsTitle();
            sendFirebaseScreenView(screenName);
            AnalyticsManagerV1.sendScreenName(screenName, null);

        }
    }

    private static VideoClipsMonthlyFragment newInstance(@FragmentMode int mode, int itemLimit, ArrayList<Video> list) {
        VideoClipsMonthlyFragment fragment = new VideoClipsMonthlyFragment();
        Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        // A null list leaves "arg.data" absent rather than storing null. For example,
        // onShowAllClick(null) produces arguments that hold only the mode and the limit.
        if (list != null) {
            args.putParcelableArrayList("arg.data", list);
        }
        args.putInt("arg.item.limit", itemLimit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(int position, Video model) {
        // Null models and placeholder rows are ignored; any other video plays with the whole
        // loaded list as its queue.
        if (model != null && !model.getId().equals("placeHolderId")) {
            playWithQueue(model
                    , mBinding.getViewModel().getVideos()
                    , mediaDataSource.getSourceString()
                    , mediaDataSource.getFizyMediaSource());
        }
    }

    @Override
    public void onRightOperationClick(int position, Video model) {
        if (model.getId().equals("placeHolderId")) return;

        // Builds the playback sheet with the code-20 source and shows it in the child fragment
        // manager.
        mBinding.getViewModel()
                .buildPlayRequest(model,mediaDataSource)
                .build(null)
                .show(getChildFragmentManager());
    }

    private void updatePlayingRowMedia() {
        if (mBinding != null && mBinding.getViewModel() != null) {
            LinearRecyclerAdapter rvAdapter = (LinearRecyclerAdapter) mBinding.recyclerView.getAdapter();
            // Offline states are refreshed over the adapter's items; a missing adapter throws, and
            // onResponsePlaylist catches it.
            mBinding.getViewModel().updateOfflineStates(rvAdapter.items, false);
        }
    }
}
