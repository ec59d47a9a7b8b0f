/*
 * Shows album results for a search query in a list bound to a SearchListViewModel, either in a
 * compact mode or, when the mode argument is 1, as a full "see all" screen with a toolbar title,
 * paging and screen analytics. newInstance packs mode, query, item limit and optional preloaded
 * results into the arguments Bundle. onCreateView builds the view model from those arguments, and
 * onViewCreated then either shows the preloaded list or requests the first page. Tapping a row
 * records it through HistoryListener and opens the album detail screen, while show-all opens a new
 * instance of this fragment in mode 1.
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
import com.sysabex.gncplay.databinding.FragmentSearchAlbumsBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.viewModel.SearchListViewModel;
import pagination.PaginationScrollListener;
import com.sysabex.model.Album;
import com.sysabex.model.FastSearch;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.api.ApiService;
import com.sysabex.model.base.FizyMediaSource;

import java.util.ArrayList;

import retrofit2.Call;

public class SearchAlbumsFragment extends ShortLongModeFragment implements LinearRecyclerAdapter.ItemClickListener<FastSearch> {

    private FragmentSearchAlbumsBinding mBinding;
    /**
     * Held on the instance rather than in the arguments Bundle, so a fragment the system recreates
     * from its arguments has no listener; every use checks for null.
     */
    private HistoryListener historyListener;

    public static SearchAlbumsFragment newInstance(int mode, int itemCount, HistoryListener listener, String query) {
        return newInstance(mode, itemCount, listener, query, null, 1);
    }

    /**
     * A non-null data list is shown as-is instead of fetching the first page; the shorter overload
     * passes null data and page index 1.
     */
    public static SearchAlbumsFragment newInstance(int mode, int itemCount, HistoryListener listener, String query, ArrayList<FastSearch> data, int nextPageIndex) {
        SearchAlbumsFragment fragment = new SearchAlbumsFragment();
        Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        // An empty or null query is left out, so later reads of "extra.query" return null and the
        // fetch and load-more branches are skipped.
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
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_search_albums);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        String title;
        // Only mode 1 gets a title, built from search_see_all with the query; every other mode
        // gets an empty title.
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
    public FizyMediaSource getMediaSource() {
        return FizyMediaSource.NONE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding and view model are created here, so setData, onItemClick and onShowAllClick
        // depend on onCreateView having run.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_albums, container, false);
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

        // Preloaded data takes precedence over the query: when a list was passed in, even an empty
        // one, no request is made; otherwise the first page of 50 albums is requested only if a
        // query exists.
        if (data != null) {
            mBinding.getViewModel().addItems(data);
        } else if (!TextUtils.isEmpty(query)) {
            Call<ApiResponse<ArrayList<FastSearch>>> call = ApiService.getInstance().getService2()
                    .search("album", query, 1, 50, false, null);
            mBinding.getViewModel().loadItems(call);
        }

        // Paging is attached only in mode 1, so other modes show just the first page or the
        // passed-in list.
        if (getArguments().getInt("arg.mode") == 1) {
            mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getViewModel().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    // Requests the page after the current one
                    if (!TextUtils.isEmpty(query)) {
                        // Uses the query captured from the arguments, not the view model's query,
                        // so a later setData does not change what further pages search for; with
                        // getCurrentPage() at 2 this asks for page 3 of 50.
                        Call<ApiResponse<ArrayList<FastSearch>>> call = ApiService.getInstance().getService2()
                                .search("album", query, mBinding.getViewModel().getCurrentPage() + 1, 50, false, null);
                        mBinding.getViewModel().loadItems(call);
                    }
                }
            });
        }
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
        if (getArguments().getInt("arg.mode") == 1) {
            final String analyticsTitle = getAnalyticsTitle();
            sendFirebaseScreenView(analyticsTitle);
            AnalyticsManagerV1.sendScreenName(analyticsTitle, null);
        }
    }

    /**
     * Replaces the rows and the view model's query; mBinding must already exist.
     */
    public void setData(ArrayList<FastSearch> itemList, String query) {
        mBinding.getViewModel().clearItems();
        mBinding.getViewModel().addItems(itemList);
        mBinding.getViewModel().setQuery(query);
    }

    @Override
    public void onDestroy() {
        // mBinding is null when no view was ever created, so release and listener removal are
        // skipped in that case.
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

        Album album = item.generateAlbumModel();
        // The item is already recorded in history above, yet nothing opens when no Album model can
        // be built; the detail screen gets the view model's current query as its search text.
        if (album != null) {
            FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
            builder.setFragment(AlbumDetailFragment.newInstanceWithSearchText(album, mBinding.getViewModel().getQuery(), null));
            builder.setTransactionType(TransactionType.ADD);
            showFragment(builder.build());
        }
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
        // No single result was chosen, so history is notified with null.
        if (historyListener != null) {
            historyListener.addToHistory(null);
        }
        FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
        // The new mode 1 screen gets limit -1, no preloaded data, and the current query and page,
        // so it requests its own first page when the query is not empty.
        builder.setFragment(SearchAlbumsFragment.newInstance(1, -1, historyListener, mBinding.getViewModel().getQuery(), null,
                mBinding.getViewModel().getCurrentPage()));
        builder.setTransactionType(TransactionType.ADD);
        showFragment(builder.build());
    }

    /**
     * Receives each tapped result, or null on show-all; the artist and list search fragments use
     * it too.
     */
    public interface HistoryListener {
        void addToHistory(@Nullable FastSearch searchedItem);
    }
}
