package com.sysabex.gncplay.view.fragment.videos;


import com.sysabex.gncplay.util.FizyUtils;
import androidx.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import com.sysabex.gncplay.databinding.VideoListBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.viewModel.MyMusicTabsViewModel;
import com.sysabex.gncplay.viewModel.VideoListHandlers;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.menu.MenuBaseDetail;
import com.sysabex.model.menu.VideosNewReleases;

/**
 * Videos screen. It hosts editor's choice, monthly clips, optional TV channels, up to three
 * new-release lists and theme lists, each placed in a fixed container of the binding.
 */
public class VideoListFragment extends BaseFragment implements MyMusicTabsViewModel.MyMusicTabsListener {

    //region Variables
    private VideoListBinding mBinding;
    //endregion

    //region Static
    public static VideoListFragment newInstance() {
        VideoListFragment fragment = new VideoListFragment();
        return fragment;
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

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_list, container, false);
        mBinding.a(new VideoListHandlers());

        MyMusicTabsViewModel tabsViewModel = new MyMusicTabsViewModel(getContext(), this, 3);
        mBinding.a(tabsViewModel);

        // Children are added only on first creation. After a restore the child fragment manager
        // recreates them itself, so adding them again would duplicate them.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Editor's choice
            EditorChoiceVideosFragment editorChoiceFragment = EditorChoiceVideosFragment.newInstance();
            fragmentTransaction.replace(mBinding.a.getId(), editorChoiceFragment, editorChoiceFragment.getClass().getName());

            // globalLimit goes only to the monthly clips list. The other sections pass their own
            // literal second argument (10, or 5 for themes), and every section gets the same
            // column count.
            int globalLimit = 4;
            int columnCount = 2;

            // Monthly Clips Fragment
            VideoClipsMonthlyFragment videoClipsMonthlyFragment = VideoClipsMonthlyFragment.newInstance(columnCount, globalLimit);
            fragmentTransaction.add(mBinding.f.getId(),videoClipsMonthlyFragment,videoClipsMonthlyFragment.getClass().getName());

            // Menu
            MenuBaseDetail menuDetails = RetrofitAPI.getInstance().getMenu().b().b().c();
            // Null menu details or a false i() flag leave the TV channels container empty.
            if (menuDetails != null && menuDetails.i()) {
                // TvPlus
                TVPlusChannelsFragment tvPlusFragment = TVPlusChannelsFragment.Companion.a(columnCount, 10);
                fragmentTransaction.add(mBinding.e.getId(),tvPlusFragment,tvPlusFragment.getClass().getName());
            }

            // New releases
            VideosNewReleases newReleases = RetrofitAPI.getInstance().getMenu().b().b().b();
            // Each release list is added only when its entry is non-null and its i() flag holds.
            // All three share the single hasMore value read from d().
            if (newReleases != null) {
                boolean hasMore = newReleases.d();
                if(newReleases.a() != null && newReleases.a().i()){
                    NewRelasedVideosFragment turkishNewVideosFragment = NewRelasedVideosFragment.newInstance(columnCount,10,newReleases.a().h(),hasMore);
                    fragmentTransaction.add(mBinding.d.getId(),turkishNewVideosFragment,turkishNewVideosFragment.getClass().getName());
                }

                if(newReleases.b() != null && newReleases.b().i()){
                    NewRelasedVideosFragment foreignNewVideosFragment = NewRelasedVideosFragment.newInstance(columnCount,10,newReleases.b().h(),hasMore);
                    fragmentTransaction.add(mBinding.b.getId(),foreignNewVideosFragment,foreignNewVideosFragment.getClass().getName());
                }

                if(newReleases.c() != null && newReleases.c().i()){
                    NewRelasedVideosFragment videoListTwentyRealeased = NewRelasedVideosFragment.newInstance(columnCount,10,newReleases.c().h(), hasMore);
                    fragmentTransaction.add(mBinding.c.getId(),videoListTwentyRealeased,videoListTwentyRealeased.getClass().getName());
                }
            }

            // Video Lists Theme Fragment
            VideoListsThemeFragment videoListsThemeFragment = VideoListsThemeFragment.newInstance(columnCount,5);
            fragmentTransaction.add(mBinding.g.getId(),videoListsThemeFragment,videoListsThemeFragment.getClass().getName());

            // isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), so older versions always
            // commit. Newer ones drop the transaction rather than commit into a destroyed
            // activity.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                !getActivity().isDestroyed()) {
                fragmentTransaction.commit();
            }
        }

        // Runs on every view creation, including after a restore, so each one counts as a screen
        // view.
        sendAnalytics();
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Guards against a view that was never created or a binding with nothing set.
        if (mBinding != null && mBinding.a() != null) {
            mBinding.a().a();
        }

        super.onDestroy();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return new ToolbarOptions.Builder().a(getString(R.string.nav_videos)).b(false).c(false).d(false).b();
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
        mActivity.a(getToolbarOptions());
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
