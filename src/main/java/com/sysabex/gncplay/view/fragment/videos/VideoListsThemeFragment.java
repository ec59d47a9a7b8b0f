/*
 * Lists video playlist themes; in mode 1 the screen also gets a toolbar title, mini player padding
 * and screen-view analytics. The binding carries a PlaylistThemeCarousel view state built with the
 * item-limit argument. onViewCreated either fills it from themes passed in the arguments or asks
 * it to load them. Tapping a theme opens its detail screen, and show-all opens a new instance of
 * this fragment in mode 1 with no limit. The view state is released when the view is created again
 * and when the fragment is destroyed.
 */
package com.sysabex.gncplay.view.fragment.videos;

import app.album.PlaylistThemeCarousel;

import app.databinding.ListScreenBinding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.model.VideoPlaylistTheme;

import java.util.ArrayList;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

public class VideoListsThemeFragment extends ShortLongModeFragment implements BaseRecyclerAdapter.ItemListener<VideoPlaylistTheme> {

    /**
     * Kept across view recreation, which lets onCreateView release the previous view state before
     * replacing it.
     */
    ListScreenBinding mBinding;

    public static VideoListsThemeFragment newInstance(@FragmentMode int mode,
                                                      int itemLimit) {
        // Null items make onViewCreated load the themes instead of showing given ones.
        return newInstance(mode, itemLimit, null);
    }

    private static VideoListsThemeFragment newInstance(int mode,
                                                       int itemLimit,
                                                       ArrayList<VideoPlaylistTheme> items) {
        VideoListsThemeFragment fragment = new VideoListsThemeFragment();

        Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        // A null list is stored too and reads back as null.
        args.putParcelableArrayList("arg.data", items);
        args.putInt("arg.item.limit", itemLimit);
        fragment.setArguments(args);

        return fragment;
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_all_video_themes);
    }


    @Override
    public ToolbarOptions getToolbarOptions() {
        String title =  "";
        // In mode 1 the title is the THEME_NAME argument, or title_video_video_theme when that is
        // missing or empty; every other mode uses title_empty.
        if( getArguments().getInt("arg.mode") == 1){
            title = getArguments().getString("THEME_NAME");

            if(TextUtils.isEmpty(title))
                title = getString(R.string.title_video_video_theme);
        }
        else  title = getString(R.string.title_empty);

        return new ToolbarOptions.Builder()
                .setTitle(title)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this release, the carousel of an earlier view of the same fragment instance
        // would be dropped unreleased.
        if (mBinding != null && mBinding.getViewState() != null) mBinding.getViewState().release();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_themes, container, false);
        // The public factory passes the caller's limit; show-all passes NO_LIMIT.
        mBinding.setViewState(new PlaylistThemeCarousel(getContext(), this, getArguments().getInt("arg.item.limit")));
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.setListData(getFragmentModeVM());

        ArrayList<VideoPlaylistTheme> themes = getArguments().getParcelableArrayList("arg.data");
        // Given themes are shown without calling loadThemes; for example, show-all hands this
        // screen's items to the new one, so it starts from them.
        if (themes != null) {
            mBinding.getViewState().setThemes(themes);
        }
        else {
            mBinding.getViewState().loadThemes();

        }

        if(getArguments().getInt("arg.mode") == 1)
            setMiniPlayerPadding(mBinding.recyclerView);

        setToolbar(mBinding.toolbar);
        sendAnalytics();
    }

    @Override
    public void onDestroy() {
        // Both checks are needed because onDestroy can run without a view ever having been
        // created, leaving mBinding null.
        PlaylistThemeCarousel viewModel = mBinding != null ? mBinding.getViewState() : null;

        if (mBinding != null && viewModel != null) {
            viewModel.release();
            mBinding.recyclerView.clearOnScrollListeners();
        }

        super.onDestroy();
    }

    @Override
    public void sendAnalytics() {
        // Only mode 1 reports a screen view; other modes send none.
        if(getArguments().getInt("arg.mode") == 1)    {
            String screenName = getAnalyticsTitle();
            sendFirebaseScreenView(screenName);
            AnalyticsManagerV1.sendScreenName(screenName, null);
        }
    }

    @Override
    public void onItemClick(int position, VideoPlaylistTheme item) {
        // The tapped theme's id and name become the detail screen's arguments.
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(VideoListThemeDetailFragment.newInstance(item))
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<VideoPlaylistTheme> items) {
        // Opens mode 1 with no item limit and the same items. Null items make the new screen load
        // themes itself.
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(VideoListsThemeFragment.newInstance(1, BaseRecyclerAdapter.NO_LIMIT, items))
                .setTransactionType(TransactionType.ADD)
                .build());
    }
}
