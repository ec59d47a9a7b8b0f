/*
 * Shows the user's profile as a tabbed pager of lists, with a toolbar titled my_profile and
 * screen-view analytics per tab. onCreate turns on the options menu and reports the screen once,
 * onCreateView binds a ProfilViewModel, and onViewCreated wires the pager, tabs and a local
 * receiver. That receiver, registered for the playlist service result action until onDestroy, sums
 * the counts of the first two pages into the view model's playlist count. The NEW_USER argument
 * set by newInstance triggers a one-time new-profile info display, remembered in UserSession.
 */
package com.sysabex.gncplay.view.fragment;

import com.sysabex.gncplay.util.ResourceProviderImpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.databinding.FragmentProfilBinding;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.ui.adapter.profile.ProfilPagerAdapter;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.viewModel.ProfilViewModel;
import core.data.session.UserSession;

public class ProfilFragment extends BaseFragment {
    private FragmentProfilBinding mBinding;
    /**
     * For example, if getListCount returns 4 for page 0 and 2 for page 1, setPlaylistCount(6) is
     * called; nothing happens while the pager has no adapter.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ProfilPagerAdapter adapter = ((ProfilPagerAdapter) mBinding.viewPager.getAdapter());
            if (adapter != null) {
                mBinding.getViewModel().setPlaylistCount(adapter.getListCount(0) + adapter.getListCount(1));
            }
        }
    };

    public static ProfilFragment newInstance(boolean isNewProfil) {
        ProfilFragment fragment = new ProfilFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("NEW_USER", isNewProfil);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profil, container, false);
        mBinding.setViewModel(new ProfilViewModel(this));

        return mBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Sending analytics here reports the profile screen once per fragment instance, not on
        // each view recreation.
        sendAnalytics();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Returns early unless the fragment is added and attached; only pages 0 and 1 are
        // refreshed, and any exception from the adapter is ignored.
        if (!isAdded() || isDetached()) {
            return;
        }
        try {
            ProfilPagerAdapter adapter = (ProfilPagerAdapter) mBinding.viewPager.getAdapter();
            if (adapter != null) {
                adapter.refreshPage(0);
                adapter.refreshPage(1);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated; the receiver is kept across view
        // recreation and removed only here.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onDestroy();
        if (mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Using the child fragment manager makes the pager's page fragments nested children of
        // this fragment.
        ProfilPagerAdapter pagerAdapter = new ProfilPagerAdapter(getContext(), getChildFragmentManager(), 3);

        mBinding.viewPager.setAdapter(pagerAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 report a screen name; any other position sends nothing.
                switch (position) {
                    case 0:
                        AnalyticsManagerV1.sendScreenName(ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_my_profile_song_lists), null);
                        break;
                    case 1:
                        AnalyticsManagerV1.sendScreenName(ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_my_profile_video_lists), null);
                }
            }
        };
        mBinding.viewPager.addOnPageChangeListener(listener);
        // ViewPager does not call onPageSelected for the initial page, and setCurrentItem(0) on
        // the current page does not either, so the first tab's screen name is sent by hand.
        listener.onPageSelected(0);
        mBinding.viewPager.setCurrentItem(0);

        if (getArguments() != null) {
            // The info is shown at most once: after it is shown the UserSession flag is set, so
            // later openings with NEW_USER true skip it.
            if (getArguments().getBoolean("NEW_USER") && !UserSession.getInstance().isNewProfileInfoShown()) {
                mBinding.getViewModel().showNewProfileInfo();
                UserSession.getInstance().setNewProfileInfoShown();
            }
        }
        // Unregistering first keeps a recreated view from registering the same receiver twice,
        // which would make onReceive run twice per broadcast; LocalBroadcastManager ignores the
        // unregister call for a receiver that is not registered.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter("action.playlist.or.videoplaylist.service.result"));
    }

    @Override
    public void sendAnalytics() {
        String screenName = getAnalyticsTitle();
        sendFirebaseScreenView(screenName);
        AnalyticsManagerV1.sendScreenName(screenName, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Pushes this fragment's toolbar options to the host only when it is a live BaseActivity.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).refreshToolbar(getToolbarOptions());
            }
        }
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // Builds an opaque toolbar with the my_profile title, the back button shown and search
        // hidden.
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setTitle(getString(R.string.my_profile));
        builder.setSearchVisible(false);
        builder.setBackVisible(true);
        builder.setTransparent(false);
        return builder.build();
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_my_profile);
    }
}
