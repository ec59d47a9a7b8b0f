/*
 * Shows a list of playlists in a data-bound layout and turns taps on it into navigation.
 * onCreateView inflates the binding. onViewCreated then builds a SelectedForYouViewModel, passing
 * this fragment (which implements the list's item listener), and starts loadData. onDestroyView
 * releases that view model. Tapping a playlist opens its song list detail, and the show-all action
 * opens MostPopularFragment with the list it was given.
 */
package com.sysabex.gncplay.view.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.SelectedForYouListFragmentBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment;
import com.sysabex.gncplay.viewModel.SelectedForYouViewModel;
import com.sysabex.model.Playlist;

import java.util.ArrayList;

public class SelectedForYouListFragment extends BaseFragment implements BaseRecyclerAdapter.ItemListener<Playlist> {

    /*Discovery bölümündeki seçilmiş sizin için listesinin detay sayfası*/

    private SelectedForYouListFragmentBinding mBinding;

    public SelectedForYouListFragment() {
        // Required empty public constructor
    }

    public static SelectedForYouListFragment newInstance() {
        return new SelectedForYouListFragment();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return new ToolbarOptions.Builder().build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_selected_for_you, container, false);
        // Making the list view non-focusable means it cannot take input focus when the layout
        // appears.
        mBinding.listView.setFocusable(false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // This relies on onViewCreated having run, because the view model is set only there;
        // release is called on the instance created for this view.
        mBinding.getViewModel().release();
        super.onDestroyView();
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<Playlist> list) {
        FragmentConfig.Builder builder = new FragmentConfig.Builder(this.getContext());
        // The show-all list is passed on as received, possibly null, together with the adapter's
        // NO_LIMIT constant.
        builder.setFragment(MostPopularFragment.newInstance(1, BaseRecyclerAdapter.NO_LIMIT, list));
        builder.setAddToBackStack(true);
        // ADD with the back stack keeps this fragment underneath, so pressing back returns to this
        // list.
        builder.setTransactionType(TransactionType.ADD);
        showFragment(builder.build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SelectedForYouViewModel selectedForYouViewModel = new SelectedForYouViewModel(requireContext(), this, 20);
        mBinding.setViewModel(selectedForYouViewModel);
        mBinding.getViewModel().loadData();
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
    }

    @Override
    public void onItemClick(int position, Playlist item) {
        // An item whose id is the literal "fake" does nothing on tap; any other id opens its
        // detail screen.
        if (item.getId().equals("fake"))
            return;

        FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
        builder.setFragment(NewSongListDetailFragment.Companion.getInstance(item.getId(), false, "", "", ""));
        // Unlike the show-all path, this builder sets no back-stack flag.
        builder.setTransactionType(TransactionType.ADD);
        showFragment(builder.build());
    }
}
