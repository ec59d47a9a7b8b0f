/*
 * Runs the search screen: a SearchView in the toolbar drives SearchMainViewModel, and results are
 * split across up to seven child fragments, one per section. onCreateView takes the section order
 * from the menu configuration or a built-in default, arranges the section containers in that
 * order, and adds the child fragments on first creation or looks them up by tag after a restore.
 * Query text changes call search on the view model, and the results return through
 * searchResponseReturned and onYoutubeSearchResult, which give each section its own list. A second
 * view model, SearchViewModel, is created in onViewCreated and disposed in onDestroyView.
 * onCreateOptionsMenu reads mBinding, so it depends on the view having already been created.
 */
package com.sysabex.gncplay.view.fragment.search;


import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.ResourceProviderImpl;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import com.sysabex.gncplay.common.ViewUtils;
import com.sysabex.gncplay.databinding.FragmentSearchMainBinding;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.util.AppUtils;
import com.sysabex.gncplay.util.SearchConfig;
import com.sysabex.gncplay.view.activity.base.ToolbarActivity;
import com.sysabex.gncplay.view.fragment.base.BaseFizyFragment;
import com.sysabex.gncplay.viewModel.SearchMainViewModel;
import com.sysabex.gncplay.viewModel.SearchViewModel;
import com.sysabex.gncplay.youtube.data.YoutubeCache;
import com.sysabex.gncplay.youtube.data.YoutubeItem;
import com.sysabex.gncplay.youtube.view.SearchYoutubeFragment;
import com.sysabex.model.FastSearch;
import com.sysabex.model.FastSearchAutoComplete;
import com.sysabex.model.SearchType;
import com.sysabex.model.api.RetrofitAPI;

import java.util.LinkedHashSet;
import java.util.List;

public class SearchMainFragment extends BaseFizyFragment implements SearchMainViewModel.SearchMainCallback,
        SearchAlbumsFragment.HistoryListener, SearchViewModel.SearchResultListener {

    private FragmentSearchMainBinding mBinding;
    /**
     * Assigned in onCreateOptionsMenu, so it stays null until the options menu has been built.
     * reSearch uses it without a null check.
     */
    private SearchView searchView;

    /**
     * Each section field stays null when its key is absent from the order, or, for YouTube, when
     * the app flags disable it. Every result method checks for null before using a section.
     */
    private SearchArtistFragment searchArtistFragment;
    private SearchSongsFragment searchSongsFragment;
    private SearchVideoFragment searchVideoFragment;
    private SearchAlbumsFragment searchAlbumFragment;
    private SearchVideoListFragment searchVideoListFragment;
    private SearchListsFragment searchListFragment;
    private SearchYoutubeFragment searchYoutubeFragment;

    /**
     * Passes false so the query is placed in the box without being submitted.
     */
    @Override
    public void reSearch(String query) {
        searchView.setQuery(query, false);
    }

    /**
     * Search history is saved through the view model first, whether or not the fragment is
     * attached. The analytics events are sent only when a context and the SearchView both exist,
     * and a YouTube result sends one extra event.
     */
    @Override
    public void addToHistory(boolean isYoutubeResult, @Nullable FastSearch searchItem) {
        mBinding.getViewModel().saveSearchHistory();

        if(getContext() != null) {
            FizyUtils.hideKeyboard(searchView);
            if (searchView != null) {
                String query = searchView.getQuery().toString();
                AnalyticsManagerV1.sendSearchEvent(SearchType.DIRECT_SEARCH, query, searchItem);

                if (isYoutubeResult) {
                    FizyAnalyticsHelper.sendYoutubeSearch(query);
                }
            }
        }
    }

    /**
     * Fallback order used when the menu gives none. LinkedHashSet keeps insertion order, and that
     * order decides both the layout order and which section children are created.
     */
    private LinkedHashSet<String> getDefaultOrder() {
        LinkedHashSet<String> orderList = new LinkedHashSet<>();
        orderList.add("videos");
        orderList.add("songs");
        orderList.add("artists");
        orderList.add("albums");
        orderList.add("videolists");
        orderList.add("lists");
        orderList.add("youtube");
        return orderList;
    }


    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_search);
    }

    /**
     * Turning the configured list into a LinkedHashSet collapses duplicates while keeping each
     * key's first position. For example, songs, videos, songs becomes songs, videos. A null or
     * empty list, or any exception while walking the menu chain, returns the default order
     * instead.
     */
    public LinkedHashSet<String> getOrder() {
        try {
            List<String> order = RetrofitAPI
                    .getInstance().getMenu().getTabMenu().getSearch().getSectionOrder();
            if (order != null && order.size() > 0) {
                return new LinkedHashSet<>(order);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getDefaultOrder();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // Registers the search item with a listener that returns false, so the click is not
        // consumed and normal menu handling continues.
        ToolbarOptions.ToolbarOptionsBuilder builder = new ToolbarOptions.Builder();
        builder.addMenuItem(R.id.action_main_search, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });
        return builder.build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not run, and the SearchView would never be
        // set up.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ((ToolbarActivity) getActivity()).updateToolbar(getToolbarOptions());

        final MenuItem searcMenuItem = menu.findItem(R.id.action_main_search);
        searchView = (SearchView) searcMenuItem.getActionView();
        searchView.setBackgroundColor(Color.BLACK);

        // The close button starts hidden. The text listener shows it for any non-empty text.
        final View closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setVisibility(View.GONE);
        // Read each time the menu is created and captured by the text listener below.
        final String searchType = SearchConfig.Companion.getInstance().getSearchType();

        // The maximum width lets the field stretch across the toolbar, and the edit frame's left
        // margin is cleared to match.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        View viewSearchEditFrame = searchView.findViewById(R.id.search_edit_frame);
        if (viewSearchEditFrame != null) {
            ViewGroup.LayoutParams params = viewSearchEditFrame.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).leftMargin = 0;
            }
        }
        // Magnifying glass icon
        final ImageView searchMagIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        // The magnifier is hidden and its image cleared. Its padding and left margin are still
        // set, so it lines up if it is shown again.
        if (searchMagIcon != null) {
            searchMagIcon.setVisibility(View.GONE);
            searchMagIcon.setImageResource(0);
            searchMagIcon.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.toolbar_icon_padding),
                    0, getResources().getDimensionPixelOffset(R.dimen.toolbar_icon_padding));
            ViewGroup.LayoutParams params = searchMagIcon.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams)
                ((LinearLayout.LayoutParams) params).leftMargin = getResources().getDimensionPixelOffset(R.dimen.space_small);
        }

        searchView.b();
        // Keeps the field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getContext().getResources().getString(R.string.search_hint));

        searchView.setOnQueryTextListener(new SearchQueryTextListener() {
            @Override
            public void onQueryChanged(@NonNull String newText) {
                // Empty text clears and hides the results. Otherwise a search runs only when the
                // text is longer than searchLength, which is 2 by default and 0 for the elastic
                // type. Example: "ab" gives 2 > 2, false, so results are cleared; "abc" searches.
                // With elastic, "a" gives 1 > 0 and searches. The close button is shown even when
                // the text is too short to search.
                if (TextUtils.isEmpty(newText)) {
                    closeButton.setVisibility(View.GONE);
                    mBinding.getViewModel().clearResults();
                    mBinding.getViewModel().showResults(false);
                } else {
                    int searchLength = 2;

                    // Allow single character search for elastic
                    if (searchType.equals("elastic")) {
                        searchLength = 0;
                    }

                    if (newText.length() > searchLength) {
                        mBinding.getViewModel().search(newText);
                    } else {
                        mBinding.getViewModel().clearResults();
                        mBinding.getViewModel().showResults(false);
                    }
                    closeButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // The view model is notified before its stored query is read back into the box, so the
        // text is restored when the menu is rebuilt.
        mBinding.getViewModel().onSearchViewReady();
        String initialQuery = mBinding.getViewModel().getQuery();
        searchView.setQuery(initialQuery, false);

        // The keyboard is hidden only while ViewUtils reports this fragment as visible.
        if (ViewUtils.isFragmentVisible(this)) {
            FizyUtils.hideKeyboard(searchView);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_main, container, false);
        mBinding.setViewModel(new SearchMainViewModel(getContext(), this));


        // Order the fields
        LinkedHashSet<String> order = this.getOrder();
        // The same order is used below to decide which section children to add, so the layout and
        // the children stay in step. The YouTube child is the exception: it is added according to
        // AppUtils flags, and orderLayout has no "youtube" case.
        this.orderLayout(order);

        mBinding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrollY exactly equals the content height minus the viewport
                // height, that is, at the very bottom. Example: with content 3000 px tall and a
                // 1200 px viewport, it fires at 1800. More YouTube results load only while that
                // child is attached.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (null != searchYoutubeFragment
                            && searchYoutubeFragment.isAdded()
                            && !searchYoutubeFragment.isDetached()) {
                        mBinding.getViewModel().loadMoreYoutube();
                    }
                }
            }
        });

        // Child fragments are created and the section fields assigned only on first creation.
        // After a restore the fields are looked up from the restored child fragments by tag.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getChildFragmentManager().b();

            // Each section child is created only if its key is in the order. It is kept in its
            // field and tagged with its class name so that the restore branch can find it again by
            // tag.
            if (order.contains("artists")) {
                searchArtistFragment = SearchArtistFragment.newInstance(2, 4, this, null);
                transaction.r(mBinding.artistsLayout.getId(), searchArtistFragment, searchArtistFragment.getClass().getName());
            }

            if (order.contains("songs")) {
                searchSongsFragment = SearchSongsFragment.newInstance(2, 4, this, null);
                transaction.c(mBinding.songsLayout.getId(), searchSongsFragment, searchSongsFragment.getClass().getName());
            }

            if (order.contains("videos")) {
                searchVideoFragment = SearchVideoFragment.newInstance(2, 4, this, null);
                transaction.c(mBinding.videosLayout.getId(), searchVideoFragment, searchVideoFragment.getClass().getName());
            }

            if (order.contains("albums")) {
                searchAlbumFragment = SearchAlbumsFragment.newInstance(2, 4, this, null);
                transaction.c(mBinding.albumsLayout.getId(), searchAlbumFragment, searchAlbumFragment.getClass().getName());
            }

            if (order.contains("lists")) {
                searchListFragment = SearchListsFragment.newInstance(2, 4, this, null);
                transaction.c(mBinding.listsLayout.getId(), searchListFragment, searchListFragment.getClass().getName());
            }

            // The YouTube child depends on the enabled and blocked flags rather than on the order
            // list.
            if (AppUtils.isYoutubeSearchEnabled() && !AppUtils.isYoutubeSearchBlocked()) {
                searchYoutubeFragment = SearchYoutubeFragment.newInstance(2, 4, this, null);
                transaction.c(mBinding.youtubeLayout.getId(), searchYoutubeFragment, searchYoutubeFragment.getClass().getName());
            }

            if (order.contains("videolists")) {
                searchVideoListFragment = SearchVideoListFragment.newInstance(2, 4, this, null);
                transaction.r(mBinding.videoListsLayout.getId(), searchVideoListFragment, searchVideoListFragment.getClass().getName());
            }

            // The final transaction call runs only when the activity is not destroyed. isDestroyed
            // exists only from API 17, so the version check comes first and short-circuits on
            // older devices.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !getActivity().isDestroyed()) {
                transaction.i();
            }
        } else {
            // Children absent from the restored state come back as null, and the result methods
            // treat that the same as a section that was never added.
            searchArtistFragment = (SearchArtistFragment) getChildFragmentManager().findFragmentByTag(SearchArtistFragment.class.getName());
            searchSongsFragment = (SearchSongsFragment) getChildFragmentManager().findFragmentByTag(SearchSongsFragment.class.getName());
            searchVideoFragment = (SearchVideoFragment) getChildFragmentManager().findFragmentByTag(SearchVideoFragment.class.getName());
            searchAlbumFragment = (SearchAlbumsFragment) getChildFragmentManager().findFragmentByTag(SearchAlbumsFragment.class.getName());
            searchListFragment = (SearchListsFragment) getChildFragmentManager().findFragmentByTag(SearchListsFragment.class.getName());
            searchYoutubeFragment = (SearchYoutubeFragment) getChildFragmentManager().findFragmentByTag(SearchYoutubeFragment.class.getName());
            searchVideoListFragment = (SearchVideoListFragment) getChildFragmentManager().findFragmentByTag(SearchVideoListFragment.class.getName());
        }

        sendAnalytics();
        // Results start hidden until a query long enough to search arrives.
        mBinding.getViewModel().showResults(false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // SearchViewModel is disposed and cleared in onDestroyView, before this runs.
        FizyUtils.hideKeyboard(searchView);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Disposes the SearchViewModel made in onViewCreated and clears it from the binding. A
        // fresh one is created each time the view is recreated, and the null checks cover a view
        // that was never bound.
        if (mBinding != null && mBinding.getSearchViewModel() != null) {
            mBinding.getSearchViewModel().dispose();
            mBinding.setSearchViewModel(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fragment is passed to the SearchViewModel as its result listener.
        SearchViewModel searchViewModel = new SearchViewModel(getContext(), this, 5);
        mBinding.setSearchViewModel(searchViewModel);

    }

    @Override
    public void onYoutubeSearchResult(final List<YoutubeItem> youtubeItemList, final String searchText) {
        // The list is handed to the YouTube section even when it is null. Only a non-null list
        // schedules the scroll, 50 ms later.
        if (searchYoutubeFragment != null) {
            searchYoutubeFragment.setData(youtubeItemList, searchText);

            if (youtubeItemList != null) {
                // scroll down to reveal more items
                mBinding.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.scrollView.M(0, 2000);
                    }
                }, 50);
            }
        }
    }

    /**
     * Clears resultsLayout first, because re-adding a view that still has a parent would throw. It
     * then appends each known section's container in order and finishes with the footer. Unknown
     * keys, including "youtube", are skipped. Example: songs, videos gives songs, videos, footer.
     * Nothing happens before mBinding is set.
     */
    public void orderLayout(LinkedHashSet<String> order) {
        if (mBinding != null) {
            mBinding.resultsLayout.removeAllViewsInLayout();
            for (String item : order) {
                switch (item) {
                    case "videos":
                        mBinding.resultsLayout.addView(mBinding.videosLayout);
                        break;
                    case "songs":
                        mBinding.resultsLayout.addView(mBinding.songsLayout);
                        break;
                    case "artists":
                        mBinding.resultsLayout.addView(mBinding.artistsLayout);
                        break;
                    case "albums":
                        mBinding.resultsLayout.addView(mBinding.albumsLayout);
                        break;
                    case "videolists":
                        mBinding.resultsLayout.addView(mBinding.videoListsLayout);
                        break;
                    case "lists":
                        mBinding.resultsLayout.addView(mBinding.listsLayout);
                        break;
                    default:
                        break;
                }
            }
            mBinding.resultsLayout.addView(mBinding.footerLayout);
        }
    }

    @Override
    public void searchResponseReturned(FastSearchAutoComplete fastSearchAutoComplete, final String searchText) {
        // Each existing section receives its own list from the response, along with the search
        // text.
        if (searchAlbumFragment != null) {
            searchAlbumFragment.setData(fastSearchAutoComplete.getAlbums(), searchText);
        }
        if (searchArtistFragment != null) {
            searchArtistFragment.setData(fastSearchAutoComplete.getArtists(), searchText);
        }
        if (searchSongsFragment != null) {
            searchSongsFragment.setData(fastSearchAutoComplete.getSongs(), searchText);
        }

        if (searchListFragment != null) {
            searchListFragment.setData(fastSearchAutoComplete.getLists(), searchText);
        }

        if (searchVideoListFragment != null) {
            searchVideoListFragment.setData(fastSearchAutoComplete.getVideolists(), searchText);
        }

        if (searchVideoFragment != null) {
            searchVideoFragment.setData(fastSearchAutoComplete.getVideos(), searchText);
        }

        if (null != searchYoutubeFragment) {
            // use cached youtube results if there are any
            List<YoutubeItem> cacheItems = YoutubeCache.getInstance().getCachedItems(searchText);
            if (cacheItems != null) {
                searchYoutubeFragment.setData(cacheItems, searchText);
            } else {
                mBinding.getViewModel().youtubeVisibility.set(View.GONE);
            }
        }
    }

    @Override
    public void sendAnalytics() {
        // The same title from getAnalyticsTitle is used for both page views.
        String screenName = this.getAnalyticsTitle();
        // Send page view for firebase
        this.sendFirebaseScreenView(screenName);
        // Send page view to our analytics

        FizyAnalyticsHelper.showPage(screenName, null);
    }

    @Override
    public void openProfilCreatePage() {

    }
}
