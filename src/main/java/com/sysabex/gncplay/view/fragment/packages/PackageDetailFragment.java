/*
 * Shows one package's detail from a PackageWrapper and turns the view model's requests into
 * navigation or system intents. newInstance stores the wrapper in the arguments and onCreate reads
 * it back. Both the toolbar title and the view model depend on it, so onCreate must run before
 * getToolbarOptions or onCreateView. The listener handed to PackageDetailViewModel opens the OTP
 * screen, the dialer or an SMS composer, and it leaves this screen once a dial or SMS intent has
 * started. The view model is disposed in onDestroy.
 */
package com.sysabex.gncplay.view.fragment.packages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.databinding.PackageDetailFragmentBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.view.fragment.premium.data.Offer;
import com.sysabex.gncplay.viewModel.PackageDetailViewModel;
import com.sysabex.gncplay.viewModel.wrapper.PackageWrapper;

public class PackageDetailFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate; it is null before then, and it stays null if the
     * argument is missing.
     */
    private PackageWrapper mWrapper;
    private PackageDetailFragmentBinding mBinding;

    public static PackageDetailFragment newInstance(PackageWrapper wrapper) {
        Bundle args = new Bundle();
        args.putParcelable("PackageDetailFragment.wrapper", wrapper);
        PackageDetailFragment fragment = new PackageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        final ToolbarOptions.Builder builder = new ToolbarOptions.Builder();
        // Reads mWrapper, so this depends on onCreate having already run.
        builder.setTitle(mWrapper.getTitle());
        return builder.build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWrapper = getArguments().getParcelable("PackageDetailFragment.wrapper");
        // Both impression events are sent on every onCreate, including re-creation after a
        // configuration change.
        // V1 reports impressions of offers (premium.data.Offer); a PackageWrapper carries none, so, as for any
        // missing offer, nothing is sent (as FizyAnalyticsHelper.sendPurchaseEvent does).
        AnalyticsManagerV1.sendImpressionClickEvent(java.util.Collections.<Offer>emptyList(), "Paketler");
        AnalyticsManagerV1.sendImpressionDetailEvent(java.util.Collections.<Offer>emptyList(), "Paketler");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_package_detail, container, false);
        mBinding.setViewModel(new PackageDetailViewModel(this, mWrapper, new PackageDetailViewModel.PackageDetailListener() {
            @Override
            public void onOtpRequested() {
                FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
                // The same wrapper is handed on, so the OTP screen works on the package shown
                // here.
                builder.setFragment(PackageOtpFragment.newInstance(mWrapper));
                builder.setTransactionType(TransactionType.ADD);
                builder.setAddToBackStack(true);
                final FragmentConfig fragmentTransition = builder.build();
                showFragment(fragmentTransition);
            }

            @Override
            public void onDialNumber(String number) {

                // A null or empty number does nothing.
                if (TextUtils.isEmpty(number)) return;

                // The activity is needed both to resolve the intent and to go back, so a detached
                // fragment does nothing.
                if (!isAdded() || isDetached() || getActivity() == null) return;

                // Uri.encode percent-escapes characters such as '#' or spaces, so the whole number
                // reaches the dialer instead of being cut at a URI delimiter. ACTION_DIAL only
                // fills in the number and does not place a call.
                final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
                try {
                    // If no app handles the intent, nothing happens and the screen stays. If one
                    // does, onBackPressed then leaves this detail screen. Any exception from
                    // either call is swallowed.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                        getActivity().onBackPressed();
                    }
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onSmsRequested(Pair<String, String> numberText) {

                // The pair's first value is the recipient number and its second is the message
                // body; both must be non-empty.
                if (numberText == null || TextUtils.isEmpty(numberText.first) || TextUtils.isEmpty(numberText.second)) return;

                if (!isAdded() || isDetached() || getActivity() == null) return;

                final Intent intent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with an smsto: URI targets messaging apps, and the sms_body extra
                // fills in the text.
                intent.setData(Uri.parse("smsto:" + numberText.first));
                intent.putExtra("sms_body", numberText.second);

                try {
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                        getActivity().onBackPressed();
                    }
                } catch (Exception ignore) {

                }
            }
        }));
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This needs mBinding to have been set by onCreateView, and it disposes only the view
        // model the binding holds at this point.
        if (mBinding.getViewModel() != null)
            mBinding.getViewModel().dispose();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
    }
}
