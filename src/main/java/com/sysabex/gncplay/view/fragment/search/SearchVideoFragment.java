/*
 * Shows video search results in a list driven by SearchListViewModel, as a short section or as the
 * full paged list (mode 1). It follows the same flow as the song search screen: the arguments
 * built by newInstance decide between preloaded results and a first request for 50 results. In
 * mode 1 a scroll listener asks for each next page. A tap plays the video or opens its
 * more-options dialog through fetchMediaInfo, and there is no sign-in check before it.
 */
package com.sysabex.gncplay.view.fragment.search;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.ResourceProviderImpl;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.databinding.FragmentSearchVideosBinding;
import app.audiobook2.QueueUtils;
import com.sysabex.gncplay.player.shuffle.ShuffleRule;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.MoreOptionsDialogFragment;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.viewModel.SearchListViewModel;
import pagination.PaginationScrollListener;
import com.sysabex.model.FastSearch;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.api.ApiService;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;

public class SearchVideoFragment extends ShortLongModeFragment implements
        LinearRecyclerAdapter.ItemClickListener<FastSearch>, SearchListViewModel.SearchCallback {

    /**
     * Set in onCreateView; the other methods use it without a null check, apart from onDestroy.
     */
    FragmentSearchVideosBinding mBinding;
    /**
     * Held only in a field, not in the arguments, so it is null after the system recreates the
     * fragment; every use checks for null.
     */
    private SearchAlbumsFragment.HistoryListener historyListener;

    /**
     * Passes no preloaded list and page index 1, so results are fetched from the query.
     */
    public static SearchVideoFragment newInstance(int mode, int itemLimit, SearchAlbumsFragment.HistoryListener historyListener, String query) {
        return newInstance(mode, itemLimit, historyListener, query, null, 1);
    }

    /**
     * An empty or null query is not stored, which later stops any search request. A non-null list
     * is stored, and onViewCreated prefers it over the query.
     */
    public static SearchVideoFragment newInstance(int mode, int itemLimit, SearchAlbumsFragment.HistoryListener historyListener, String query,
                                                  ArrayList<FastSearch> list, int currentIndex) {
        final SearchVideoFragment fragment = new SearchVideoFragment();
        final Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        if (!TextUtils.isEmpty(query))
            args.putString("extra.query", query);
        args.putInt("arg.item.limit", itemLimit);
        if (null != list) args.putParcelableArrayList("arg.data", list);
        args.putInt("arg.current.index", currentIndex);
        fragment.historyListener = historyListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_videos, container, false);
        mBinding.setModeViewModel(getFragmentModeVM());
        mBinding.setViewModel(new SearchListViewModel(getContext(), this,
                getArguments().getInt("arg.item.limit"),
                getArguments().getString("extra.query"), this));
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ArrayList<FastSearch> items = getArguments().getParcelableArrayList("arg.data");
        final String query = getArguments().getString("extra.query");

        // A preloaded list is shown as it is, and no first-page request is sent.
        if (items != null) {
            mBinding.getViewModel().setItems(items);
        } else if (!TextUtils.isEmpty(query)) {
            final Call<ApiResponse<ArrayList<FastSearch>>> call =
                    ApiService.getInstance().getService2().search("video", query, 1, 50, null);
            mBinding.getViewModel().requestSearch(call);
        }
        if (getArguments().getInt("arg.mode") == 1) {
            // Loads the next page when the list is scrolled near its end
            mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getViewModel().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    if (!TextUtils.isEmpty(query)) {
                        final Call<ApiResponse<ArrayList<FastSearch>>> call =
                                ApiService.getInstance().getService2().search("video", query, mBinding.getViewModel().getCurrentPage() + 1, 50, null);
                        mBinding.getViewModel().requestSearch(call);
                    }
                }
            });
        }
        sendAnalytics();
    }

    @Override
    public void onDestroy() {
        // Skips cleanup when the view never existed. Clearing listeners keeps the pagination
        // listener from sending requests after release.
        if (mBinding != null) {
            if (mBinding.getViewModel() != null) {
                mBinding.getViewModel().release();
                mBinding.recyclerView.clearOnScrollListeners();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onMediaDataUpdated(MediaMetadataCompat mediaMetadata, boolean isPlaying, int playbackStateCompat) {
        // Only the items the adapter currently holds are updated from the new metadata.
        final LinearRecyclerAdapter adapter = (LinearRecyclerAdapter) mBinding.recyclerView.getAdapter();
        if (adapter != null && mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().updateMediaData(mediaMetadata, adapter.getItems());
        }
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        final int mode = getArguments().getInt("arg.mode");
        // The full list's title is formatted from the query; short sections have an empty title.
        String title = (mode == 1) ? getString(R.string.search_see_all,
                getArguments().getString("extra.query")) : "";
        final ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setTitle(title);
        return builder.build();
    }

    @Override
    public void onShowAllClick(ArrayList<FastSearch> items) {
        // A null history entry is recorded before the full list opens.
        if (historyListener != null)
            historyListener.addToHistory(null);
        final FragmentConfig.Builder transitionBuilder = new FragmentConfig.Builder(getContext());
        // Opens the full list with mode 1, an item limit of -1 and no preloaded data, so it
        // searches for itself, starting from this list's current page as its index.
        transitionBuilder.setFragment(newInstance(1, -1,
                historyListener, mBinding.getViewModel().getQuery(), null, mBinding.getViewModel().getCurrentPage()));
        transitionBuilder.setTransactionType(TransactionType.ADD);
        showFragment(transitionBuilder.build());
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_seach_videos);
    }

    @Override
    public void sendAnalytics() {
        // Screen views are reported only for the full list.
        if (getArguments().getInt("arg.mode") == 1) {
            final String title = getAnalyticsTitle();
            sendFirebaseScreenView(title);
            AnalyticsManagerV1.sendScreenName(title, null);
        }
    }

    @Override
    public FizyMediaSource getMediaSource() {
        // Built from the constant 17 and the current query, and used for playback and for the
        // options dialog.
        return new FizyMediaSource(17,
                mBinding.getViewModel().getQuery());
    }

    public void setData(ArrayList<FastSearch> parcel, String query) {
        // The old list is cleared before the new items and query are set.
        mBinding.getViewModel().clearList();
        mBinding.getViewModel().setItems(parcel);
        mBinding.getViewModel().setQuery(query);
    }

    @Override
    public void onItemClick(int position, FastSearch item) {
        if (historyListener != null)
            historyListener.addToHistory(item);
        // Plays through the view model with false; a right-side tap passes true for the same item.
        mBinding.getViewModel().playVideoItem(item, false);
    }

    @Override
    public void onRightOperationClick(int position, FastSearch item) {
        mBinding.getViewModel().playVideoItem(item, true);
    }

    @Override
    public void fetchMediaInfo(BaseMedia selectedMedia, String playlistForAnalytics, boolean isRight, boolean asShuffle) {
        // Both branches are dropped once the fragment is no longer added or is detached.
        if (isAdded() && !isDetached()) {
            if (!isRight) {
                final ArrayList baseMedias = new ArrayList<BaseMedia>();
                baseMedias.add(selectedMedia);
                final FizyMediaSource source = getMediaSource();
                // The single video is played as a one-item queue, and the view model hears about
                // it only on success.
                final boolean isSuccess = playWithQueue(selectedMedia, baseMedias, playlistForAnalytics, source);
                if (isSuccess) {
                    mBinding.getViewModel().onPlayVideo(selectedMedia);
                }
            } else {

                final ArrayList<BaseMedia> baseMediaList = new ArrayList<BaseMedia>();
                baseMediaList.add(selectedMedia);

                MoreOptionsDialogFragment.MoreOptionsBuilder builder = new MoreOptionsDialogFragment.MoreOptionsBuilder(getContext(),
                        new MoreOptionsDialogFragment.MoreOptionsWrapper(
                                FizyUtils.getCodedValue(selectedMedia.getImagePath(), 160),
                                selectedMedia.getName(),
                                selectedMedia.getSecondaryText(),
                                2));
                // The video list and the queue each hold only the selected media.
                builder.setVideoList(new ArrayList<>(Arrays.asList(selectedMedia)));
                builder.setMediaInfo(selectedMedia, playlistForAnalytics, getMediaSource());
                builder.setQueue(new ArrayList<>(Arrays.asList(selectedMedia)), null);
                builder.setArtists(selectedMedia.getArtists());
                builder.setSelectedMedia(selectedMedia);
                builder.setShareData(selectedMedia);
                MoreOptionsDialogFragment dailog = builder.build();
                // Shown with the child fragment manager, so the dialog belongs to this fragment.
                dailog.show(getChildFragmentManager());
            }
        }
    }

    @Override
    public void fetchMediaListInfo(BaseMedia selectedMedia, ArrayList<? extends BaseMedia> playlist, String playlistForAnalytics) {
        // The related list is added to play next, tagged FROM_SEARCH_RELATED with no shuffle rule.
        addListToNext(QueueUtils.toQueueItems(playlist, playlistForAnalytics,
                FizyMediaSource.FROM_SEARCH_RELATED, ShuffleRule.unset()));
    }
}
