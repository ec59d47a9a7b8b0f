/*
 * Shows the user's albums through an AlbumsViewModel bound to the fragment_my_albums layout, and
 * this fragment serves as that view model's item, delete and empty-state listener. The binding is
 * inflated in onCreateView and the view model is attached in onViewCreated, so the toolbar builder
 * and every callback depend on both having run. Scrolling near the end asks the view model for the
 * next page, the see-all button opens the hot albums screen, and tapping an album opens its detail
 * screen. The toolbar shows an edit/finish toggle only while the list is editable and not empty,
 * and it is rebuilt whenever the view model reports a change in the empty state.
 */
package com.sysabex.gncplay.view.fragment;


import com.sysabex.gncplay.util.FizyUtils;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import com.sysabex.gncplay.databinding.AlbumsBinding;
import com.sysabex.gncplay.manager.ToastManager;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.util.AlertUtils;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.view.fragment.discovery.HotAlbumsFragment;
import com.sysabex.gncplay.viewModel.AlbumsViewModel;
import com.sysabex.gncplay.widget.EndlessRecyclerScrollListener;
import com.sysabex.model.Album;

import java.util.ArrayList;

public class AlbumsFragment extends BaseFragment implements BaseRecyclerAdapter.DeleteListener<Album>, BaseRecyclerAdapter.ItemListener<Album>, AlbumsViewModel.AlbumsViewModelListener {
    private AlbumsBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning this on makes onCreateOptionsMenu run, and that is where the toolbar options are
        // pushed to the activity.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_albums, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same instance is passed three times because it implements the delete, item and
        // view-model callback interfaces; every later getViewModel() call depends on this line
        // having run.
        mBinding.setViewModel(new AlbumsViewModel(getContext(), this, this, this));

        // The listener is built from the view model's layout manager, so the view model must exist
        // first; each load-more trigger delegates paging to loadNextPage.
        mBinding.recyclerView.addOnScrollListener(new EndlessRecyclerScrollListener(mBinding.getViewModel().getLayoutManager()) {
            @Override
            public void onLoadMore() {
                mBinding.getViewModel().loadNextPage();
            }
        });

        mBinding.seeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Replaces the current screen and adds it to the back stack, so Back returns to the
               // album list.
               FragmentConfig transition = new FragmentConfig.FragmentTransactionBuilder(getContext())
                        .setTransactionType(TransactionType.REPLACE)
                        .setAddToBackStack(true)
                        .setFragment(HotAlbumsFragment.newInstance(1, BaseRecyclerAdapter.NO_LIMIT)).build();
                showFragment(transition);
            }
        });

        sendAnalytics();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder().setTitle(getString(R.string.my_albums));

        // The edit item is only added when editing is allowed and the empty view is not visible;
        // updateForEmptyState rebuilds these options, so the item appears or disappears as the
        // list fills or empties.
        if (mBinding.getViewModel().isEditable() && mBinding.getViewModel().emptyVisibility.get() != View.VISIBLE) {
            builder.addMenuItem(R.id.action_edit, new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // When offline, a message is shown and the title is left alone, so edit mode
                    // cannot be entered.
                    if (!FizyUtils.isNetworkConnected(getContext())) {
                        AlertUtils.showMessage(getContext(), getString(R.string.message_nointernet_noedit));
                        return false;
                    }
                    // The item's own title holds the toggle state: the edit label switches edit
                    // mode on and becomes the finish label, and any other title switches it off
                    // and restores the edit label; with zero items only a toast is shown and the
                    // title stays.
                    if (getActivity().getString(R.string.list_view_edit).equals(item.getTitle())) {
                        if (mBinding.getViewModel().getItems().size() > 0) {
                            item.setTitle(getActivity().getString(R.string.action_finish));
                            mBinding.getViewModel().setEditMode(true);
                        } else {
                            ToastManager.getInstance().showToast(R.string.no_list_to_edit);
                        }
                    } else {
                        mBinding.getViewModel().setEditMode(false);
                        item.setTitle(getActivity().getString(R.string.list_view_edit));
                    }
                    return false;
                }
            });
        }
        return builder.build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Toolbar options go through the activity rather than the passed menu, and
        // getToolbarOptions reads the view model, which must already be set.
        super.onCreateOptionsMenu(menu, inflater);
        ((BaseActivity) getActivity()).setToolbarOptions(getToolbarOptions());
    }

    public String getAnalyticsTitle() {
        // A single screen name, taken from FizyUtils.getTurkishString rather than getString, is
        // shared by both analytics calls in sendAnalytics.
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_my_music_albums);
    }

    @Override
    public void sendAnalytics() {
        String title = getAnalyticsTitle();
        sendFirebaseScreenView(title);
        FizyAnalyticsHelper.showPage(title, null);
    }

    @Override
    public void onItemClick(int position, Album album) {
        // Opens the detail screen for the tapped album, replacing this one and keeping it on the
        // back stack.
        FragmentConfig fragmentTransition = new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(AlbumDetailFragment.newInstance(album))
                .setTransactionType(TransactionType.REPLACE)
                .setAddToBackStack(true)
                .build();
        showFragment(fragmentTransition);
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Album> artistList) {

    }

    @Override
    public void onClickDelete(int position, Album model) {
        // Deletion is delegated to the view model with both the position and the album.
        mBinding.getViewModel().deleteItem(position, model);
    }

    @Override
    public void updateForEmptyState() {
        // The guard skips the toolbar rebuild when the callback arrives after the fragment has
        // left its activity, where the cast would fail on a null activity.
        if (isAdded() && !isDetached())
            ((BaseActivity) getActivity()).setToolbarOptions(getToolbarOptions());
    }


}
