/*
 * Lists hot albums in one of two modes, chosen by the "arg.mode" argument. Mode 1 is the full
 * screen: it gets a title, endless scrolling through loadMore, and a screen-name event. Any other
 * mode gets an empty title with no paging or analytics. Albums passed in as "arg.data" are shown
 * directly, otherwise the view model loads them. getArguments is read without a null check, so
 * instances must come from newInstance.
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
import com.sysabex.gncplay.databinding.FragmentHotAlbumsBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.util.Utils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.ItemRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.viewModel.HotAlbumsViewModel;
import com.sysabex.gncplay.view.fragment.podcast.EndlessScrollListener;
import com.sysabex.model.Album;

import java.util.ArrayList;

public class HotAlbumsFragment extends ShortLongModeFragment implements ItemRecyclerAdapter.OnItemClickListener<Album> {

    private FragmentHotAlbumsBinding mBinding;

    /**
     * Same as the three-argument factory with no preloaded albums, so the list is fetched in
     * onViewCreated.
     */
    public static HotAlbumsFragment newInstance(@FragmentMode int fragmentMode, int limitItemCount) {
        return newInstance(fragmentMode, limitItemCount, null);
    }

    public static HotAlbumsFragment newInstance(@FragmentMode int fragmentMode, int limitItemCount,
                                                ArrayList<Album> data) {
        HotAlbumsFragment fragment = new HotAlbumsFragment();

        Bundle args = new Bundle();
        // These three keys are read back by getToolbarOptions, onCreateView, onViewCreated and
        // sendAnalytics. A null list is stored as is, and it later selects the loading path.
        args.putInt("arg.mode", fragmentMode);
        args.putInt("arg.item.limit", limitItemCount);
        args.putParcelableArrayList("arg.data", data);

        fragment.setArguments(args);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return Utils.getLocalizedString(R.string.firebase_screen_name_hot_now);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        String title = "";

        // With mode 1 the title is title_hottest. With any other value, for example 0, it is
        // title_empty.
        final int fragmentMode = getArguments().getInt("arg.mode");
        if (fragmentMode == 1) {
            title = getString(R.string.title_hottest);
        } else {
            title = getString(R.string.title_empty);
        }

        final ToolbarOptions.Builder toolbarBuilder = new ToolbarOptions.Builder();
        toolbarBuilder.setTitle(title);
        return toolbarBuilder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_hot_albums, container, false);
        // The mode view model comes from ShortLongModeFragment and is bound so the layout can
        // react to the mode.
        mBinding.setFragmentModeViewModel(getFragmentModeVM());
        // The item limit from the arguments caps the view model, for example ITEM_LIMIT when
        // opened from show-all.
        HotAlbumsViewModel svm = new HotAlbumsViewModel(getContext(), this, getArguments().getInt("arg.item.limit"));
        mBinding.setViewModel(svm);
        return mBinding.getRoot();
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Album> data) {
        FragmentConfig.Builder transitionBuilder = new FragmentConfig.Builder(getContext());
        // Show-all from this screen opens another full-mode instance carrying the current list.
        transitionBuilder.setFragment(HotAlbumsFragment.newInstance(1, ItemRecyclerAdapter.ITEM_LIMIT,
                data));
        transitionBuilder.setAddToBackStack(true);
        transitionBuilder.setTransactionType(TransactionType.ADD);
        showFragment(transitionBuilder.build());
    }

    @Override
    public void onItemClick(int position, Album data) {
        // Items with id "fake" open nothing. A null id would throw here.
        if (data.getId().equals("fake")) {
            return;
        }
        FragmentConfig.Builder transitionBuilder = new FragmentConfig.Builder(getContext());
        transitionBuilder.setFragment(AlbumDetailFragment.newInstance(data));
        transitionBuilder.setTransactionType(TransactionType.ADD);
        showFragment(transitionBuilder.build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayList<Album> albums = getArguments().getParcelableArrayList("arg.data");
        if (albums != null) {
            // A preloaded list is shown without a network request. Otherwise the first load starts
            // here.
            mBinding.getViewModel().setAlbums(albums, true);
        } else {
            mBinding.getViewModel().loadAlbums();
        }

        // Endless scrolling is attached only in mode 1, and each end-of-list event calls the view
        // model's loadMore.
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
        // Only mode 1 reports, sending the localized hot-now screen name both to Firebase and to
        // AnalyticsManagerV1.
        if (getArguments().getInt("arg.mode") == 1) {
            String screenName = getAnalyticsTitle();
            sendFirebaseScreenView(screenName);
            AnalyticsManagerV1.sendScreenName(screenName, null);
        }
    }
}
