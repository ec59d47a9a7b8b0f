/*
 * Builds the videos tab screen: onCreateView inflates the layout, creates a fresh tabs view model,
 * and on a first creation fills the layout's frame containers with child fragments in a single
 * transaction. The TV channel section and each newly released list are added only when the menu
 * held by RetrofitAPI carries an active entry for them. When the fragment is recreated from saved
 * state, no transaction runs. Analytics are sent on every view creation, the toolbar is refreshed
 * once the activity is created, and the view model is released in onDestroy. Accordion navigation
 * requests from the view model are forwarded to showFragment.
 */
package com.sysabex.gncplay.view.fragment.videos;


import com.sysabex.gncplay.util.FizyUtils;
import androidx.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import app.databinding.HomeFragmentBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.viewModel.MyMusicTabsViewModel;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.gncplay.base.menu.data.MenuBaseDetail;
import com.sysabex.gncplay.base.menu.data.VideosNewReleases;

public class VideoListFragment extends BaseFragment implements MyMusicTabsViewModel.MyMusicTabsListener {

    //region Variables
    private HomeFragmentBinding mBinding;
    /**
     * Rebuilt on every onCreateView, so each creation must release the previous instance first;
     * also released in onDestroy.
     */
    private MyMusicTabsViewModel tabsViewModel;
    //endregion

    //region Static
    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }
    //endregion

    //region Fragment Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the root is returned from this method and the framework
        // attaches it to the container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_list, container, false);
        // A view recreated while the fragment instance survives would otherwise leave the earlier
        // view model running beside the new one.
        if (tabsViewModel != null) {
            tabsViewModel.release();
        }
        tabsViewModel = new MyMusicTabsViewModel(getContext(), this, 3);

        // Only on a fresh creation; after a restore the child fragment manager recreates the
        // children itself, and adding them again would place duplicates in the same containers.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Editor's choice
            EditorChoiceVideosFragment editorChoiceFragment = EditorChoiceVideosFragment.newInstance();
            // Only this first section uses replace, which removes whatever fragment already sits
            // in frameLayout1; every later section is added to its own container.
            fragmentTransaction.replace(mBinding.frameLayout1.getId(), editorChoiceFragment, editorChoiceFragment.getClass().getName());

            // globalLimit is passed only to the monthly clips section; columnCount of 2 is shared
            // by every grid section below.
            int globalLimit = 4;
            int columnCount = 2;

            // Monthly Clips Fragment
            VideoClipsMonthlyFragment videoClipsMonthlyFragment = VideoClipsMonthlyFragment.newInstance(columnCount, globalLimit);
            fragmentTransaction.add(mBinding.frameLayout6.getId(),videoClipsMonthlyFragment,videoClipsMonthlyFragment.getClass().getName());

            // Menu
            MenuBaseDetail menuDetails = RetrofitAPI.getInstance().getMenu().getTabMenu().getVideos().getTvChannels();
            // The TV channel section is skipped when the menu has no entry for it or the entry is
            // inactive, leaving frameLayout5 empty.
            if (menuDetails != null && menuDetails.getIsActive()) {
                // TvPlus
                TVPlusChannelsFragment tvPlusFragment = TVPlusChannelsFragment.Companion.newInstance(columnCount, 10);
                fragmentTransaction.add(mBinding.frameLayout5.getId(),tvPlusFragment,tvPlusFragment.getClass().getName());
            }

            // New releases
            VideosNewReleases newReleases = RetrofitAPI.getInstance().getMenu().getTabMenu().getVideos().getNewlyReleases();
            // When the menu has no newly released group at all, none of the three release
            // containers gets a fragment.
            if (newReleases != null) {
                // Computed once for the whole group and passed unchanged to each of the three
                // release lists.
                boolean hasMore = newReleases.hasMultipleActiveItems();
                // Each active release list gets its own container and is told which list to load
                // through its menu key: local goes to frameLayout4, foreign to frameLayout2 and
                // global to frameLayout3.
                if(newReleases.getNewlyReleasesLocal() != null && newReleases.getNewlyReleasesLocal().getIsActive()){
                    NewRelasedVideosFragment turkishNewVideosFragment = NewRelasedVideosFragment.newInstance(columnCount,10,newReleases.getNewlyReleasesLocal().getMenuKey(),hasMore);
                    fragmentTransaction.add(mBinding.frameLayout4.getId(),turkishNewVideosFragment,turkishNewVideosFragment.getClass().getName());
                }

                if(newReleases.getNewlyReleasesForeign() != null && newReleases.getNewlyReleasesForeign().getIsActive()){
                    NewRelasedVideosFragment foreignNewVideosFragment = NewRelasedVideosFragment.newInstance(columnCount,10,newReleases.getNewlyReleasesForeign().getMenuKey(),hasMore);
                    fragmentTransaction.add(mBinding.frameLayout2.getId(),foreignNewVideosFragment,foreignNewVideosFragment.getClass().getName());
                }

                if(newReleases.getNewlyReleasesGlobal() != null && newReleases.getNewlyReleasesGlobal().getIsActive()){
                    NewRelasedVideosFragment videoListTwentyRealeased = NewRelasedVideosFragment.newInstance(columnCount,10,newReleases.getNewlyReleasesGlobal().getMenuKey(), hasMore);
                    fragmentTransaction.add(mBinding.frameLayout3.getId(),videoListTwentyRealeased,videoListTwentyRealeased.getClass().getName());
                }
            }

            // Video Lists Theme Fragment
            VideoListsThemeFragment videoListsThemeFragment = VideoListsThemeFragment.newInstance(columnCount,5);
            fragmentTransaction.add(mBinding.frameLayout7.getId(),videoListsThemeFragment,videoListsThemeFragment.getClass().getName());

            // Activity.isDestroyed exists only from API 17, so older devices always commit; newer
            // ones skip the commit when the activity is already destroyed.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                !getActivity().isDestroyed()) {
                fragmentTransaction.commit();
            }
        }

        // Runs on each view creation, so returning to this screen from the back stack reports the
        // page again.
        sendAnalytics();
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onCreateView ever ran.
        if (tabsViewModel != null) {
            tabsViewModel.release();
        }

        super.onDestroy();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // The toolbar shows only the videos title, with back, search and menu hidden.
        return new ToolbarOptions.Builder().setTitle(getString(R.string.nav_videos)).setBackVisible(false).setSearchVisible(false).setMenuVisible(false).build();
    }
    //endregion

    //region Analytics
    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_videos);
    }

    @Override
    public void sendAnalytics() {
        String title = getAnalyticsTitle();
        sendFirebaseScreenView(title);
        FizyAnalyticsHelper.showPage(title, null);
    }
    //endregion

    //region Lifecycle Methods
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView so the hosting activity is available when the
        // toolbar is refreshed.
        mActivity.refreshToolbar(getToolbarOptions());
    }
    //endregion

    //region Tabs View Model
    @Override
    public void openFragmentFromAccordion(FragmentConfig transition) {
        showFragment(transition);
    }

    @Override
    public void openProfilCreatePage() {
    }
    //endregion
}
