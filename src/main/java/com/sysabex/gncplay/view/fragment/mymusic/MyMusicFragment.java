/*
 * Builds the My Music tab: a data-bound layout with a MyMusicViewModel as page state and a
 * PromoBannerViewModel as list state, an optional recently-listened tabbed pager, and a history
 * card. The pager appears only when the network is connected and the server menu marks
 * recently-listened as active; the card appears only when MenuUtilsKt reports the history item
 * active. One local BroadcastReceiver, registered in onCreateView for two actions, refreshes the
 * summary and is unregistered in both onDestroyView and onDestroy. Menu item clicks from the
 * adapter open child screens through FragmentConfig ADD transactions, except id 6, which opens an
 * HTML URL. A single ClickDebouncer filters both item clicks and history card clicks.
 */
package com.sysabex.gncplay.view.fragment.mymusic;

import app.album.MyMusicViewModel;
import app.album.PromoBannerViewModel;

import app.databinding.TabbedListBinding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.account.AccountSettingsFragment;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.ClickDebouncer;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment;
import com.sysabex.gncplay.view.fragment.mymusic.albums.AlbumsFragment;
import com.sysabex.gncplay.view.fragment.mymusic.artists.FollowedArtistFragment;
import com.sysabex.gncplay.view.fragment.mymusic.audiobooks.main.AudioBooksFragment;
import com.sysabex.gncplay.view.fragment.mymusic.episodes.EpisodePlayListsFragment;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.song.MyListSongsFragment;
import com.sysabex.gncplay.view.fragment.mymusic.mylists.video.MyListVideoFragment;
import com.sysabex.gncplay.view.fragment.mymusic.podcasts.PodcastsFragment;
import com.sysabex.gncplay.view.fragment.offline.OfflineDownloadListMainFragment;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;

import app.menu.MenuItemModel;

import com.sysabex.gncplay.view.fragment.mymusic.RecentlyListenedPagerAdapter;
import app.paging.BindingAdapters;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

import app.extensions.AppExtensionsKt;
import app.extensions.MenuUtilsKt;

public class MyMusicFragment extends BaseScreenFragment implements PromoBannerViewModel.PromoActionListener,
        BaseRecyclerAdapter.ItemListener<MenuItemModel> {

    /**
     * Created in onCreateView; the receiver, the page listener and the scroll helper all use it,
     * so they depend on the view already existing.
     */
    private TabbedListBinding mBinding;
    /**
     * Shared by the history card and onItemClick, so a click on one can cause a click on the other
     * to be dropped.
     */
    private ClickDebouncer debounceClickHelper = new ClickDebouncer();

    public static MyMusicFragment newInstance() {
        return newInstance(false);
    }

    /**
     * When the shortcut flag is true, onCreateView scrolls to the recently-listened section, but
     * only if that pager is shown.
     */
    public static MyMusicFragment newInstance(boolean isShorcut) {
        MyMusicFragment fragment = new MyMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("shortcut_param", isShorcut);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent from onCreate, so the screen view is reported once per fragment instance and not
        // again when only the view is rebuilt.
        sendAnalytics();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_music, container, false);
        // The toolbar inflates its menu and registers its receivers itself (FizyToolbar's init).

        mBinding.setPageState(new MyMusicViewModel(getContext(), this));
        mBinding.setListState(new PromoBannerViewModel(getContext(), this, 1));
        // Fills the summary right away; the receiver calls the same method again on each
        // broadcast.
        mBinding.getPageState().refreshSummary();

        mBinding.pager.clearFocus();

        // Both conditions must hold. Otherwise pendingVisibility is GONE and the pager gets no
        // adapter.
        if (FizyUtils.isNetworkConnected(getContext()) && isRecentlyListenedActive()) {
            mBinding.getPageState().pendingVisibility.set(View.VISIBLE);
            // Keeps two pages on each side of the current one alive instead of recreating them.
            mBinding.pager.setOffscreenPageLimit(2);
            mBinding.pager.setAdapter(new RecentlyListenedPagerAdapter(getContext(), getChildFragmentManager()));
            mBinding.tabLayout.setupWithViewPager(mBinding.pager);

            // The TabLayout's first child is the strip that holds the TabViews. The loop skips the
            // last tab: with 3 tabs, tabs 0 and 1 get a 16 px right margin and tab 2 gets none.
            for (int i = 0; i < mBinding.tabLayout.getTabCount() - 1; i++) {

                View tab = ((ViewGroup) mBinding.tabLayout.getChildAt(0)).getChildAt(i);

                // Child 1 of the TabView is cast to the tab's text view; if the cast fails, the
                // default font padding stays.
                try {
                    ((AppCompatTextView) ((TabLayout.TabView) tab).getChildAt(1)).setIncludeFontPadding(false);
                } catch (Exception ignore) {
                }

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                layoutParams.setMargins(0, 0, 16, 0);
                tab.requestLayout();
            }

            mBinding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Drops focus on each page change so that no view inside the pager keeps
                    // focus.
                    mBinding.pager.clearFocus();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            if (getArguments() != null) {
                if (getArguments().getBoolean("shortcut_param", false)) {
                    // Runs only when the pager branch was taken.
                    scrollToRecentlyLine();
                }
            }
        } else {
            mBinding.getPageState().pendingVisibility.set(View.GONE);
        }

        mBinding.toolbar.bindToolbarOptions(getToolbarOptions());
       // The same receiver is registered for two actions; a single unregisterReceiver call removes
       // both registrations.
       LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver,
                        new IntentFilter("update.my.music.progress"));

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter("action_finish_all_downloading"));

        // The card shows the history image, and clicking it follows the history deeplink.
        if (MenuUtilsKt.isMyMusicItemActive()) {
            mBinding.contentLayout.setVisibility(View.VISIBLE);
            BindingAdapters.bindCoverImage(mBinding.iconView, MenuUtilsKt.getHistoryImagePath());
        } else {
            mBinding.contentLayout.setVisibility(View.GONE);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setNestedScrollViewListener(mBinding.scrollView, mBinding.toolbar);
        setDither(mBinding.getRoot());
        setTopViewPadding(mBinding.toolbar, mBinding.tabContainer);

        // The helpers from BaseScreenFragment connect scroll to the toolbar, set the toolbar's top
        // padding and reserve space below the tabs for the mini player.
        setMiniPlayerPadding(mBinding.tabContainer);

        mBinding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation also needs a MainActivity host.
                if (debounceClickHelper.shouldDropClick()) return;
                // Navigation and the history analytics event both require a MainActivity host;
                // with any other host the click does nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).navigateToUrl(MenuUtilsKt.getHistoryDeeplink(), false);
                    AnalyticsManagerV1.sendTimeLineHistoryEvent("timelineHistory");
                }
            }
        });
    }

    private boolean isRecentlyListenedActive() {
        // A missing node anywhere in the menu chain, or any exception, counts as inactive and
        // hides the pager.
        try {
            return RetrofitAPI.getInstance().getMenu()
                    .getTabMenu()
                    .getMyMusic()
                    .getRecentlyListened()
                    .getIsActive();
        } catch (Exception e) {
            return false;
        }
    }

    private void scrollToRecentlyLine() {
        // Posted so that the scroll runs after layout, once emptyContainer has a real top position
        // inside the scroll content.
        mBinding.scrollView.post(new Runnable() {
            @Override
            public void run() {
                mBinding.scrollView.smoothScrollTo(0, mBinding.emptyContainer.getTop());
            }
        });
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // The profile action adds AccountSettingsFragment on the back stack and casts the host to
        // BaseActivity.
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setTitle(getString(R.string.tabmenu_myMusics))
                .setBackVisible(false)
                .addMenuItemListener(R.id.action_profile, new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        ((BaseActivity) getActivity()).showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                                .setFragment(AccountSettingsFragment.newInstance())
                                .setTransactionType(TransactionType.ADD)
                                .setAddToBackStack(true)
                                .build());
                        return true;
                    }
                });

        return builder.build();
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_my_music);
    }

    @Override
    public void navigateToUrl(String url) {
        AppExtensionsKt.openHtmlInMainActivity(getActivity(), url);
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList list) {

    }

    @Override
    public void openProfileCreateFragment() {
        directGenerateProfilePage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's offline indicator on every resume; the instanceof check alone
        // already rules out a null activity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.getViewModel().offlineVisibility.set(View.GONE);
        }
    }

    /**
     * Either registered action triggers the same summary refresh; the field is assigned at
     * construction, before onCreateView registers it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mBinding.getPageState().refreshSummary();
        }
    };

    @Override
    public void onDestroy() {
        // Repeats the cleanup of onDestroyView, so the unregister and the release calls can run
        // twice for the same objects.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        if (mBinding != null) {
            if (mBinding.getListState() != null) {
                mBinding.getListState().unregister();
            }

            if (mBinding.getPageState() != null) {
                mBinding.getPageState().release();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        if (mBinding != null) {
            if (mBinding.getListState() != null) {
                mBinding.getListState().unregister();
            }

            if (mBinding.getPageState() != null) {
                mBinding.getPageState().release();
            }
        }
    }

    @Override
    public void arrangeOfflineViewVisibility() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getViewModel().offlineVisibility.set(View.GONE);
        }
    }

    @Override
    public void sendAnalytics() {
        String analyticsTitle = getAnalyticsTitle();
        sendFirebaseScreenView(analyticsTitle);
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null);
    }

    @Override
    public void onItemClick(int position, MenuItemModel menuItemModel) {
        // The debouncer is checked before the null and attachment checks. Ids 1–5 and 7–9 add a
        // screen, 6 opens the item's HTML URL, and any other id does nothing.
        if (debounceClickHelper.shouldDropClick()) return;
        if (menuItemModel == null || !isAdded() || isDetached()) return;

        // Every screen is added on top rather than replacing this one.
        FragmentConfig.FragmentTransactionBuilder builder = new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setTransactionType(TransactionType.ADD);
        switch (menuItemModel.getId()) {
            case 1:
                MyListSongsFragment fragmentSongs = MyListSongsFragment.newInstance();
                builder.setFragment(fragmentSongs);
                showFragment(builder.build());
                break;
            case 2:
                MyListVideoFragment fragmentVideos = MyListVideoFragment.newInstance();
                builder.setFragment(fragmentVideos);
                showFragment(builder.build());
                break;
            case 3:
                OfflineDownloadListMainFragment fragmentDownloads = OfflineDownloadListMainFragment.newInstance(0);
                builder.setFragment(fragmentDownloads);
                showFragment(builder.build());
                break;
            case 4:
                Fragment fragment = AlbumsFragment.newInstance();
                builder.setFragment(fragment);
                showFragment(builder.build());
                break;
            case 5:
                builder.setFragment(new FollowedArtistFragment());
                showFragment(builder.build());
                break;
            case 7:
                builder.setFragment(new PodcastsFragment());
                showFragment(builder.build());
                break;
            case 8:
                builder.setFragment(new EpisodePlayListsFragment());
                showFragment(builder.build());
                break;
            case 9:
                builder.setFragment(AudioBooksFragment.newInstance());
                showFragment(builder.build());
                break;
            case 6:
                navigateToUrl(menuItemModel.getItem().getHtmlUrl());
                break;
        }
    }

}
