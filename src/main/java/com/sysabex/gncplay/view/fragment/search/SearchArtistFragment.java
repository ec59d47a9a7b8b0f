/*
 * Lists artist results for a search query through a SearchListViewModel, either in a compact mode
 * or, when the mode argument is 1, as a full "see all" screen with a titled toolbar, scroll paging
 * and screen analytics. newInstance stores mode, query, item limit and any preloaded artists in
 * the arguments Bundle, which onCreateView and onViewCreated read back to build the view model and
 * fill it. Tapping a row records it through the shared HistoryListener, opens the artist screen
 * and sends a search event; show-all opens a fresh mode 1 copy of this fragment.
 */
package com.sysabex.gncplay.view.fragment.search;

import com.sysabex.gncplay.util.ResourceProviderImpl;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.databinding.FragmentSearchArtistsBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.viewModel.SearchListViewModel;
import pagination.PaginationScrollListener;
import com.sysabex.model.FastSearch;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.api.ApiService;

import java.util.ArrayList;

import retrofit2.Call;

public class SearchArtistFragment extends ShortLongModeFragment implements LinearRecyclerAdapter.ItemClickListener<FastSearch> {

    /**
     * Kept as a field, not in the Bundle, so a copy rebuilt from its arguments has a null
     * listener; each use checks it.
     */
    private SearchAlbumsFragment.HistoryListener historyListener;
    private FragmentSearchArtistsBinding mBinding;

    public static SearchArtistFragment newInstance(int mode, int itemCount, SearchAlbumsFragment.HistoryListener listener, String query) {
        return newInstance(mode, itemCount, listener, query, null, 1);
    }

    /**
     * Passing searchedArtists skips the first network request; the four-argument overload passes
     * null and page 1.
     */
    public static SearchArtistFragment newInstance(int mode, int itemCount, SearchAlbumsFragment.HistoryListener listener, @Nullable String query, ArrayList<FastSearch> searchedArtists, int nextPage) {
        SearchArtistFragment fragment = new SearchArtistFragment();
        Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        // A null or empty query is not stored, which leaves the fetch and load-more branches
        // inactive.
        if (!TextUtils.isEmpty(query)) {
            args.putString("extra.query", query);
        }
        args.putInt("arg.item.limit", itemCount);
        args.putInt("arg.current.index", nextPage);
        if (searchedArtists != null) {
            args.putParcelableArrayList("arg.data", searchedArtists);
        }
        fragment.historyListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_seach_artists);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        String title;
        // A title appears only in mode 1, made from search_see_all and the query; other modes use
        // an empty string.
        if (getArguments().getInt("arg.mode") == 1) {
            title = getString(R.string.search_see_all, getArguments().getString("extra.query"));
        } else {
            title = "";
        }
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setTitle(title);
        return builder.build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mBinding exists only from here on, which setData and the click handlers rely on.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_artists, container, false);
        mBinding.setFragmentModeVM(getFragmentModeVM());
        final SearchListViewModel viewModel = new SearchListViewModel(getContext(), this, getArguments().getInt("arg.item.limit"),
                getArguments().getString("extra.query"), null);
        mBinding.setViewModel(viewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<FastSearch> data = getArguments().getParcelableArrayList("arg.data");
        final String query = getArguments().getString("extra.query");


        // A passed-in list, even an empty one, is shown without any request; only with no list and
        // a non-empty query is page 1 of 50 artists fetched.
        if (data != null) {
            mBinding.getViewModel().addItems(data);
        } else if (!TextUtils.isEmpty(query)) {
            Call<ApiResponse<ArrayList<FastSearch>>> call = ApiService.getInstance().getService2()
                    .search("artist", query, 1, 50, false, null);
            mBinding.getViewModel().loadItems(call);
        }

        // Without mode 1 no scroll listener is added, so no further pages load.
        if (getArguments().getInt("arg.mode") == 1) {
            mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getViewModel().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    // Requests the page after the current one
                    if (!TextUtils.isEmpty(query)) {
                        // The query is the one captured from the arguments at view creation, so
                        // setData does not change later pages; if getCurrentPage() returns 4, page
                        // 5 of 50 is requested.
                        mBinding.getViewModel().loadItems(ApiService.getInstance().getService2().search("artist", query,
                                mBinding.getViewModel().getCurrentPage() + 1, 50, false, null));
                    }
                }
            });
        }
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
        // Firebase and AnalyticsManagerV1 both receive the same screen title, and only in mode 1.
        if (getArguments().getInt("arg.mode") == 1) {
            final String analyticsTitle = getAnalyticsTitle();
            sendFirebaseScreenView(analyticsTitle);
            AnalyticsManagerV1.sendScreenName(analyticsTitle, null);
        }
    }

    /**
     * Clears and refills the rows, then sets the view model's query; requires onCreateView to have
     * run.
     */
    public void setData(ArrayList<FastSearch> itemList, String query) {
        mBinding.getViewModel().clearItems();
        mBinding.getViewModel().addItems(itemList);
        mBinding.getViewModel().setQuery(query);
    }


    @Override
    public void onDestroy() {
        // Guards against a fragment destroyed before its view was created, when mBinding is still
        // null.
        if (mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
            mBinding.recyclerView.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, FastSearch item) {
        if (historyListener != null) {
            historyListener.addToHistory(item);
        }
        // Unlike the album list, navigation always happens here, using the item's id and label
        // plus the view model's current query.
        FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
        builder.setFragment(ArtistMainFragment.newInstance(item.getId(), item.getLabel(), mBinding.getViewModel().getQuery(), false));
        builder.setTransactionType(TransactionType.ADD);
        showFragment(builder.build());
        // The search event is sent after the artist screen is shown, with the tapped row's
        // position.
        AnalyticsManagerV1.sendABSearchEvent(position, item);
    }

    @Override
    public void onRightOperationClick(int position, FastSearch item) {
        onItemClick(position, item);
    }

    @Override
    public void onMediaDataUpdated(MediaMetadataCompat metadata, boolean isPlaying, int state) {

    }

    @Override
    public void onShowAllClick(ArrayList<FastSearch> itemList) {
        // History gets null because no single artist was chosen.
        if (historyListener != null) {
            historyListener.addToHistory(null);
        }
        FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
        // The new screen uses mode 1, limit -1 and no preloaded data, so it fetches its own first
        // page when the query is not empty.
        builder.setFragment(SearchArtistFragment.newInstance(1, -1, historyListener, mBinding.getViewModel().getQuery(), null, mBinding.getViewModel().getCurrentPage()));
        builder.setTransactionType(TransactionType.ADD);
        showFragment(builder.build());
    }

}
