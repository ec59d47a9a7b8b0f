/*
 * Shows the radio channel list in the radio tab and starts playback of a tapped channel with the
 * whole channel list as its queue. A RadioListViewModel is created for each view with this
 * fragment as its listener. onDestroyView tells the model that the view is gone, while release
 * happens on view recreation or in onDestroy. Data events observed from onViewCreated reach the
 * view model only while the fragment is added and not detached. Channels that ContentFilter blocks
 * are not played.
 */
package com.sysabex.gncplay.view.fragment.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.base.event.DataEvent;
import com.sysabex.gncplay.databinding.FragmentRadioListBinding;
import com.sysabex.gncplay.event.DataEventObserver;
import com.sysabex.gncplay.helper.ContentFilter;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.view.activity.RadioPlayerLauncher;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment;
import com.sysabex.gncplay.view.fragment.discovery.radio.RadioListViewModel;
import com.sysabex.model.Radio;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RadioListFragment extends MediaBaseFragment implements BaseRecyclerAdapter.ItemListener<Radio> {

    private FragmentRadioListBinding mBinding;


    public RadioListFragment() {

    }

    public static RadioListFragment newInstance() {
        return new RadioListFragment();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return ToolbarOptions.empty();
    }

    @Override
    public void sendAnalytics() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The model left from an earlier view is released before it is replaced.
        if(mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_radio_list, container, false);
        mBinding.setViewModel(new RadioListViewModel(getContext(), this));
        return mBinding.getRoot();
    }

    /**
     * The current view model is released when the fragment itself is destroyed; an earlier one is
     * released when the view is created again. onDestroyView below
     * only reports that the view is gone, which can happen several times in one fragment lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mBinding != null && mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mBinding != null && mBinding.getViewModel() != null) {
            // Runs after base teardown and only notifies the model; the model stays usable for the
            // next view.
            mBinding.getViewModel().onViewDestroyed();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is tied to this fragment, and each event value is forwarded to the current
        // view model.
        DataEventObserver.observe(this,  new Function1<DataEvent, Unit>() {
            @Override
            public Unit invoke(DataEvent result) {
                // Events delivered while the fragment is not added, or is detached, are dropped.
                if(isAdded() && !isDetached()) {
                    mBinding.getViewModel().onDataChanged(result.getValue());
                }
                // The function must return Kotlin's Unit type, and null is returned in its place
                // from Java.
                return null;
            }
        });
    }

    @Override
    public void onItemClick(int position, Radio radio) {
        // A tap on a blocked channel does nothing.
        if(
                ContentFilter.isBlocked(radio)
        ) {
            return;
        }

        // The view model's full radio list goes along with the tapped radio.
        RadioPlayerLauncher.play(getLifecycleActivity(), radio, mBinding.getViewModel().getRadios());
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList items) {

    }
}
