/*
 * Shows the downloaded songs in a recycler list, with a FooterViewModel bound to the layout as the
 * owner of the list data and play queue. The base fragment's callbacks hand downloaded lists,
 * playlist changes and now-playing metadata to that view model, and the playlist and metadata
 * callbacks also pass the adapter's current items. The binding is inflated in onCreateView, the
 * view model is set in onViewCreated, and it is released in onDestroy. A tap on the footer
 * position leads to the download-history helper, a tap on a song starts playback from the view
 * model's queue, and the right-side action opens a more-options dialog.
 */
package com.sysabex.gncplay.view.fragment.archive;


import com.sysabex.gncplay.util.FizyUtils;
import footer.FooterViewModel;

import decoration.RecyclerItemDecoration;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.player.shuffle.ShuffleRule;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.FooterType;
import com.sysabex.gncplay.view.fragment.MoreOptionsDialogFragment;
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment;
import com.sysabex.model.Song;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;

import java.util.ArrayList;
import java.util.Arrays;

import databinding.FragmentArchiveDownloadedSongsBinding;

import com.sysabex.gncplay.transition.ToolbarOptions;

public class ArchiveDownloadedFragment extends UiControllerBaseFragment implements LinearRecyclerAdapter.ItemClickListener<Song> {
    /**
     * Set in onCreateView; the callbacks below read the view model from it, so they run after the
     * view has been created.
     */
    private FragmentArchiveDownloadedSongsBinding mBinding;

    @Override
    public FizyMediaSource getMediaSource() {
        // Passed as the media source when playback starts and when a song is added to the queue.
        return FizyMediaSource.ARCHIVE_DOWNLOADED;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return new ToolbarOptions.Builder()
                .setTitle(getString(AppResources.string.downloaded))
                .setBackVisible(false)
                .setSearchVisible(false)
                .build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        mBinding = ((FragmentArchiveDownloadedSongsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_archive_downloaded_songs, container, false));
        mBinding.recyclerView.addItemDecoration(new RecyclerItemDecoration());
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (mBinding != null) {
            // The view model only exists once onViewCreated has run, so both the binding and the
            // view model are null-checked before release.
            FooterViewModel footer = mBinding.getViewModel();
            if (footer != null) {
                footer.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onMediaDataUpdated(MediaMetadataCompat metadata, boolean isPlaying, int state) {
        LinearRecyclerAdapter adapter = ((LinearRecyclerAdapter) mBinding.recyclerView.getAdapter());
        // The adapter's current items go to the view model along with the metadata, so both
        // describe the same list.
        if (adapter != null && mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().updateMetadata(metadata, adapter.getItems());
        }
    }

    @Override
    public void sendAnalytics() {}

    @Override
    public void onResponseDownloadedList(ArrayList<? extends BaseMedia> list, boolean isPlaceHolderList) {
        if (mBinding.getViewModel() != null) {
            // The downloaded list goes straight to the view model, which owns the list data.
            mBinding.getViewModel().setDownloadedList(list);
        }
    }

    @Override
    public void onResponsePlaylist(boolean isSetMediaId) {
        if (mBinding.getViewModel() != null) {
            LinearRecyclerAdapter adapter = ((LinearRecyclerAdapter) mBinding.recyclerView.getAdapter());
            if (adapter != null) {
                // isSetMediaId is passed through unchanged with the adapter's current items.
                mBinding.getViewModel().updatePlaylist(adapter.getItems(), isSetMediaId);
            }
        }
    }

    @Override
    public void onItemClick(int position, @Nullable Song item) {
        // The download history footer reports FOOTER_POSITION
        if (position == FooterViewModel.FOOTER_POSITION) {
            showDownloadHistory();
        } else {
            // Playback starts at the tapped song's id within the view model's play queue, labelled
            // as coming from downloads and with shuffle left unset.
            String sourceString = getString(AppResources.string.source_string_downloaded);
            playWithQueue(item.getId(), mBinding.getViewModel().getPlayQueue(), sourceString, getMediaSource(), ShuffleRule.unset());
        }
    }

    @Override
    public void onShowAllClick(ArrayList<Song> items) {
        showDownloadHistory();
    }

    @Override
    public void onRightOperationClick(int position, @Nullable Song item) {
        // The dialog header shows the song's image (coded with 160), its name and its secondary
        // text.
        MoreOptionsDialogFragment.MoreOptionsBuilder builder = new MoreOptionsDialogFragment.MoreOptionsBuilder(
                getContext(),
                new MoreOptionsDialogFragment.MoreOptionsWrapper(
                        FizyUtils.getCodedValue(item.getImagePath(), 160),
                        item.getName(),
                        item.getSecondaryText(),
                        1));
        // List-based actions get a new single-element list holding just this song.
        builder.addAddToList(new ArrayList<>(Arrays.asList(item)))
                .addToQueue(item, getString(AppResources.string.source_string_downloaded), getMediaSource())
                .addOfflineVideo(new ArrayList<>(Arrays.asList(item)), null)
                .addDownloadRemove(item)
                .addSongRadio(item.getSongRadioId())
                .addGoToAlbum(item.getAlbum())
                .addGoToArtist(item.getArtists())
                .addKaraoke(item.karaokeUrl)
                .addShareMedia(item);
        // Using the child fragment manager ties the dialog to this fragment's lifecycle.
        builder.build().showInManager(getChildFragmentManager());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The view model is created here, once the binding exists, with the download-history
        // footer type and its docked footer layout.
        mBinding.setViewModel(new FooterViewModel(getContext(), this, FooterType.DOWNLOAD_HISTORY, R.layout.footer_download_history_docked));
        super.onViewCreated(view, savedInstanceState);
    }

    // region — Helpers —

    private void showDownloadHistory() {
        // Offline, a toast is shown and nothing else happens; online, only a screen-name event
        // with an empty bundle is sent.
        if (!FizyUtils.isNetworkConnected(getContext())) {
            PopupDialogs.showToast(getContext(), getString(AppResources.string.network_unreachable));
            return;
        }
        AnalyticsManagerV1.sendScreenName("AchDownHistoryDeleted", new Bundle());
    }
    // endregion
}
