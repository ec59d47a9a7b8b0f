/*
 * Presents song list results for a search query through a SearchListViewModel, either in a compact
 * mode or, with mode argument 1, as a full "see all" screen with a titled toolbar, paging on
 * scroll and screen analytics. newInstance writes mode, query, item limit and optional preloaded
 * results to the arguments Bundle; onCreateView builds the view model from them and onViewCreated
 * fills it from the preloaded list or a "listall" search. A tapped row is passed to the shared
 * HistoryListener and opens the song list detail screen, while show-all opens another instance of
 * this fragment in mode 1.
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
import com.sysabex.gncplay.databinding.FragmentSearchListsBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment;
import com.sysabex.gncplay.viewModel.SearchListViewModel;
import pagination.PaginationScrollListener;
import com.sysabex.model.FastSearch;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.api.ApiService;

import java.util.ArrayList;

import retrofit2.Call;

public class SearchListsFragment extends ShortLongModeFragment implements LinearRecyclerAdapter.ItemClickListener<FastSearch> {

    private FragmentSearchListsBinding mBinding;
    /**
     * Not part of the Bundle, so it is null on a copy recreated from arguments; every caller
     * checks it.
     */
    private SearchAlbumsFragment.HistoryListener historyListener;

    public static SearchListsFragment newInstance(int mode, int itemCount, SearchAlbumsFragment.HistoryListener listener, String query) {
        return newInstance(mode, itemCount, listener, query, null, 1);
    }

    /**
     * Preloaded data replaces the first request; the short overload passes null data and page 1.
     */
    public static SearchListsFragment newInstance(int mode, int itemCount, SearchAlbumsFragment.HistoryListener listener, String query, ArrayList<FastSearch> data, int nextPageIndex) {
        SearchListsFragment fragment = new SearchListsFragment();
        Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        // Empty or null queries are dropped, so the search branches later see null and do nothing.
        if (!TextUtils.isEmpty(query)) {
            args.putString("extra.query", query);
        }
        args.putInt("arg.item.limit", itemCount);
        args.putInt("arg.current.index", nextPageIndex);
        if (data != null) {
            args.putParcelableArrayList("arg.data", data);
        }
        fragment.historyListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_search_song_lists);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        String title;
        // Mode 1 alone gets a query-based title from search_see_all; all other modes get an empty
        // one.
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
    public void onMediaDataUpdated(MediaMetadataCompat metadata, boolean isPlaying, int state) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding and view model start here; setData and the click handlers need this to have
        // run.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_lists, container, false);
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

        // A supplied list, even an empty one, suppresses the request; otherwise page 1 of 50 lists
        // is fetched only for a non-empty query.
        if (data != null) {
            mBinding.getViewModel().addItems(data);
        } else if (!TextUtils.isEmpty(query)) {
            Call<ApiResponse<ArrayList<FastSearch>>> call = ApiService.getInstance().getService2()
                    .search("listall", query, 1, 50, null);
            mBinding.getViewModel().loadItems(call);
        }

        // Only mode 1 pages further on scroll; other modes keep their first page or passed-in
        // list.
        if (getArguments().getInt("arg.mode") == 1) {
            mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getViewModel().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    // Requests the page after the current one
                    if (!TextUtils.isEmpty(query)) {
                        // Searches with the query captured from the arguments, not one set later
                        // by setData; with getCurrentPage() at 1 this loads page 2 of 50.
                        Call<ApiResponse<ArrayList<FastSearch>>> call = ApiService.getInstance().getService2()
                                .search("listall", query, mBinding.getViewModel().getCurrentPage() + 1, 50, null);
                        mBinding.getViewModel().loadItems(call);
                    }
                }
            });
        }
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
        // Mode 1 screens report the same title to Firebase and AnalyticsManagerV1; other modes
        // send nothing.
        if (getArguments().getInt("arg.mode") == 1) {
            final String analyticsTitle = getAnalyticsTitle();
            sendFirebaseScreenView(analyticsTitle);
            AnalyticsManagerV1.sendScreenName(analyticsTitle, null);
        }
    }

    /**
     * Swaps in new rows and a new view model query; mBinding must exist.
     */
    public void setData(ArrayList<FastSearch> itemList, String query) {
        mBinding.getViewModel().clearItems();
        mBinding.getViewModel().addItems(itemList);
        mBinding.getViewModel().setQuery(query);
    }

    @Override
    public void onDestroy() {
        // mBinding stays null if the view was never created, so cleanup is skipped then.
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
        FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
        // Opens the detail screen by item id with the view model's current query; the other string
        // arguments are passed empty.
        builder.setFragment(NewSongListDetailFragment.getInstance(item.getId(), false, "", "", mBinding.getViewModel().getQuery(), ""));
        builder.setTransactionType(TransactionType.ADD);
        showFragment(builder.build());
    }

    @Override
    public void onRightOperationClick(int position, FastSearch item) {
        onItemClick(position, item);
    }

    @Override
    public void onShowAllClick(ArrayList<FastSearch> itemList) {
        // Null is recorded because show-all picks no single list.
        if (historyListener != null) {
            historyListener.addToHistory(null);
        }

        FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
        // The new screen runs in mode 1 with limit -1 and no data, so it requests its own first
        // page when the query is not empty.
        builder.setFragment(SearchListsFragment.newInstance(1, -1, historyListener, mBinding.getViewModel().getQuery(), null,
                mBinding.getViewModel().getCurrentPage()));
        builder.setTransactionType(TransactionType.ADD);
        showFragment(builder.build());
    }

}
