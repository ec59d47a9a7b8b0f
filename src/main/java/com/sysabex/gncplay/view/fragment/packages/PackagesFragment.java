/*
 * Hosts a tabbed pager of package lists and reports the screen to analytics. newInstance stores
 * the index of the tab to open. onViewCreated wires a PackagesPagerAdapter to the ViewPager and
 * TabLayout and selects that tab, then sends analytics only when the device has a network
 * connection. The toolbar shows a fixed title with search hidden.
 */
package com.sysabex.gncplay.view.fragment.packages;

import com.sysabex.gncplay.util.ResourceProviderImpl;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import app.toast.AppToast;

import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.databinding.PackagesFragmentBinding;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.ui.adapter.pager.PackagesPagerAdapter;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.viewModel.PackagesRequest;
import com.sysabex.gncplay.viewModel.PackagesViewModel;

public class PackagesFragment extends BaseFragment {

    private PackagesFragmentBinding mBinding;

    public PackagesFragment() {
        // Required empty public constructor
    }

    public static PackagesFragment newInstance(PackagesRequest request) {
        // The request's type is used directly as the tab index.
        return newInstance(request.getType());
    }

    @Deprecated
    public static PackagesFragment newInstance(int selectedTab) {
        final Bundle args = new Bundle();
        args.putInt("extra.selected.tab", selectedTab);
        final PackagesFragment fragment = new PackagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * sendAnalytics sends this same title to both Firebase and AnalyticsManagerV1.
     */
    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_account_all_packages);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one. The post makes the alpha change run after the current message, after these
        // options have been returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setToolbarTitleAlpha(1.0f);
            }
        });
        final ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        builder.setTitle(getString(R.string.account_all_package_for_buy_title));
        builder.setSearchVisible(false);
        return builder.build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_packages, container, false);
        mBinding.setViewModel(new PackagesViewModel());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        final PackagesPagerAdapter adapter = new PackagesPagerAdapter(getChildFragmentManager(), getContext());
        mBinding.viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter must be set
        // before this call.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        // select the tab passed in the arguments
        mBinding.viewPager.setCurrentItem(getArguments().getInt("extra.selected.tab", 0));

        // Without a connection, the user gets a toast and the method returns early, so no screen
        // view is reported; the pager is already set up either way.
        if (!FizyUtils.isNetworkConnected(view.getContext())) {
            AppToast.show(R.string.network_unreachable);
            return;
        }
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
        final String title = getAnalyticsTitle();
        sendFirebaseScreenView(title);
        AnalyticsManagerV1.sendScreenName(title, null);
    }
}
