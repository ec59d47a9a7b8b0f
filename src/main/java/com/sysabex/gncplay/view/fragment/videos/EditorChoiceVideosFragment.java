/*
 * Lists editor's-choice videos through a VideoListViewModel stored in the data binding, and acts
 * as the item click listener for that list. onCreateView creates the view model; onViewCreated
 * starts loading and gives whenViewStarted a callback that refreshes offline states; onDestroy
 * releases the model. Tapping a row plays it, queued with the full video list, and the right-hand
 * action shows a playback sheet; both use the media data source built with code 21. Rows whose id
 * is "placeHolderId" ignore both kinds of click.
 */
package com.sysabex.gncplay.view.fragment.videos;

import app.album.VideoListViewModel;

import app.databinding.ListViewBinding;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.auto.mediasource.MediaDataSource;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment;
import com.sysabex.model.Video;

import app.playlists.CapabilityFlowsKt;

import java.util.ArrayList;

import com.sysabex.gncplay.transition.ToolbarOptions;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public class EditorChoiceVideosFragment extends UiControllerBaseFragment implements LinearRecyclerAdapter.ItemClickListener<Video> {

    private ListViewBinding mBinding;

    public static EditorChoiceVideosFragment newInstance() {
        return new EditorChoiceVideosFragment();
    }

    @Nullable
    @Override
    public ToolbarOptions getToolbarOptions() {
        // Uses the default options from ToolbarOptions.create().
        return ToolbarOptions.create();
    }

    /**
     * Left empty, so this screen sends no screen-view analytics of its own.
     */
    @Override
    public void sendAnalytics() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mBinding is not cleared when the view is destroyed, so when the view is recreated the
        // old view model is released here before a new one replaces it.
        if (mBinding != null && mBinding.getViewModel() != null) mBinding.getViewModel().release();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_editor_choice_videos, container, false);
        // The fragment is passed in as well, and the view model uses it when it loads.
        VideoListViewModel vm = new VideoListViewModel(getContext(),this);
        mBinding.setViewModel(vm);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VideoListViewModel vm = mBinding.getViewModel();
        // Loading starts only after the view exists, so the results can reach the bound list.
        vm.loadEditorChoiceVideos();

        CapabilityFlowsKt.whenViewStarted(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onResponsePlaylist(false);
                return Unit.INSTANCE;
            }
        });

    }

    @Override
    public void onDestroy() {
        // mBinding stays null if no view was ever created, and in that case nothing is released.
        VideoListViewModel vm = mBinding != null ? mBinding.getViewModel() : null;
        if (mBinding!=null&&vm!=null){
            vm.release();
        }
        super.onDestroy();
    }

    @Override
    public void onMediaDataUpdated(@Nullable MediaMetadataCompat metadata, boolean isNewData, int channelType) {
        LinearRecyclerAdapter rvAdapter = (LinearRecyclerAdapter) mBinding.recyclerList.getAdapter();

        if (rvAdapter != null) {
            if (mBinding != null && mBinding.getViewModel() != null) {
                // The row that matches the current metadata is marked among the adapter's current
                // items.
                mBinding.getViewModel().markCurrentItemInList(metadata, rvAdapter.getItems());
            }
        }
    }

    @Override
    public void onResponsePlaylist(boolean status) {
        // Any exception from the refresh is discarded, for example when the list has no adapter
        // yet, so the rows just stay as they are.
        try{

            updatePlayingRowMedia();
        }catch (Exception ignored){

        }
    }

    @Override
    public void onShowAllClick(ArrayList<Video> items) {

    }

    @Override
    public void onItemClick(int position, Video model) {
        // A null model or a placeholder row does nothing.
        if (model != null && !model.getId().equals("placeHolderId")) {
            MediaDataSource mediaDataSource = getMediaDataSource();
            // The tapped video plays with the whole loaded list as its queue.
            playWithQueue(model
                    , mBinding.getViewModel().getVideos()
                    , mediaDataSource.getSourceString()
                    , mediaDataSource.getFizyMediaSource());
        }

    }

    @Override
    public void onRightOperationClick(int position, Video model) {
        // A placeholder row returns here; any other row builds a playback request and shows it as
        // a child dialog.
        if (model.getId().equals("placeHolderId")) return;
        mBinding.getViewModel()
                .createPlaybackRequest(model,getMediaDataSource())
                .build(null)
                .show(getChildFragmentManager());
    }

    private void updatePlayingRowMedia() {
        if (mBinding != null && mBinding.getViewModel() != null) {
            LinearRecyclerAdapter rvAdapter = (LinearRecyclerAdapter) mBinding.recyclerList.getAdapter();
            // Offline states are refreshed over the adapter's own item list.
            mBinding.getViewModel().updateOfflineStates(rvAdapter.items, false);
        }
    }

    public MediaDataSource getMediaDataSource() {
        // A new source is created on every call, from the inherited mediaSourceCreator.
        return mediaSourceCreator.create(21);
    }
}
