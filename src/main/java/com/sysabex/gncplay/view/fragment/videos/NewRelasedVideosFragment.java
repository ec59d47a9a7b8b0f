/*
 * Shows newly released videos for one container key, either as a limited list inside another
 * screen or, in mode 1, as a full screen with a toolbar, pagination and analytics. The arguments
 * stored by newInstance decide everything else: the mode, the item limit, the container key and
 * whether the inner title is shown. onCreateView builds a NewReleasesVideosViewModel from those
 * arguments. onViewCreated then loads the first batch, adds pagination in mode 1 or sets the title
 * visibility otherwise, picks a media source from the container key and sends analytics. Show-all
 * adds a new instance of this same fragment in mode 1 with no limit, and onDestroy releases the
 * view model and its scroll listeners.
 */
package com.sysabex.gncplay.view.fragment.videos;

import app.album.NewReleasesVideosViewModel;
import app.album.ViewStateModel;

import app.databinding.ToolbarRecyclerTextBinding;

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

public class NewRelasedVideosFragment extends ShortLongModeFragment implements
        LinearRecyclerAdapter.ItemClickListener<Video> {
    private ToolbarRecyclerTextBinding mBinding;
    /**
     * Assigned in onViewCreated and read by both click handlers; it is null until then.
     */
    MediaDataSource mediaDataSource;


    /**
     * The "arg.contianer.key" spelling must match every reader below. An itemLimit of
     * BaseRecyclerAdapter.NO_LIMIT (-1) is what the show-all path passes.
     */
    public static NewRelasedVideosFragment newInstance(@FragmentMode int mode, int itemLimit, String containerKey, boolean showItemText) {
        // Every key written here is read back with the same spelling in onCreateView,
        // onViewCreated, getToolbarOptions, getMediaSourceCode and sendAnalytics.
        NewRelasedVideosFragment fragment = new NewRelasedVideosFragment();
        Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        args.putString("arg.contianer.key", containerKey);
        args.putInt("arg.item.limit", itemLimit);
        args.putBoolean("arg.inner_title.key", showItemText);
        fragment.setArguments(args);
        return fragment;
    }

    public String getAnalyticsTitle() {
        // The string resource comes from the bound view model, so this works only while mBinding
        // and its list model exist.
        return FizyUtils.getTurkishString(mBinding.getListModel().getScreenNameResId());
    }

    public int getMediaSourceCode() {
        // A missing key reads as "" and falls through to the default. For example,
        // "recent_videos_foreign" maps to 34, and any unlisted key maps to 33.
        String containerKey = getArguments().getString("arg.contianer.key", "");
        switch (containerKey) {
            case "recent_videos_worldwide":
                return 35;
            case "recent_videos_foreign":
                return 34;
            default:
                return 33;
        }
    }

    @Nullable
    @Override
    public ToolbarOptions getToolbarOptions() {
        // Only mode 1 shows the view model's title; every other mode gets the empty-title
        // resource.
        String title = getArguments().getInt("arg.mode") == 1 ? getString(mBinding.getListModel().getTitleResId()) : getString(R.string.title_empty);
        return new ToolbarOptions.Builder()
                .setTitle(title)
                .build();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mBinding survives view destruction, so the previous view model is released before a new
        // binding replaces it.
        if (mBinding != null && mBinding.getListModel() != null) mBinding.getListModel().release();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_relase_video, container, false);

        NewReleasesVideosViewModel vm = null;
        // The mode-1 check is passed as a boolean, so the view model learns only whether this is
        // the full-screen mode.
        vm = new NewReleasesVideosViewModel(getContext(), this
                , getArguments().getInt("arg.item.limit")
                , getArguments().getInt("arg.mode") == 1
                , getArguments().getString("arg.contianer.key"));
        mBinding.setListModel(vm);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        NewReleasesVideosViewModel vm = mBinding != null ? mBinding.getListModel() : null;
        if (mBinding!=null&&vm!=null){
            vm.release();
            // This also removes the pagination listener added in mode 1.
            mBinding.recyclerView.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onMediaDataUpdated(@Nullable MediaMetadataCompat metadata, boolean isNewData, int channelType) {
        LinearRecyclerAdapter rvAdapter = (LinearRecyclerAdapter) mBinding.recyclerView.getAdapter();

        // The row that matches the playing metadata is marked, but only once an adapter is
        // attached.
        if (rvAdapter != null) {
            if (mBinding != null && mBinding.getListModel() != null) {
                mBinding.getListModel().markCurrentItemInList(metadata, rvAdapter.getItems());
            }
        }
    }

    @Override
    public void onResponsePlaylist(boolean status) {
        // Exceptions from the refresh are discarded, so calling it before the list has an adapter
        // does nothing.
        try{
            updatePlayingRowMedia();
        }catch (Exception ignored){

        }
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Video> items) {
        // Show-all adds this same fragment in mode 1 with no item limit and the same container
        // key. The items argument is not passed on.
        FragmentConfig ft = new FragmentConfig.Builder(getContext())
                .setFragment(NewRelasedVideosFragment.newInstance(1, BaseRecyclerAdapter.NO_LIMIT, getArguments().getString("arg.contianer.key"), true))
                .setTransactionType(TransactionType.ADD)
                .build();
        // The new instance is added with TransactionType.ADD rather than replacing this one.
        showFragment(ft);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited view state model is bound as the item model, and its mode later decides
        // whether the toolbar is set.
        ViewStateModel mode = getFragmentModeVM();

        mBinding.setItemModel(mode);
        // This loads the first batch, in every mode.
        mBinding.getListModel().loadVideos();
        if (getArguments().getInt("arg.mode") == 1) {
            // Pagination exists only in mode 1, and each onLoadMore calls loadVideos again.
            mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getListModel().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    mBinding.getListModel().loadVideos();
                }
            });
        } else {
            boolean isVisible = getArguments().getBoolean("arg.inner_title.key");
            // Only modes other than 1 read "arg.inner_title.key", so the show-all instance's true
            // value has no effect here.
            mBinding.getItemModel().setSecondVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        // This check reads the inherited view state's mode, not the "arg.mode" argument.
        if (mode.getMode() == 1) {
            setToolbar(mBinding.toolbar);
            setMiniPlayerPadding(mBinding.recyclerView);
        }

        // Built only after the arguments are known, from the code that matches the container key.
        mediaDataSource = mediaSourceCreator.create(getMediaSourceCode());
        // The call sends nothing unless the mode is 1.
        sendAnalytics();

        // Each callback refreshes offline states through onResponsePlaylist, which swallows any
        // exception.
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
        // Only the full-screen mode reports a screen view, with the title taken from the view
        // model.
        if (getArguments().getInt("arg.mode") == 1) {
            String screenName = getAnalyticsTitle();
            sendFirebaseScreenView(screenName);
            AnalyticsManagerV1.sendScreenName(screenName, null);
        }
    }

    @Override
    public void onItemClick(int position, Video model) {
        // Null models and placeholder rows are ignored; any other video plays with the whole
        // loaded list as its queue.
        if (model != null && !model.getId().equals("placeHolderId")) {
            playWithQueue(model
                    , mBinding.getListModel().getVideos()
                    , mediaDataSource.getSourceString()
                    , mediaDataSource.getFizyMediaSource());
        }
    }

    @Override
    public void onRightOperationClick(int position, Video model) {
        // A null model is not checked here, so this method relies on the adapter never passing
        // one.
        if (model.getId().equals("placeHolderId")) return;

        mBinding.getListModel()
                .createPlaybackBuilder(model, mediaDataSource)
                .build(null)
                .show(getChildFragmentManager());
    }

    private void updatePlayingRowMedia() {
        if (mBinding != null && mBinding.getListModel() != null) {
            LinearRecyclerAdapter rvAdapter = (LinearRecyclerAdapter) mBinding.recyclerView.getAdapter();
            // Offline states are updated over the adapter's own items; a null adapter throws, and
            // onResponsePlaylist catches it.
            mBinding.getListModel().updateOfflineStates(rvAdapter.items, false);
        }
    }
}
