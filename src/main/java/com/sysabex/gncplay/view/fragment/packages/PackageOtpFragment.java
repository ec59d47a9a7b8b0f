/*
 * Shows the OTP entry screen for a package. The wrapper given to newInstance is stored in the
 * arguments and handed to a PackageOtpViewModel whenever the view is inflated. onViewCreated
 * applies a content filter and keeps the input field in view by scrolling to the bottom each time
 * the field gains focus. onDestroy releases the view model.
 */
package com.sysabex.gncplay.view.fragment.packages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.PackageOtpFragmentBinding;
import com.sysabex.gncplay.helper.ContentFilter;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.viewModel.PackageOtpViewModel;
import com.sysabex.gncplay.viewModel.wrapper.PackageWrapper;

public class PackageOtpFragment extends BaseFragment {

    private PackageOtpFragmentBinding mBinding;

    public PackageOtpFragment() {
        // Required empty public constructor
    }

    public static PackageOtpFragment newInstance(PackageWrapper wrapper) {
        final Bundle args = new Bundle();
        final PackageOtpFragment fragment = new PackageOtpFragment();
        args.putParcelable("PackageOtpFragment.wrapper", wrapper);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        final ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        // The title is a fixed string resource; it is not taken from the wrapper.
        builder.setTitle(getString(R.string.title_purchase_subscription));
        return builder.build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_otp, container, false);
        // The wrapper is read from the arguments on each inflation, so every new view gets its own
        // view model.
        mBinding.setViewModel(new PackageOtpViewModel(this, (PackageWrapper) getArguments().getParcelable("PackageOtpFragment.wrapper")));
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This needs mBinding, which is set only in onCreateView.
        if (mBinding.getViewModel() != null)
            mBinding.getViewModel().release();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ContentFilter.applyFilter(this, 16);

        mBinding.input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The scroll is posted rather than called directly so it runs after the
                    // pending layout pass and reaches the real bottom of the content.
                    mBinding.scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
    }
}
