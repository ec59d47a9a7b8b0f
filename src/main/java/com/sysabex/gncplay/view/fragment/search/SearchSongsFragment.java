/*
 * Shows song search results in a list driven by SearchListViewModel, either as a short section
 * (any mode other than 1) or as the full, paged "see all" list (mode 1). newInstance packs the
 * mode, query, item limit, page index and optional preloaded results into the arguments.
 * onViewCreated then shows the preloaded results or requests the first page of 50 from the search
 * service, and in mode 1 it requests each further page as the list is scrolled. The SearchCallback
 * method fetchMediaInfo either plays the chosen song as a one-item queue or opens the more-options
 * dialog for it. Playback and download updates are handed to the view model together with the
 * adapter's current items.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.ResourceProviderImpl;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.databinding.FragmentSearchSongsBinding;
import app.audiobook2.QueueUtils;
import com.sysabex.gncplay.player.shuffle.ShuffleRule;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.MoreOptionsDialogFragment;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.viewModel.SearchListViewModel;
import pagination.PaginationScrollListener;
import com.sysabex.model.FastSearch;
import com.sysabex.model.Song;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.api.ApiService;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;

public class SearchSongsFragment extends ShortLongModeFragment implements
        LinearRecyclerAdapter.ItemClickListener<FastSearch>, SearchListViewModel.SearchCallback {

    /**
     * Set in onCreateView. Most other methods reach the view model and the list through it without
     * a null check, so they depend on the view having been created first.
     */
    FragmentSearchSongsBinding mBinding;
    /**
     * Kept in a field rather than in the arguments Bundle, so a fragment the system recreates from
     * its arguments has none; every use checks for null.
     */
    private SearchAlbumsFragment.HistoryListener historyListener;

    /**
     * Passes no preloaded list and page index 1, so onViewCreated will fetch results from the
     * query instead.
     */
    public static SearchSongsFragment newInstance(int mode, int itemLimit, SearchAlbumsFragment.HistoryListener historyListener, String query) {
        return newInstance(mode, itemLimit, historyListener, query, null, 1);
    }

    /**
     * The query is stored only when non-empty, so a null or empty query leaves the key absent and
     * no request is made later. A non-null list is stored too, and onViewCreated prefers it over
     * the query.
     */
    public static SearchSongsFragment newInstance(int mode, int itemLimit, SearchAlbumsFragment.HistoryListener historyListener, String query,
                                                  ArrayList<FastSearch> list, int currentIndex) {
        final SearchSongsFragment fragment = new SearchSongsFragment();
        final Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        if (!TextUtils.isEmpty(query))
            args.putString("extra.query", query);
        args.putInt("arg.item.limit", itemLimit);
        args.putInt("arg.current.index", currentIndex);
        if (null != list) args.putParcelableArrayList("arg.data", list);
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
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_songs, container, false);
        mBinding.setModeViewModel(getFragmentModeVM());
        // The item limit always comes from the arguments; onShowAllClick passes -1 for the full
        // list.
        mBinding.setViewModel(new SearchListViewModel(getContext(), this,
                getArguments().getInt("arg.item.limit"),
                getArguments().getString("extra.query"), this));
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Preloaded results win: when "arg.data" is present, no first-page request is made, even
        // if a query is also set.
        final ArrayList<FastSearch> items = getArguments().getParcelableArrayList("arg.data");
        final String query = getArguments().getString("extra.query");
        // The session id is read once here, and the pagination listener below reuses the same
        // value for every later page.
        final String session = ApiService.getInstance().getSessionId();

        if (items != null) {
            mBinding.getViewModel().setItems(items);
        } else if (!TextUtils.isEmpty(query)) {
            final Call<ApiResponse<ArrayList<FastSearch>>> call =
                    ApiService.getInstance().getService2().search("song", query, 1, 50, false, session);
            mBinding.getViewModel().requestSearch(call);
        }
        // Only the full list (mode 1) pages; a short section shows just what the first request or
        // the preloaded list gave it.
        if (getArguments().getInt("arg.mode") == 1) {
            // Loads the next page when the list is scrolled near its end
            mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getViewModel().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    if (!TextUtils.isEmpty(query)) {
                        final Call<ApiResponse<ArrayList<FastSearch>>> call =
                                ApiService.getInstance().getService2().search("song", query, mBinding.getViewModel().getCurrentPage() + 1, 50, false, session);
                        mBinding.getViewModel().requestSearch(call);
                    }
                }
            });
        }

        // Sends nothing unless the mode is 1; see sendAnalytics.
        sendAnalytics();
    }

    @Override
    public void onDestroy() {
        // The binding is null if the view was never created. Clearing the scroll listeners stops
        // the pagination listener, which holds the query and the view model, from asking for more
        // pages.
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
        // The adapter is read from the list, and its current items are passed to the view model
        // with the new metadata, so only the rows already shown are updated.
        final LinearRecyclerAdapter adapter = (LinearRecyclerAdapter) mBinding.recyclerView.getAdapter();
        if (adapter != null && mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().updateMediaData(mediaMetadata, adapter.getItems());
        }
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        final int mode = getArguments().getInt("arg.mode");
        // Only the full list gets a title, formatted from the query; a short section gets an empty
        // title.
        String title = (mode == 1)
                ? getString(R.string.search_see_all, getArguments().getString("extra.query"))
                : "";
        final ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setTitle(title);
        return builder.build();
    }

    @Override
    public void onShowAllClick(ArrayList<FastSearch> items) {
        // Records a history entry with a null item before opening the full list.
        if (historyListener != null)
            historyListener.addToHistory(null);

        final FragmentConfig.Builder transitionBuilder = new FragmentConfig.Builder(getContext());
        // The new fragment gets mode 1 and an item limit of -1. It gets no preloaded list, so it
        // runs its own search from the query, and it receives this list's current page as its
        // index.
        transitionBuilder.setFragment(newInstance(1, -1,
                historyListener, mBinding.getViewModel().getQuery(), null, mBinding.getViewModel().getCurrentPage()));
        transitionBuilder.setTransactionType(TransactionType.ADD);
        // ADD places the full list over this fragment rather than replacing it.
        showFragment(transitionBuilder.build());
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_seach_songs);
    }

    @Override
    public void sendAnalytics() {
        // Screen views go both to Firebase and to AnalyticsManagerV1 under the same localized
        // name.
        if (getArguments().getInt("arg.mode") == 1) {
            final String name = getAnalyticsTitle();
            sendFirebaseScreenView(name);
            AnalyticsManagerV1.sendScreenName(name, null);
        }
    }

    @Override
    public FizyMediaSource getMediaSource() {
        // Built from the constant 16 and the view model's current query; fetchMediaInfo uses it as
        // the source of whatever it plays.
        return new FizyMediaSource(16,
                mBinding.getViewModel().getQuery());
    }

    public void setData(ArrayList<FastSearch> items, String query) {
        // Clearing first keeps rows from an earlier query from staying in front of the new items.
        mBinding.getViewModel().clearList();
        mBinding.getViewModel().setItems(items);
        mBinding.getViewModel().setQuery(query);
    }

    @Override
    public void onItemClick(int position, FastSearch item) {
        // A signed-out user is sent to sign-in, and nothing is recorded in history or analytics.
        if (((MainActivity) mActivity).isSignedIn() == false) {
            ((MainActivity) mActivity).showSignIn();
            return;
        } else {
            if (historyListener != null)
                historyListener.addToHistory(item);
            // Passes false, where onRightOperationClick passes true for the same item.
            mBinding.getViewModel().playItem(item, false);
            // The tapped position is sent with the item for the search analytics event.
            AnalyticsManagerV1.sendABSearchEvent(position, item);
        }
    }

    @Override
    public void onResponseDownloadedList(ArrayList<? extends BaseMedia> downloadedMediaList, boolean isPlaying) {
        // Hands the adapter's items and the playing state to the view model. onResponsePlaylist
        // does the same, so both callbacks refresh the list in the same way.
        final RecyclerView.Adapter adapter = mBinding.recyclerView.getAdapter();
        if (adapter != null) {
            mBinding.getViewModel().updateDownloadedList(((LinearRecyclerAdapter) adapter).getItems(), isPlaying);
        }
    }

    @Override
    public void onResponsePlaylist(boolean isPlaying) {
        final RecyclerView.Adapter adapter = mBinding.recyclerView.getAdapter();
        if (adapter != null) {
            mBinding.getViewModel().updateDownloadedList(((LinearRecyclerAdapter) adapter).getItems(), isPlaying);
        }
    }

    @Override
    public void onRightOperationClick(int position, FastSearch item) {
        mBinding.getViewModel().playItem(item, true);
    }

    @Override
    public void fetchMediaInfo(BaseMedia selectedMedia, String playlistForAnalytics, boolean isRight, boolean asShuffle) {
        if (!isRight) {
            // The callback can arrive after the fragment has left its activity; this guard then
            // drops it, so nothing is started or shown.
            if (isAdded() && !isDetached()) {
                final FizyMediaSource source = getMediaSource();
                // The shuffle flag is applied to the source before the one-item queue is started.
                source.setShuffle(asShuffle);
                final ArrayList baseMedias = new ArrayList<BaseMedia>();
                baseMedias.add(selectedMedia);
                boolean isSuccess = playWithQueue(selectedMedia, baseMedias, playlistForAnalytics, source);
                // The view model is told about playback only when playWithQueue reports success.
                if (isSuccess) mBinding.getViewModel().onPlayMedia(selectedMedia);
            }
        } else {
            if (isAdded() && !isDetached()) {
                final FizyMediaSource source = getMediaSource();
                source.setShuffle(asShuffle);
                final MoreOptionsDialogFragment.MoreOptionsBuilder builder = new MoreOptionsDialogFragment.MoreOptionsBuilder(getContext(),
                        new MoreOptionsDialogFragment.MoreOptionsWrapper(
                                FizyUtils.getCodedValue(selectedMedia.getImagePath(), 160),
                                selectedMedia.getName(),
                                selectedMedia.getSecondaryText(),
                                1));
                builder.setPlaylist(new ArrayList<>(Arrays.asList(selectedMedia)));
                builder.setMediaInfo(selectedMedia, playlistForAnalytics, source);
                builder.setQueue(new ArrayList<>(Arrays.asList(selectedMedia)), null);
                builder.setMedia(selectedMedia);
                // Radio id and album are set only for a Song whose album is non-null; other media
                // get neither.
                if (selectedMedia instanceof Song && ((Song) selectedMedia).getAlbum() != null)
                    builder.setSongRadioId(((Song) selectedMedia).getSongRadioId());
                if (selectedMedia instanceof Song && ((Song) selectedMedia).getAlbum() != null)
                    builder.setAlbum(((Song) selectedMedia).getAlbum());
                if (selectedMedia.getArtist() != null)
                    builder.setArtists(selectedMedia.getArtists());
                builder.setSelectedMedia(selectedMedia);
                builder.setShareData(selectedMedia);

                // Shown with the child fragment manager, so the dialog belongs to this fragment.
                builder.build().show(getChildFragmentManager());
            }
        }
    }

    @Override
    public void fetchMediaListInfo(BaseMedia selectedMedia, ArrayList<? extends BaseMedia> playlist, String playlistForAnalytics) {
        // Turns the given list into queue items tagged FROM_SEARCH_RELATED with no shuffle rule,
        // and adds them to play next.
        addListToNext(QueueUtils.toQueueItems(playlist, playlistForAnalytics,
                FizyMediaSource.FROM_SEARCH_RELATED, ShuffleRule.unset()));
    }

}
