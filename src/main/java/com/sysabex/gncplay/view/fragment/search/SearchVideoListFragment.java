/*
 * Shows video-list search results in a recycler, either embedded in a wider search screen or in
 * the full "see all" mode selected by mode 1. The factory packs mode, item limit, query, an
 * optional preloaded list and an index into the arguments, and onCreateView builds the binding and
 * a SearchListViewModel from them. onViewCreated then either hands the preloaded list to the view
 * model or fetches the first page from the search service. In mode 1 only, the fragment also gets
 * a toolbar title, sends screen analytics and loads further pages while scrolling. Item and
 * show-all clicks report to the history listener and then add a new fragment on top.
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
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.gncplay.databinding.FragmentSearchVideoListsBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment;
import com.sysabex.gncplay.viewModel.SearchListViewModel;
import pagination.PaginationScrollListener;
import com.sysabex.model.FastSearch;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.api.ApiService;

import java.util.ArrayList;

import retrofit2.Call;

public class SearchVideoListFragment extends ShortLongModeFragment implements LinearRecyclerAdapter.ItemClickListener<FastSearch> {

    private FragmentSearchVideoListsBinding mBinding;
    /**
     * Kept as a plain field, outside the arguments bundle, so it can be null and every use checks
     * it first.
     */
    private SearchAlbumsFragment.HistoryListener historyListener;

    /**
     * Same as the full factory with no preloaded list and an index of 1.
     */
    public static SearchVideoListFragment newInstance(int mode, int itemLimit, SearchAlbumsFragment.HistoryListener historyListener, String query) {
        return newInstance(mode, itemLimit, historyListener, query, null, 1);
    }

    public static SearchVideoListFragment newInstance(int mode, int itemLimit, SearchAlbumsFragment.HistoryListener historyListener, String query, ArrayList<FastSearch> list, int index) {
        SearchVideoListFragment fragment = new SearchVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg.mode", mode);
        // The query and the list are stored only when present, so onViewCreated sees null for each
        // one left out and falls back or skips the fetch.
        if (!TextUtils.isEmpty(query)) {
            bundle.putString("extra.query", query);
        }
        bundle.putInt("arg.item.limit", itemLimit);
        bundle.putInt("arg.current.index", index);
        if (list != null) {
            bundle.putParcelableArrayList("arg.data", list);
        }
        fragment.historyListener = historyListener;
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_search_video_lists);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        String title = "";
        // Only mode 1 gets a title built from the query; any other mode gets an empty title.
        if (getArguments().getInt("arg.mode") == 1) {
            title = getString(R.string.search_see_all, getArguments().getString("extra.query"));
        }
        ToolbarOptions.Builder optionsBuilder = new ToolbarOptions.Builder();
        optionsBuilder.setTitle(title);
        return optionsBuilder.build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_video_lists, container, false);
        mBinding.setFragmentModeVM(getFragmentModeVM());
        // The view model receives the item limit from the arguments; the show-all path passes -1
        // here.
        mBinding.setViewModel(new SearchListViewModel(getContext(), this, getArguments().getInt("arg.item.limit"), getArguments().getString("extra.query"), null));
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Checked because onCreateView may never have run; it releases the view model and detaches
        // the pagination listener added in onViewCreated.
        if (mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
            mBinding.recyclerView.clearOnScrollListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onShowAllClick(ArrayList<FastSearch> list) {
        if (historyListener != null){
            // No single item was chosen, so null is passed rather than a search hit.
            historyListener.addToHistory(null);
        }
        FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
        // Opens mode 1 with limit -1 and no list, so the new fragment fetches its own data for the
        // same query, starting from this view model's current index.
        builder.setFragment(SearchVideoListFragment.newInstance(1, -1, this.historyListener, mBinding.getViewModel().getQuery(), null, mBinding.getViewModel().getCurrentIndex()));
        builder.setTransactionType(TransactionType.ADD);
        showFragment(builder.build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<FastSearch> list = getArguments().getParcelableArrayList("arg.data");
        final String query = getArguments().getString("extra.query");
        // A preloaded list takes precedence, and the query is fetched only when no list was
        // supplied.
        if (list != null) {
            mBinding.getViewModel().setDataList(list);
        } else if (!TextUtils.isEmpty(query)) {
            // The first request asks for page 1 of "videolistall" results with a page size of 50.
            mBinding.getViewModel().loadData(ApiService.getInstance().getService2().search("videolistall", query, 1, 50, null));
        }
        if (getArguments().getInt("arg.mode") == 1) {
            mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getViewModel().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    if (!TextUtils.isEmpty(query)) {
                        // Requests the page after the view model's current index, so an index of 1
                        // asks for page 2, again with 50 items.
                        Call<ApiResponse<ArrayList<FastSearch>>> call = ApiService.getInstance().getService2().search("videolistall", query, mBinding.getViewModel().getCurrentIndex() + 1, 50, null);
                        mBinding.getViewModel().loadData(call);
                    }
                }
            });
        }
        sendAnalytics();
    }

    @Override
    public void onMediaDataUpdated(MediaMetadataCompat metadata, boolean isPlayingState, int playbackState) {
    }

    @Override
    public void sendAnalytics() {
        // Screen views are reported only in full mode, matching the toolbar title rule.
        if (getArguments().getInt("arg.mode") == 1) {
            String analyticsTitle = getAnalyticsTitle();
            sendFirebaseScreenView(analyticsTitle);
            AnalyticsManagerV1.sendScreenName(analyticsTitle, null);
        }
    }

    /**
     * Needs the view to exist, because mBinding is set only in onCreateView; the old results are
     * cleared before the new list and query replace them.
     */
    public void setData(ArrayList<FastSearch> list, String query) {
        mBinding.getViewModel().clearData();
        mBinding.getViewModel().setDataList(list);
        mBinding.getViewModel().setQuery(query);
    }

    @Override
    public void onItemClick(int pos, FastSearch item) {
        if (historyListener != null){
            historyListener.addToHistory(item);
        }
        // Builds a minimal public playlist from the search hit and requires item.getExtra() to be
        // non-null; only its id is passed to the detail fragment.
        VideoPlayList model = new VideoPlayList();
        model.setName(item.getLabel());
        model.setId(item.getId());
        model.setImageUrl(item.getImagePath());
        model.setPublic(true);
        User user = new User();
        user.setId(item.getExtra().getUserId());
        user.setUsername(item.getExtra().getUsername());
        model.setUser(user);

        FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
        builder.setFragment(NewVideoListDetailFragment.createWithOptions(model.getId(),
                false, mBinding.getViewModel().getQuery(), ""));
        builder.setTransactionType(TransactionType.ADD);
        showFragment(builder.build());
    }

    @Override
    public void onRightOperationClick(int position, FastSearch fastSearch) {
        // The right-side action behaves exactly like tapping the row.
        onItemClick(position, fastSearch);
    }
}
