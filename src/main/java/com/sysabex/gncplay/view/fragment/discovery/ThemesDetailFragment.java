/*
 * Shows the playlists of one playlist theme, whose id and name travel in the arguments set by
 * newInstance. onViewCreated builds a ThemeDetailAdapter, asks it to load playlists for the stored
 * theme id, sets the toolbar and sends screen analytics. The theme name is used three times: as
 * the toolbar title, as an analytics bundle when it is non-empty, and as an argument to the
 * NewSongListDetailFragment opened when a playlist is tapped.
 */
package com.sysabex.gncplay.view.fragment.discovery;

import com.sysabex.gncplay.transition.TransactionType;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.analytics.events.extensions.AnalyticsEventExtensionsKt;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.ThemeDetailAdapter;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment;
import com.sysabex.model.Playlist;
import com.sysabex.model.PlaylistTheme;

import com.sysabex.gncplay.databinding.FragmentThemesDetailBinding;

import java.util.ArrayList;


/**
 * Themes listesinin detayı
 */
public class ThemesDetailFragment extends BaseFragment implements BaseRecyclerAdapter.ItemListener<Playlist> {
    private FragmentThemesDetailBinding mBinding;

    /**
     * A null theme still gets an empty arguments bundle, so later getArguments() calls are not
     * null; the id then reads as 0 and the name as null, or as the default given to getString.
     */
    public static ThemesDetailFragment newInstance(PlaylistTheme theme) {
        ThemesDetailFragment fragment = new ThemesDetailFragment();
        Bundle args = new Bundle();

        // Put theme to fragment arguments
        if (theme != null) {
            args.putLong("THEME_ID", theme.getId());
            args.putString("THEME_NAME", theme.getName());
        }

        fragment.setArguments(args);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_theme_detail);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // Themes detail name set
        String themeName = getArguments().getString("THEME_NAME") != null
                ? getArguments().getString("THEME_NAME")
                : getString(R.string.title_empty);

        // themeName above falls back to the empty-title string when no name was stored, for
        // example when newInstance received a null theme.
        return new ToolbarOptions.Builder()
                .setTitle(themeName)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_themes_detail, container, false);
        // Only the layout is inflated here; the adapter is created in onViewCreated.
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMiniPlayerPadding(mBinding.recyclerView);

        // Create and set the adapter for recyclerview
        ThemeDetailAdapter mAdapter = new ThemeDetailAdapter(getContext(), this);
        // The adapter is reachable afterwards only through the binding, and this local is used
        // just for the load call below.
        mBinding.setAdapter(mAdapter);

        // Notify RV adapter, about the id of the theme.
        mAdapter.loadPlaylists(getArguments().getLong("THEME_ID"));

        // Set the toolbar of the fragment
        setToolbar(mBinding.toolbar);

        // Runs on every view creation, so a rebuilt view reports the screen again.
        sendAnalytics();
    }

    @Nullable
    public Bundle provideFireBaseBundle() {
        // With no stored name the default makes TextUtils.isEmpty true, so null is returned
        // instead of a theme bundle.
        String themeName = getArguments().getString("THEME_NAME", "");
        return !TextUtils.isEmpty(themeName) ? AnalyticsEventExtensionsKt.asThemeDetailBundle(themeName) : null;
    }

    @Override
    public void sendAnalytics() {
        String category = getAnalyticsTitle();
        sendFirebaseScreenView(category);
        // The bundle may be null here, so AnalyticsManagerV1 gets no theme data when the theme had
        // no name.
        AnalyticsManagerV1.sendScreenName(category, provideFireBaseBundle());
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Playlist> data) {
        //no action
    }

    @Override
    public void onItemClick(int position, Playlist data) {
        // Only the playlist id and the theme name vary; the boolean and the three empty strings
        // are fixed for every click.
        showFragment(new app.navigation.FragmentConfig.Builder(getContext())
                .setFragment(NewSongListDetailFragment.getInstance(data.getId(), false, getArguments().getString("THEME_NAME", ""), "", "", ""))
                .setTransactionType(TransactionType.ADD)
                .build());
    }
}
