/*
 * Builds the "my music" hub: a MyMusicViewModel and a MyMusicTabsViewModel are bound to
 * fragment_my_music in onCreateView, and taps on items of types 1 to 4 open song lists, video
 * lists, offline downloads or the albums screen. A tabbed pager is set up only when the network is
 * connected and the first menu entry's sub-menu is visible, and otherwise the tabs are hidden.
 * Local broadcasts on two actions refresh the main view model; the receiver is registered in
 * onCreateView and removed, with both view models released, in onDestroyView and again in
 * onDestroy. The storage write permission is requested once the view exists, and granting it
 * reloads the offline list.
 */
package com.sysabex.gncplay.view.fragment;


import com.sysabex.gncplay.util.FizyUtils;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.account.AccountFragmentNew;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import com.sysabex.gncplay.databinding.MyMusicBinding;
import com.sysabex.gncplay.manager.IOManager;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.util.AlertUtils;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.activity.base.BaseActivity;
import com.sysabex.gncplay.view.adapter.pager.MyMusicPagerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.model.MyMusicItem;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment;
import com.sysabex.gncplay.view.fragment.mylists.MyListSongsFragment;
import com.sysabex.gncplay.view.fragment.mylists.MyListVideoFragment;
import com.sysabex.gncplay.view.fragment.offline.OfflineDownloadListMainFragment;
import com.sysabex.gncplay.viewModel.MyMusicTabsViewModel;
import app.album.MyMusicViewModel;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;

public class MyMusicFragment extends BaseFragment implements BaseRecyclerAdapter.ItemListener<MyMusicItem>, MyMusicTabsViewModel.MyMusicTabsListener {

    private MyMusicBinding mBinding;

    /**
     * Passes false, so the scroll to the recently listened section is never triggered from this
     * entry point.
     */
    public static MyMusicFragment newInstance() {
        return newInstance(false);
    }

    /**
     * Each broadcast dereferences mBinding, so the receiver must only be registered while the
     * binding exists; onCreateView registers it after the binding is assigned.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mBinding.getViewModel().refresh();
        }
    };

    /**
     * The "shortcut_param" flag is read back in onCreateView; when it is true and the tabs are
     * shown, the scroll view moves to the recently listened section.
     */
    public static MyMusicFragment newInstance(boolean createProfile) {
        MyMusicFragment myMusicFragment = new MyMusicFragment();
        Bundle args = new Bundle();
        args.putBoolean("shortcut_param", createProfile);
        myMusicFragment.setArguments(args);

        return myMusicFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Sent from onCreate, so the screen view is reported once per fragment instance rather
        // than each time its view is recreated.
        sendAnalytics();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_music, container, false);

        mBinding.setViewModel(new MyMusicViewModel(getContext(), this));
        MyMusicTabsViewModel tabsViewModel = new MyMusicTabsViewModel(getContext(), this, 1);
        mBinding.setTabsViewModel(tabsViewModel);

        // Refreshing right after binding starts loading before the view is returned.
        mBinding.getViewModel().refresh();

        mBinding.viewPager.clearFocus();

        // Both conditions are needed for the tabs; isRecentlyListenedActive turns any lookup
        // failure into false, which takes the hidden-tabs branch.
        if (FizyUtils.isNetworkConnected(getContext()) && isRecentlyListenedActive()) {
            mBinding.getViewModel().tabsVisibility.set(View.VISIBLE);

            // Keeps two pages on each side of the current one alive instead of recreating them on
            // swipe.
            mBinding.viewPager.setOffscreenPageLimit(2);
            // The child fragment manager makes the pager's pages children of this fragment, so
            // they are torn down with it.
            mBinding.viewPager.setAdapter(new MyMusicPagerAdapter(getContext(), getChildFragmentManager()));
            mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
            // Only scroll-state changes are handled, clearing pager focus each time, as is also
            // done right after inflation.
            mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    mBinding.viewPager.clearFocus();
                }
            });

            // Arguments can be null when the fragment is created without newInstance, so the flag
            // defaults to false.
            if (getArguments() != null && getArguments().getBoolean("shortcut_param", false)) {
                scrollToRecentlyLine();
            }

        } else {
            mBinding.getViewModel().tabsVisibility.set(View.GONE);
        }

        // One receiver is registered under two actions, and both trigger a refresh. The single
        // unregisterReceiver in onDestroyView removes both registrations.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver,
                new IntentFilter("update.my.music.progress"));

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver,
                new IntentFilter("action_finish_all_downloading"));

        return mBinding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ((BaseActivity) getActivity()).setToolbarOptions(getToolbarOptions());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asking after the view exists lets requestPermission's isAdded check pass.
        requestPermission();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the activity's offline bar every time this screen resumes; other host activities
        // are left untouched.
        if(getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).getOfflineViewModel().offlineVisibility.set(View.GONE);
        }
    }

    @Override
    public void arrangeOfflineViewVisibility() {
        // Callback form of the same step done in onResume, letting the offline bar be hidden on
        // demand.
        if(getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).getOfflineViewModel().offlineVisibility.set(View.GONE);
        }
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        // The profile menu item adds the account screen on top with a back stack entry and returns
        // true to mark the click handled.
        builder.setTitle(getString(R.string.tabmenu_myMusics))
                .setBackVisible(false)
                .setShowLogo(false)
                .setSearchVisible(false)
                .addMenuItem(R.id.action_profile, new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        ((BaseActivity) getActivity()).openFragment(new FragmentConfig.FragmentTransactionBuilder(getContext())
                                .setFragment(new AccountFragmentNew())
                                .setTransactionType(TransactionType.ADD)
                                .setAddToBackStack(true)
                                .build());
                        return true;
                    }
                });

        // The header icon is only shown for a user with a non-empty username; TextUtils.isEmpty
        // also treats null as empty.
        if (!TextUtils.isEmpty(RetrofitAPI.getInstance().getUser().getUsername())) {
            builder.addIcon(R.drawable.icon_header_hesabim, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProfilPage();
                }
            });
        }

        return builder.build();
    }

    /**
     * Added without asking for a back stack entry, unlike the account screen (the builder puts it there by default).
     */
    private void showProfilPage() {
        FragmentConfig transition = new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(new ProfilFragment())
                .setTransactionType(TransactionType.ADD)
                .build();
        showFragment(transition);
    }

    public String getAnalyticsTitle() {
        // Same pattern as the albums screen: one screen name feeds both the Firebase screen view
        // and the page event.
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_my_music);
    }

    @Override
    public void sendAnalytics() {
        String title = getAnalyticsTitle();
        sendFirebaseScreenView(title);
        FizyAnalyticsHelper.showPage(title, null);
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<MyMusicItem> artistList) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown mirrors onCreateView: one unregister call removes the receiver from both
        // actions, then each view model is released.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);

        if (mBinding != null && mBinding.getTabsViewModel() != null)
            mBinding.getTabsViewModel().release();

        if (mBinding != null && mBinding.getViewModel() != null)
            mBinding.getViewModel().release();
    }

    @Override
    public void onDestroy() {
        // Repeats the onDestroyView teardown before super.onDestroy; the mBinding null checks
        // cover an instance whose view was never created.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);

        if (mBinding != null && mBinding.getTabsViewModel() != null)
            mBinding.getTabsViewModel().release();

        if (mBinding != null && mBinding.getViewModel() != null)
            mBinding.getViewModel().release();

        super.onDestroy();
    }

    public void requestPermission() {
        // The request is only made when the permission is missing and the fragment is attached;
        // code 102 is what onRequestPermissionsResult matches on.
        if (!FizyUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && isAdded()) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with other request codes fall through to super unchanged.
        if (requestCode == 102) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant lets IOManager rescan offline content; a denial or cancelled request
                // shows the permission alert instead.
                IOManager.getInstance().reloadOfflineList();
            } else {
                AlertUtils.showPermissionDenied(getContext());
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void openFragmentFromAccordion(FragmentConfig fragmentTransition) {
        showFragment(fragmentTransition);
    }

    @Override
    public void openProfilCreatePage() {
        // The dialog is built non-cancelable, so it cannot be dismissed by Back or an outside tap.
        CustomDialogFragment fragment = new CustomDialogFragment.Builder().setType(6)
                .setCancelable(false).build();
        if (getActivity() != null && !fragment.isAdded()
                && !getActivity().isFinishing()
                && !getActivity().getSupportFragmentManager().isDestroyed()) {
            // The "ProfilFragment" tag lookup stops a second dialog from being added while one is
            // already present; commitAllowingStateLoss lets the add go through even after the
            // activity saved its state, and such an add is not kept on restore.
            if (getActivity().getSupportFragmentManager().findFragmentByTag("ProfilFragment") == null) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.add(fragment, "ProfilFragment");
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onItemClick(int position, MyMusicItem item) {

        // Null items and clicks arriving after the fragment left its activity are ignored.
        if(item == null || !isAdded() || isDetached())
            return;

        // Types 1, 2 and 4 add their screen without a back stack entry; type 3 also requires a
        // non-guest user.
        switch (item.getType()) {
            case 1: {
                FragmentConfig fragmentTransition = new FragmentConfig.FragmentTransactionBuilder(getContext())
                        .setFragment(new MyListSongsFragment())
                        .setTransactionType(TransactionType.ADD)
                        .build();
                showFragment(fragmentTransition);
                break;
            }
            case 2: {
                FragmentConfig fragmentTransition = new FragmentConfig.FragmentTransactionBuilder(getContext())
                        .setFragment(new MyListVideoFragment())
                        .setTransactionType(TransactionType.ADD)
                        .build();
                showFragment(fragmentTransition);
                break;
            }
            case 3: {
                // Guests get a login prompt and no screen is opened.
                if (RetrofitAPI.getInstance().isUserGuest()) {
                    AlertUtils.showLoginRequired(getContext());
                    return;
                }
                FragmentConfig fragmentTransition = new FragmentConfig.FragmentTransactionBuilder(getContext())
                        .setFragment(OfflineDownloadListMainFragment.newInstance(0))
                        .setTransactionType(TransactionType.ADD)
                        .build();
                showFragment(fragmentTransition);
                break;
            }
            case 4: {
                FragmentConfig fragmentTransition = new FragmentConfig.FragmentTransactionBuilder(getContext())
                        .setFragment(new AlbumsFragment())
                        .setTransactionType(TransactionType.ADD)
                        .build();
                showFragment(fragmentTransition);
                break;
            }
            // Unknown item types do nothing.
            default:
                break;
        }
    }

    private boolean isRecentlyListenedActive() {
        try {
            // Reads the visibility of the first menu entry's sub-menu; a null anywhere in the
            // chain or an empty list throws, and the catch turns that into false.
            return RetrofitAPI.getInstance().getMenu().getMenuList().getFirst().getSubMenu().isVisible();
        } catch (Exception ex) {
            return false;
        }
    }

    private void scrollToRecentlyLine() {
        // Posting defers the scroll until after layout, since this runs from onCreateView, when
        // getTop of the recently listened view is not yet its laid-out position.
        mBinding.scrollView.post(new Runnable() {
            @Override
            public void run() {
                mBinding.scrollView.smoothScrollTo(0, mBinding.recentlyListenedView.getTop());
            }
        });
    }

}
