/*
 * Shows one mode of package list and opens a package's detail screen when one is tapped.
 * newInstance stores the mode in the arguments, and onCreateView builds a PackagesListViewModel
 * from it together with a click listener. The view model is told when the page becomes visible to
 * the user, and it is released in onDestroy.
 */
package com.sysabex.gncplay.view.fragment.packages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.PackagesListFragmentBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.PackagesListAdapter;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.viewModel.PackagesListViewModel;
import com.sysabex.gncplay.viewModel.wrapper.PackageWrapper;

public class PackagesListFragment extends BaseFragment {

    /**
     * An annotation with no elements, used to mark the mode parameter of newInstance.
     */
    public @interface PackageMode {
    }

    public static PackagesListFragment newInstance(@PackageMode int mode) {
        final Bundle args = new Bundle();
        args.putInt("PackageListFragment.extra.mode", mode);
        final PackagesListFragment fragment = new PackagesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PackagesListFragmentBinding mBinding;

    @Override
    public ToolbarOptions getToolbarOptions() {
        return ToolbarOptions.getDefaultOptions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_packages_list, container, false);
        // Bundle.getInt returns 0 when the mode key is absent, so a fragment created without
        // newInstance gets mode 0.
        final PackagesListViewModel viewModel = new PackagesListViewModel(getContext(), getArguments().getInt("PackageListFragment.extra.mode"), new PackagesListAdapter.PackageClickListener() {
            @Override
            public void onPackageClick(PackageWrapper item) {
                final FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
                builder.setFragment(PackageDetailFragment.newInstance(item));
                // ADD with the back stack keeps this list under the detail screen, so pressing
                // back returns here.
                builder.setTransactionType(TransactionType.ADD);
                builder.setAddToBackStack(true);
                final FragmentConfig fragmentTransition = builder.build();
                showFragment(fragmentTransition);
            }
        });
        mBinding.setViewModel(viewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This needs mBinding, which onCreateView sets.
        if (mBinding.getViewModel() != null)
            mBinding.getViewModel().release();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void sendAnalytics() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A pager can call this before onCreateView, while mBinding is still null. In that case
        // onVisible is skipped, and it is not called again once the view exists.
        if (isVisibleToUser) {
            if (mBinding != null && mBinding.getViewModel() != null)
                mBinding.getViewModel().onVisible();
        }
    }
}
