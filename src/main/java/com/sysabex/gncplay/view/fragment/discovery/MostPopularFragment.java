/*
 * Lists popular playlists in one of two modes kept in the arguments. Mode 1 is the full screen,
 * with the all-popular-lists title, endless scrolling and screen-name analytics. Any other mode
 * shows an empty title with none of these. Unlike the onCreateView used by similar screens, the
 * MostPopularViewModel is created in onViewCreated, so the binding has no view model until then.
 * Playlists passed as "arg.data" are shown directly, otherwise they are loaded. Tapping a playlist
 * opens its detail screen by id.
 */
package com.sysabex.gncplay.view.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.databinding.FragmentMostPopularBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.util.Utils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.ItemRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment;
import com.sysabex.gncplay.viewModel.MostPopularViewModel;
import com.sysabex.gncplay.view.fragment.podcast.EndlessScrollListener;
import com.sysabex.model.Playlist;

import java.util.ArrayList;

public class MostPopularFragment extends ShortLongModeFragment implements ItemRecyclerAdapter.OnItemClickListener<Playlist> {

    private FragmentMostPopularBinding mBinding;

    /**
     * This is the only factory. Passing null data makes the fragment load playlists itself.
     */
    public static MostPopularFragment newInstance(@FragmentMode int fragmentMode, int limitItemCount,
                                                  ArrayList<Playlist> data) {
        MostPopularFragment fragment = new MostPopularFragment();

        Bundle args = new Bundle();
        // The keys are read back later through getArguments without a null check, so the arguments
        // set here are required.
        args.putInt("arg.mode", fragmentMode);
        args.putInt("arg.item.limit", limitItemCount);
        args.putParcelableArrayList("arg.data", data);

        fragment.setArguments(args);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return Utils.getLocalizedString(R.string.firebase_screen_name_popular_lists);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        String title = "";

        // Mode 1 shows all_popular_lists. Any other mode, for example 0, shows title_empty.
        final int fragmentMode = getArguments().getInt("arg.mode");
        if (fragmentMode == 1) {
            title = getString(R.string.all_popular_lists);
        } else {
            title = getString(R.string.title_empty);
        }

        final ToolbarOptions.Builder toolbarOptionsBuilder = new ToolbarOptions.Builder();
        toolbarOptionsBuilder.setTitle(title);
        return toolbarOptionsBuilder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_most_popular, container, false);
        mBinding.setFragmentModeViewModel(getFragmentModeVM());
        // The recycler view is made non-focusable when the view is built.
        mBinding.recyclerView.setFocusable(false);
        return mBinding.getRoot();
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Playlist> data) {
        FragmentConfig.Builder transitionBuilder = new FragmentConfig.Builder(getContext());
        // The full screen opens with NO_LIMIT and the current list, so it shows these playlists
        // without a new request.
        transitionBuilder.setFragment(newInstance(1, BaseRecyclerAdapter.NO_LIMIT, data));
        transitionBuilder.setAddToBackStack(true);
        transitionBuilder.setTransactionType(TransactionType.ADD);
        showFragment(transitionBuilder.build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model exists only from here on, so onCreateView and the binding cannot use it
        // earlier.
        MostPopularViewModel svm = new MostPopularViewModel(getContext(), this, getArguments().getInt("arg.item.limit"));
        mBinding.setViewModel(svm);
        final ArrayList<Playlist> playlists = getArguments().getParcelableArrayList("arg.data");

        if (playlists != null) {
            // A preloaded list is shown as given. Otherwise loadPlaylists fetches it.
            mBinding.getViewModel().setPlaylists(playlists);
        } else {
            mBinding.getViewModel().loadPlaylists();
        }

        // Paging is attached only in mode 1, and each end-of-list event calls loadMore.
        if (getArguments().getInt("arg.mode") == 1) {
            mBinding.recyclerView.addOnScrollListener(new EndlessScrollListener(mBinding.getViewModel().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    mBinding.getViewModel().loadMore();
                }
            });

        }
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
        // Analytics are sent only for the full screen, with the popular-lists screen name going to
        // Firebase and AnalyticsManagerV1.
        if (getArguments().getInt("arg.mode") == 1) {
            String screenName = getAnalyticsTitle();
            sendFirebaseScreenView(screenName);
            AnalyticsManagerV1.sendScreenName(screenName, null);
        }

    }

    @Override
    public void onItemClick(int position, Playlist data) {
        // Items with id "fake" open nothing. A null id would throw here.
        if (data.getId().equals("fake")) {
            return;
        }
        FragmentConfig.Builder transitionBuilder = new FragmentConfig.Builder(getContext());
        // Only the playlist id is passed, so the detail screen works from the id alone.
        transitionBuilder.setFragment(NewSongListDetailFragment.getInstance(data.getId()));
        transitionBuilder.setTransactionType(TransactionType.ADD);
        showFragment(transitionBuilder.build());
    }
}
