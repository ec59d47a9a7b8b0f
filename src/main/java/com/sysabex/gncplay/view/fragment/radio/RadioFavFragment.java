/*
 * Shows the user's favourite radios inside a parent RadioFragment and plays a tapped radio with
 * the whole favourites list as its queue. Each view creation builds a fresh RadioFavViewModel with
 * this fragment as its item listener, releasing any earlier one first. onViewCreated loads the
 * favourites and registers a local broadcast receiver that reloads them on the added-to-favorites
 * action. onDestroy unregisters that receiver and releases the view model. The parent must be a
 * RadioFragment, because clicks are handed to its play method.
 */
package com.sysabex.gncplay.view.fragment.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.FragmentRadioFavBinding;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment;
import com.sysabex.gncplay.viewModel.RadioFavViewModel;
import com.sysabex.model.Radio;

import java.util.ArrayList;

public class RadioFavFragment extends MediaBaseFragment implements BaseRecyclerAdapter.ItemListener<Radio> {

    private FragmentRadioFavBinding mBinding;
    /**
     * Reloads the favourites on each local broadcast; it is replaced on every onViewCreated and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;


    public RadioFavFragment() {

    }

    public static RadioFavFragment newInstance() {
        return new RadioFavFragment();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return ToolbarOptions.create();
    }

    /**
     * This embedded section reports no screen view of its own.
     */
    @Override
    public void sendAnalytics() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_radio_fav, container, false);
        // This fragment is the click listener for the view model. The view model is released when
        // the view is recreated or in onDestroy.
        mBinding.setViewModel(new RadioFavViewModel(getContext(), this));
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);

        if(mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.getViewModel().loadFavoriteRadios();
        // Reload the favourites whenever a radio is added to them elsewhere
        if (mReceiver != null) {
            // The receiver from an earlier view is dropped first, so that one broadcast triggers
            // one reload rather than one per view creation.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBinding.getViewModel().loadFavoriteRadios();
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter("intent.action.added.to.favorites"));
    }

    @Override
    public void onItemClick(int position, Radio item) {
        // Nothing plays until the favourites have loaded or while there is no parent; the cast
        // holds because RadioFragment attaches this fragment for its myFavRadioChannels section.
        if(mBinding.getViewModel().getFavoriteRadios() != null && getParentFragment() != null) {
            ((RadioFragment)getParentFragment()).play(item, mBinding.getViewModel().getFavoriteRadios());
        }
    }

    /**
     * Show-all clicks are ignored here.
     */
    @Override
    public void onShowAllClick(@Nullable ArrayList items) {

    }
}
