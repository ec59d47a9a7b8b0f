/*
 * Shows a list of playlists in a RecyclerView, either as a short preview or, in mode 1, as a full
 * page with its own toolbar, paging and screen analytics. newInstance writes the mode, the item
 * limit and an optional starting list into the arguments bundle. onCreateView inflates the binding
 * and sets up the toolbar, while onViewCreated builds the adapter, fills it and adds paging.
 * Tapping a playlist opens its detail screen by id, and the show-all action opens a new mode-1
 * instance with no limit that carries the current list.
 */
package com.sysabex.gncplay.view.fragment.discovery.mostpopular;

import com.sysabex.gncplay.util.ResourceProviderImpl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment;
import com.sysabex.model.Playlist;
import com.sysabex.model.api.ContainerConstant;
import com.sysabex.model.api.ContainerConstants;

import com.sysabex.gncplay.databinding.FragmentMostPopularBinding;

import app.album.ViewStateModel;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.MostPopularAdapter;

import pagination.PaginationScrollListener;

import java.util.ArrayList;

public class MostPopularFragment extends ShortLongModeFragment implements BaseRecyclerAdapter.ItemListener<Playlist> {

    private FragmentMostPopularBinding mBinding;

    /**
     * The arguments keys written here are read back by getToolbarOptions, onViewCreated and
     * sendAnalytics; arrayList may be null, which makes onViewCreated clear the adapter.
     */
    public static MostPopularFragment newInstance(@FragmentMode int fragmentMode, int limitedItemCount, ArrayList<Playlist> arrayList) {
        Bundle args = new Bundle();
        MostPopularFragment fragment = new MostPopularFragment();
        args.putInt("arg.mode", fragmentMode);
        args.putInt("arg.item.limit", limitedItemCount);
        args.putParcelableArrayList("arg.data", arrayList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        String title;
        // Mode 1 is the full-page mode and gets the popular lists title; any other mode value gets
        // the empty title.
        if (getArguments().getInt("arg.mode") == 1) {
            title = getString(R.string.popular_lists);
        } else {
            title = getString(R.string.title_empty);
        }

        return new ToolbarOptions.Builder()
                .setTitle(title)
                .build();
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_popular_lists);
    }

    public ContainerConstant getContainerKey() {
        return ContainerConstants.POPULAR_PLAYLISTS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mBinding is assigned here and used by onViewCreated, which runs after this method
        // returns.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_most_popular, container, false);
        ViewStateModel fragmentModeVM = getFragmentModeVM();
        mBinding.setViewModel(fragmentModeVM);

        // Only the full page wires the layout's toolbar.
        if (fragmentModeVM.getMode() == 1) {
            setToolbar(mBinding.toolbar);
        }

        // Keeps the list view itself from taking focus.
        mBinding.recyclerView.setFocusable(false);

        return mBinding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is created here, not in onCreateView, so the binding has no adapter until
        // this point, and every getAdapter call below depends on this line running first.
        MostPopularAdapter adapter = new MostPopularAdapter(getContext(), this, getArguments().getInt("arg.item.limit"));
        mBinding.setAdapter(adapter);

        setMiniPlayerPadding(mBinding.recyclerView);

        // A list handed over by the show-all action is shown at once; with no list, the adapter is
        // cleared instead.
        ArrayList<Playlist> arrayList = getArguments().getParcelableArrayList("arg.data");
        if (arrayList != null) {
            mBinding.getAdapter().setItems(arrayList);
        } else {
            mBinding.getAdapter().clearItems();
        }

        // Paging is added only on the full page; when the listener reports the end of the list,
        // the adapter's loadMore is called.
        if (getArguments().getInt("arg.mode") == 1) {
            mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getAdapter().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    mBinding.getAdapter().loadMore();
                }
            });
        }

        // Called every time, but sendAnalytics itself reports only in mode 1.
        sendAnalytics();
    }

    @Override
    public void onItemClick(int position, Playlist item) {
        // Clicks on items whose id equals "fake" are ignored; the id must be non-null, or equals
        // throws.
        if (item.getId().equals("fake")) {
            return;
        }

        // The detail screen is built from the playlist id, a false flag, three empty strings and
        // the POPULAR_PLAYLISTS key string, then added over this screen without the back-stack
        // flag.
        ContainerConstant containerKey = getContainerKey();
        showFragment(new FragmentConfig
                .Builder(getContext())
                .setFragment(NewSongListDetailFragment.getInstance(item.getId(), false, "", "", "", containerKey.getKey()))
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Playlist> arrayList) {
        // Opens a new full-page copy with no limit, seeded with the given list, and adds it to the
        // back stack.
        showFragment(new FragmentConfig
                .Builder(getContext())
                .setFragment(newInstance(1, BaseRecyclerAdapter.NO_LIMIT, arrayList))
                .setAddToBackStack(true)
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void sendAnalytics() {
        // Only the full page reports a screen view, so an embedded preview logs nothing.
        if (getArguments().getInt("arg.mode") == 1) {
            String screenName = getAnalyticsTitle();
            sendFirebaseScreenView(screenName);
            AnalyticsManagerV1.sendScreenName(screenName, provideFireBaseBundle());
        }
    }

    @Nullable
    public Bundle provideFireBaseBundle() {
        // The bundle carries only the container key, under "containerName".
        Bundle fireBaseBundle = new Bundle();
        fireBaseBundle.putString("containerName", getContainerKey().getKey());
        return fireBaseBundle;
    }
}
