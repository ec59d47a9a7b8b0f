/*
 * Shows the user's downloaded songs as a paged list, fetched 50 at a time through
 * getDownloadedSongs and held by a SongListViewModel set on the data binding. onCreateView builds
 * the binding and its view models, and onViewCreated then attaches the pagination listener and
 * requests page 1, so the binding must exist before onViewCreated runs. Playback metadata updates
 * and IOManager responses are passed to the view model, which marks the playing row and refreshes
 * offline states for the adapter's items. Tapping a row plays it in a queue of every loaded song,
 * and the right-side action opens a more-options dialog for that single song.
 */
package com.sysabex.gncplay.view.fragment.archive;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.FragmentArchiveDownloadHistoryBinding;
import com.sysabex.gncplay.download.DownloadedSongsHelper;
import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.MoreOptionsDialogFragment;
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment;
import com.sysabex.gncplay.viewModel.ArchiveHeaderViewModel;
import app.album.SongListViewModel;
import pagination.PaginationScrollListener;
import com.sysabex.model.Song;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArchiveDownloadedHistoryFragment extends UiControllerBaseFragment implements LinearRecyclerAdapter.ItemClickListener<Song>, IOManager.ResponseListener {

    /**
     * Created in onCreateView and read by every other method for the view model and recycler view,
     * so it is null until the view has been inflated.
     */
    private FragmentArchiveDownloadHistoryBinding mBinding;

    @Override
    public FizyMediaSource getMediaSource() {
        // UNKNOWN is also the source passed along with play requests and the options dialog from
        // this screen.
        return FizyMediaSource.UNKNOWN;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        final ToolbarOptions.Builder toolbarOptionsBuilder = new ToolbarOptions.Builder();
        toolbarOptionsBuilder.setTitle(getString(R.string.title_my_download_history));
        return toolbarOptionsBuilder.build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_archive_download_history, container, false);
        // The view model gets this fragment as its click listener and NO_LIMIT as its item limit,
        // because the list grows page by page as the user scrolls.
        mBinding.setViewModel(new SongListViewModel(getContext(), this, BaseRecyclerAdapter.NO_LIMIT));
        mBinding.setHeaderViewModel(new ArchiveHeaderViewModel(getContext()));
        // The header view model is bound but hidden, so the header part of the layout does not
        // show on this screen.
        mBinding.getHeaderViewModel().setVisible(false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Teardown happens in onDestroy, and it is guarded because onCreateView may never have
        // run. Scroll listeners are cleared before the view model is released so that no further
        // page load can start on a released view model.
        final SongListViewModel viewModel = mBinding != null ? mBinding.getViewModel() : null;
        if (mBinding != null && viewModel != null) {
            mBinding.recyclerView.clearOnScrollListeners();
            viewModel.release();
        }

        super.onDestroy();
    }

    @Override
    public void onMediaDataUpdated(MediaMetadataCompat mediaMetadata, boolean shouldSeekToStart,
                                   int sourceType) {
        // Finds the row that matches the new playing metadata among the adapter's current items.
        // Nothing is marked while no adapter is set.
        final LinearRecyclerAdapter adapter = (LinearRecyclerAdapter) mBinding.recyclerView.getAdapter();
        if (adapter != null && mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().markCurrentItemInList(mediaMetadata, adapter.getItems());
        }
    }

    @Override
    public void onResponseDownloadedList(ArrayList<? extends BaseMedia> fizyMediaArrayList,
                                         boolean loadMore) {
        LinearRecyclerAdapter adapter = (LinearRecyclerAdapter) mBinding.recyclerView.getAdapter();
        if (adapter != null) {
            // The list that arrives is not used. Instead, the offline state of the rows already
            // shown is recomputed, and loadMore is passed through unchanged.
            mBinding.getViewModel().updateOfflineStates(adapter.getItems(), loadMore);
        }
    }


    @Override
    public void onResponsePlaylist(boolean loadMore) {
        LinearRecyclerAdapter adapter = (LinearRecyclerAdapter) mBinding.recyclerView.getAdapter();
        if (adapter != null) {
            // The same refresh as for a downloaded-list response, triggered here by a playlist
            // response.
            mBinding.getViewModel().updateOfflineStates(adapter.getItems(), loadMore);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On reaching the end of the list, this requests the page after the view model's current
        // one, with 50 items. For example, if the current page is 2, it asks for page 3. Later
        // pages are loaded without a listener, so only the first page reaches
        // DownloadedSongsHelper.
        mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getViewModel().layoutManager) {
            @Override
            public void onLoadMore() {
                mBinding.getViewModel().loadSongsWithoutListener(RetrofitAPI.getInstance().getService().getDownloadedSongs((mBinding.getViewModel().getCurrentPage() + 1), 50, false));
            }
        });

        // Loads the first page. Its listener copies the received songs into DownloadedSongsHelper,
        // while the finish callback does nothing.
        mBinding.getViewModel().loadSongs(RetrofitAPI.getInstance().getService().getDownloadedSongs(1, 50, false), new SongListViewModel.SongsLoadListener() {
            @Override
            public void onSongsLoadFinished() {

            }

            @Override
            public void onSongsReceived(List<Song> songs) {

                // The response can arrive after the fragment has left the screen, or with no
                // songs. In either case the helper is not updated.
                if (!isAdded() || isDetached() || songs == null) {
                    return;
                }
                DownloadedSongsHelper.updateSongs(songs);
            }
        });
    }

    @Override
    public void onItemClick(int position, Song data) {
        // The queue is every song the view model holds, not only the tapped one. It is tagged with
        // the downloaded-history source string.
        playWithQueue(data, mBinding.getViewModel().getSongs(), getString(R.string.source_string_downloaded_history), getMediaSource());
    }

    @Override
    public void onRightOperationClick(int position, Song data) {
        // The dialog header uses the image path coded at size 160, together with the song name and
        // secondary text.
        MoreOptionsDialogFragment.Builder builder = new MoreOptionsDialogFragment.Builder
                (
                        getContext(),
                        new MoreOptionsDialogFragment.MoreOptionsWrapper
                                (
                                        FizyUtils.getCodedValue(data.getImagePath(), 160),
                                        data.getName(),
                                        data.getSecondaryText(),
                                        1));

        // The add-to-list and download actions each receive a new one-element list holding the
        // tapped song, and the download action gets null as its second argument.
        builder.setAddToListSongs(new ArrayList<Song>(Arrays.asList(data)));
        builder.setPlayInfo(data, getString(R.string.source_string_downloaded_history), getMediaSource());
        builder.setDownloadSongs(new ArrayList<>(Arrays.asList(data)), null);
        builder.setLikeSong(data);
        builder.setRadioId(data.getSongRadioId());
        builder.setAlbum((data.getAlbum()));
        builder.setArtists(data.getArtists());
        builder.setKaraokeUrl(data.karaokeUrl);
        builder.setShareSong(data);
        MoreOptionsDialogFragment.Builder builder1 = builder;
        // Showing the dialog through the child fragment manager ties its lifetime to this
        // fragment.
        builder1.build().show(getChildFragmentManager());
    }

    /**
     * This screen has no show-all action and sends no analytics, so both callbacks are empty.
     */
    @Override
    public void onShowAllClick(ArrayList<Song> data) {
    }

    @Override
    public void sendAnalytics() {
    }
}
