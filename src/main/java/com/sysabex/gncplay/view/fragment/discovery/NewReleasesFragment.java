/*
 * Shows the latest albums in a paginated list. onCreateView inflates the binding and attaches a
 * NewReleasesAdapter with no item limit. onViewCreated then starts the first load, hooks a scroll
 * listener that asks the adapter for more pages, sets the toolbar and sends screen analytics. That
 * order matters, because onViewCreated reads the adapter back from mBinding. Tapping an album adds
 * an AlbumDetailFragment for it, tagged with the LATEST_ALBUMS container key.
 */
package com.sysabex.gncplay.view.fragment.discovery;

import com.sysabex.gncplay.transition.TransactionType;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.NewReleasesAdapter;
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.model.Album;
import com.sysabex.model.api.ContainerConstant;
import com.sysabex.model.api.ContainerConstants;

import com.sysabex.gncplay.databinding.FragmentNewReleasesBinding;

import java.util.ArrayList;

import pagination.PaginationScrollListener;

public class NewReleasesFragment extends BaseFragment implements BaseRecyclerAdapter.ItemListener<Album> {

    /**
     * Set in onCreateView and read later by onViewCreated and the scroll listener, so it is null
     * before the view is created.
     */
    private FragmentNewReleasesBinding mBinding;

    public static NewReleasesFragment newInstance(){
        return new NewReleasesFragment();
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_new_releases);
    }

    @Override
    public ContainerConstant getContainerKey() {
        return ContainerConstants.LATEST_ALBUMS;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return new ToolbarOptions.Builder()
                .setTitle(getString(R.string.title_new_relase))
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_releases, container, false);
        // NO_LIMIT is passed here, while paging comes from the scroll listener added in
        // onViewCreated.
        NewReleasesAdapter adapter = new NewReleasesAdapter(getContext(), this, BaseRecyclerAdapter.NO_LIMIT);
        mBinding.setAdapter(adapter);
        return mBinding.getRoot();
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Album> data) {
        //no action
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the first page here; later pages come only from the scroll listener below.
        mBinding.getAdapter().loadAlbums();

        // The listener is built from the adapter's layout manager, and onLoadMore reads the
        // adapter from mBinding on each call instead of holding it.
        mBinding.recyclerView.addOnScrollListener(new PaginationScrollListener(mBinding.getAdapter().getLayoutManager()) {
            @Override
            public void onLoadMore() {
                mBinding.getAdapter().loadMore();
            }
        });

        // Set the toolbar of the fragment
        setToolbar(mBinding.toolbar);

        sendAnalytics();
    }

    @Nullable
    public Bundle provideFireBaseBundle() {
        Bundle params = new Bundle();
        // The bundle holds only the LATEST_ALBUMS key as containerName, so this method never
        // returns null.
        params.putString("containerName", getContainerKey().getKey());
        return params;
    }

    @Override
    public void sendAnalytics() {
        String category = getAnalyticsTitle();
        sendFirebaseScreenView(category);
        // The same title goes both to the Firebase screen view and to AnalyticsManagerV1, which
        // also gets the container bundle.
        AnalyticsManagerV1.sendScreenName(category, provideFireBaseBundle());
    }

    @Override
    public void onItemClick(int position, Album data) {
        // The detail fragment gets the tapped album together with this screen's container key, and
        // it is shown with an ADD transaction.
        showFragment(new app.navigation.FragmentConfig.Builder(getContext())
                .setFragment(AlbumDetailFragment.newInstance(data, getContainerKey()))
                .setTransactionType(TransactionType.ADD)
                .build());
    }
}
