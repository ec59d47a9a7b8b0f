/*
 * Shows the video playlists of one theme in a grid and opens a playlist's detail screen when one
 * is tapped. Both factories store the theme id and name under THEME_ID and THEME_NAME. The name
 * feeds the toolbar title and the id drives the load. onCreateView must run before onViewCreated,
 * because onViewCreated uses the binding that onCreateView stores. onViewCreated attaches a
 * PlaylistGridCarousel that reports clicks back to this fragment, then starts loading by theme id.
 */
package com.sysabex.gncplay.view.fragment.videos;

import app.album.PlaylistGridCarousel;

import app.databinding.ToolbarRecyclerBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment;
import com.sysabex.gncplay.view.fragment.videos.details.NewVideoListDetailFragment;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.VideoPlaylistTheme;

import java.util.ArrayList;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

public class VideoListThemeDetailFragment extends BaseScreenFragment implements BaseRecyclerAdapter.ItemListener<VideoPlayList> {

    private ToolbarRecyclerBinding mBinding;

    /**
     * A null theme still yields a non-null, empty argument Bundle, which the string-based factory
     * relies on when it adds its keys.
     */
    public static VideoListThemeDetailFragment newInstance(VideoPlaylistTheme theme) {
        VideoListThemeDetailFragment fragment = new VideoListThemeDetailFragment();

        Bundle arguments = new Bundle();
        if (theme != null) {
            arguments.putString("THEME_ID", theme.getId());
            arguments.putString("THEME_NAME", theme.getName());
        }

        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The theme a link names ("/videoplaylist/listbytheme/<name>/<id>"): its id and name as the link carries them.
     */
    public static VideoListThemeDetailFragment newInstance(String themeId, String themeName) {
        VideoListThemeDetailFragment fragment = newInstance(null);
        fragment.getArguments().putString("THEME_ID", themeId);
        fragment.getArguments().putString("THEME_NAME", themeName);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_video_theme_detail);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // Only a null name falls back to title_empty; an empty name is shown as is.
        String title = getArguments().getString("THEME_NAME") != null ? getArguments().getString("THEME_NAME") : getString(R.string.title_empty);
        return new ToolbarOptions.Builder()
                .setTitle(title)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_themes_detail, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setMiniPlayerPadding(mBinding.recyclerView);

        // This fragment is the item listener, so playlist taps arrive in onItemClick.
        PlaylistGridCarousel viewModel = new PlaylistGridCarousel(getContext(), this);
        mBinding.setViewModel(viewModel);
        // The id is null when the fragment was built from a null theme.
        viewModel.loadPlaylistsByTheme(getArguments().getString("THEME_ID"));

        setToolbar(mBinding.toolbar);
        // Runs on each view creation, so a screen view is sent every time this fragment's view is
        // created.
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
        String screenName = getAnalyticsTitle();
        sendFirebaseScreenView(screenName);
        // Both analytics sinks receive the same screen name.
        AnalyticsManagerV1.sendScreenName(screenName, null);
    }

    @Override
    public void onItemClick(int position, VideoPlayList item) {
        // Opens the detail screen for the tapped playlist's id with an ADD transaction.
        showFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(NewVideoListDetailFragment.getInstance(item.getId()))
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    /**
     * Show-all taps are ignored on this screen.
     */
    @Override
    public void onShowAllClick(@Nullable ArrayList<VideoPlayList> items) {
    }
}
