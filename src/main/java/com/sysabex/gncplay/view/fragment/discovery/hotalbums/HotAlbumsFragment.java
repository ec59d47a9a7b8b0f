/*
 * Shows a list of albums in a RecyclerView, either as a short preview or, in mode 1, as a full
 * page with its own toolbar, paging and screen analytics. newInstance writes the mode, the item
 * limit and an optional starting list into the arguments bundle, and every later step reads those
 * keys back. onCreateView inflates the binding and builds the adapter. onViewCreated then fills
 * the adapter from the arguments and adds paging, so it depends on mBinding already being set.
 * Tapping an album opens its detail screen, and the show-all action opens a new mode-1 instance of
 * this fragment with no item limit that carries the current list.
 */
package com.sysabex.gncplay.view.fragment.discovery.hotalbums;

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
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.model.Album;
import com.sysabex.model.api.ContainerConstant;
import com.sysabex.model.api.ContainerConstants;

import com.sysabex.gncplay.databinding.FragmentHotAlbumsBinding;

import app.album.ViewStateModel;
import hr.HotAlbumsAdapter;

import pagination.PaginationScrollListener;

import java.util.ArrayList;

public class HotAlbumsFragment extends ShortLongModeFragment implements BaseRecyclerAdapter.ItemListener<Album> {

    private FragmentHotAlbumsBinding mBinding;

    /**
     * Passes a null list, so onViewCreated clears the adapter instead of seeding it.
     */
    public static HotAlbumsFragment newInstance(@FragmentMode int fragmentMode, int limitedItemCount) {
        return newInstance(fragmentMode, limitedItemCount, null);
    }

    /**
     * The keys "arg.mode", "arg.item.limit" and "arg.data" are read back by getToolbarOptions,
     * onCreateView, onViewCreated and sendAnalytics, so renaming one means changing every reader;
     * arrayList may be null.
     */
    public static HotAlbumsFragment newInstance(@FragmentMode int fragmentMode, int limitedItemCount, ArrayList<Album> arrayList) {
        Bundle args = new Bundle();
        HotAlbumsFragment fragment = new HotAlbumsFragment();
        args.putInt("arg.mode", fragmentMode);
        args.putInt("arg.item.limit", limitedItemCount);
        args.putParcelableArrayList("arg.data", arrayList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        String title;
        // Mode 1 is the full-page mode and gets the hottest title; any other mode value gets the
        // empty title.
        if (getArguments().getInt("arg.mode") == 1) {
            title = getString(R.string.title_hottest);
        } else {
            title = getString(R.string.title_empty);
        }

        return new ToolbarOptions.Builder()
                .setTitle(title)
                .build();
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_hot_now);
    }

    public ContainerConstant getContainerKey() {
        return ContainerConstants.HOT_ALBUMS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mBinding is assigned here and read in onViewCreated, which the framework calls
        // afterwards.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_hot_albums, container, false);
        ViewStateModel fragmentModeVM = getFragmentModeVM();
        mBinding.setViewModel(fragmentModeVM);

        // Only the full page wires the layout's toolbar; a preview shows none.
        if (fragmentModeVM.getMode() == 1) {
            setToolbar(mBinding.toolbar);
        }

        // The adapter must exist before onViewCreated, which reaches it only through
        // mBinding.getAdapter(); the limit comes from newInstance, and the show-all page passes
        // NO_LIMIT.
        HotAlbumsAdapter hotAlbumsAdapter = new HotAlbumsAdapter(getContext(), this, getArguments().getInt("arg.item.limit"));
        mBinding.setAdapter(hotAlbumsAdapter);

        return mBinding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setMiniPlayerPadding(mBinding.recyclerView);

        // A list handed over by the show-all action is shown at once; with no list, the adapter is
        // cleared instead.
        ArrayList<Album> arrayList = getArguments().getParcelableArrayList("arg.data");
        if (arrayList != null) {
            mBinding.getAdapter().setItems(arrayList, true);
        } else {
            mBinding.getAdapter().clearItems();
        }

        // Paging is added only on the full page; this if has no braces, so it covers just the
        // listener call, and any line added under it needs braces.
        if (getArguments().getInt("arg.mode") == 1)
            mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getAdapter().getLayoutManager()) {
                @Override
                public void onLoadMore() {
                    // When the listener reports the end of the list, the work is handed to the
                    // adapter's loadMore.
                    mBinding.getAdapter().loadMore();
                }
            });

        // Called every time, but sendAnalytics itself reports only in mode 1.
        sendAnalytics();
    }

    @Override
    public void onItemClick(int position, Album item) {
        // Clicks on items whose id equals "fake" are ignored; the id must be non-null, or equals
        // throws.
        if (item.getId().equals("fake")) {
            return;
        }

        // The detail screen receives the album and the HOT_ALBUMS container key, and it is added
        // over this screen without the back-stack flag that the show-all action sets.
        showFragment(new FragmentConfig
                .Builder(getContext())
                .setFragment(AlbumDetailFragment.newInstance(item, getContainerKey()))
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Album> arrayList) {
        // Opens a new full-page copy of this fragment with no limit, seeded with the list it is
        // given, and adds it to the back stack.
        showFragment(new FragmentConfig
                .Builder(getContext())
                .setFragment(newInstance(1, BaseRecyclerAdapter.NO_LIMIT, arrayList))
                .setAddToBackStack(true)
                .setTransactionType(TransactionType.ADD)
                .build());
    }

    @Override
    public void sendAnalytics() {
        // Only the full page reports a screen view, so a preview embedded elsewhere logs nothing.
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
