/*
 * Shows the offline downloads screen as a one-page pager with its tab strip hidden, under a
 * toolbar whose title comes from MyMusicViewModel. newInstance stores the starting page under
 * "extra.selected.index", and onViewCreated applies it after the adapter and page listener are
 * attached. Screen-view analytics are sent once from onCreate with the offline-download title, and
 * again with the offline-lists title whenever page 0 counts as selected. If storage permission is
 * missing, onViewCreated requests it, and onRequestPermissionsResult then either reloads storage
 * or shows a permission dialog.
 */
package com.sysabex.gncplay.view.fragment.offline;

import app.album.MyMusicViewModel;

import app.databinding.TabbedPagerBinding;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.util.DialogConstants;
import com.sysabex.gncplay.util.FragmentPermissionKt;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.util.StoragePermissionHelper;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment;

import com.sysabex.gncplay.manager.IOManager;

import app.help2.TabPagerAdapter;

import com.sysabex.gncplay.transition.ToolbarOptions;

public class OfflineDownloadListMainFragment extends BaseScreenFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any code that touches it must run
     * between those two callbacks.
     */
    private TabbedPagerBinding mBinding;

    /**
     * Only "extra.selected.index" is stored here; "SELECTED_TAB" is left unset, so the read in
     * onViewCreated falls back to 0.
     */
    public static OfflineDownloadListMainFragment newInstance(int selectedIndex) {
        OfflineDownloadListMainFragment offlineDownloadAlbumListFragment = new OfflineDownloadListMainFragment();
        Bundle offlineBundle = new Bundle();
        offlineBundle.putInt("extra.selected.index", selectedIndex);
        offlineDownloadAlbumListFragment.setArguments(offlineBundle);
        return offlineDownloadAlbumListFragment;
    }

    @Override
    public void arrangeOfflineViewVisibility() {
        // The mini player is hidden only when the host is a MainActivity; with no activity or any
        // other host the call does nothing.
        MainActivity mainActivity = getActivity() != null && getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
        if (mainActivity != null) mainActivity.getViewModel().miniPlayerView.setVisibility(View.GONE);
    }

    public String getAnalyticsTitle() {
        // Used by sendAnalytics as the screen name for both Firebase and AnalyticsManagerV1.
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_my_music_offline_download);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // The title is computed again on every request for toolbar options, and the menu listeners
        // come from the inherited mOptionsMap.
        String offlineHeader = MyMusicViewModel.getOfflineTitle(getContext());
        return new ToolbarOptions.Builder()
                .setTitle(offlineHeader)
                .setSearchVisible(false)
                .addMenuItemListeners(mOptionsMap)
                .build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, before any view exists; it does not read mBinding, so
        // the early call does not fail.
        sendAnalytics();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is not attached to the container here, because the fragment manager attaches
        // the returned view itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_offline_download_list_main, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point any access to mBinding throws a NullPointerException until onCreateView
        // runs again.
        mBinding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request made in onViewCreated is handled here; results for any other code go
        // straight to super.
        if (requestCode == DialogConstants.dismissRequestCode) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Only the first permission's result is checked, and storage is reloaded as soon
                // as that one is granted.
                IOManager.getInstance().reloadStorage();

            } else if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED
                    && shouldShowRequestPermissionRationale(permissions[0])) {

                // The dialog appears only while the system still allows a rationale; after a
                // "don't ask again" denial, nothing is shown.
                PopupDialogs.showReadWritePermission(getContext());
            }
        }

        // Super runs for every request code, after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // configure tab modulation
        mBinding.tabLayout.setVisibility(View.GONE);
        final TabPagerAdapter adapter = new TabPagerAdapter(getContext(), 1, getChildFragmentManager());
        mBinding.pager.setAdapter(adapter);
        // The strip is still linked to the pager, even though it was hidden just above.
        mBinding.tabLayout.setupWithViewPager(mBinding.pager);

        // Only page 0 reacts, and it sends both Firebase and AnalyticsManagerV1 screen views with
        // the offline-lists title.
        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                if (pos == 0) {
                    String title = FizyUtils.getTurkishString(R.string.firebase_screen_name_my_music_offline_lists);
                    sendFirebaseScreenView(title);
                    AnalyticsManagerV1.sendScreenName(title, null);
                }
            }
        };
        mBinding.pager.addOnPageChangeListener(pageChangeListener);

        int selectedTab = getArguments().getInt("SELECTED_TAB");
        // The listener is called by hand, because a pager that already sits on page 0 does not
        // report selecting it. With the default of 0, page-0 analytics therefore go out on every
        // view creation.
        if (selectedTab == 0) pageChangeListener.onPageSelected(selectedTab);

        int selectedIndex = getArguments().getInt("extra.selected.index", 0);
        // The listener is already attached, so moving to a nonzero index goes through
        // onPageSelected, which ignores it. ViewPager clamps an out-of-range index to the last
        // page.
        mBinding.pager.setCurrentItem(selectedIndex);

        if (!StoragePermissionHelper.hasStoragePermission(getContext())) {
            // The result comes back through onRequestPermissionsResult with the same
            // dismissRequestCode.
            FragmentPermissionKt.requestStoragePermissions(this, DialogConstants.dismissRequestCode);
        }

        setToolbar(mBinding.toolbar);
    }

    @Override
    public void sendAnalytics() {
        String screenName = getAnalyticsTitle();
        sendFirebaseScreenView(screenName);
        AnalyticsManagerV1.sendScreenName(screenName, null);
    }
}
