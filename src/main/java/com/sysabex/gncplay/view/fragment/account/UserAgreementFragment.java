/*
 * Shows the end-user agreement page in a WebView, along with two HTML messages whose links open in
 * an in-app dialog, and lets the user accept once a check box is ticked. onCreateView loads the
 * page from the menu's EULA URL and starts a UserAgreementViewModel built with the "is.new"
 * argument. onViewCreated ties the check box both to the accept button's enabled state and to the
 * view model's agreed flag. Accepting sends the permission status to the service, with or without
 * the view model's etkSign value depending on isEtkSignRequired. On a true result it records
 * acceptance locally, updates the privacy policy version on both held user objects, notifies
 * PreLoginActivity and dismisses the parent dialog.
 */
package com.sysabex.gncplay.view.fragment.account;


import com.sysabex.gncplay.util.FizyUtils;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.FragmentAgreementBinding;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.util.ApiCallback;
import app.account.AccountHelper;
import app.prefs.PreferenceStorage;
import app.toast.AppToast;
import com.sysabex.gncplay.view.activity.PreLoginActivity;
import com.sysabex.gncplay.view.fragment.base.BaseFizyFragment;
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment;
import com.sysabex.gncplay.viewModel.UserAgreementViewModel;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.gncplay.base.menu.data.Menu;

import retrofit2.Call;
import retrofit2.Response;

public class UserAgreementFragment extends BaseFizyFragment {

    /**
     * Set in onCreateView and used by every later callback, including the network callbacks.
     * onDestroy never clears it, so the view model stays reachable there.
     */
    private FragmentAgreementBinding mBinding;

    /**
     * Stores the user type under "is.new". onCreateView and both success callbacks read it back
     * through getArguments(). A fragment created without this factory has null arguments, and
     * onCreateView would then throw when it reads them.
     */
    public static UserAgreementFragment newInstance(@PreLoginActivity.userType int isNew) {
        Bundle args = new Bundle();
        UserAgreementFragment fragment = new UserAgreementFragment();
        args.putInt("is.new", isNew);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_agreement, container, false);
        // JavaScript is turned on for the loaded page. UTF-8 is used to decode text whenever the
        // page does not declare its own encoding.
        mBinding.webView.getSettings().setJavaScriptEnabled(true);
        mBinding.webView.getSettings().setDefaultTextEncodingName("utf-8");

        mBinding.webView.setWebChromeClient(new WebChromeClient());
        // The address comes from the EULA page entry of the menu held by RetrofitAPI and is passed
        // through the URL helper before loading.
        mBinding.webView.loadUrl(FizyUtils.buildFizyUrl(RetrofitAPI.getInstance().getMenu().getEulaPage().getHtmlUrl()));
        mBinding.webView.requestFocus();

        mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A main page load error hides the whole WebView instead of leaving a browser error
                // page on screen.
                if (request.isForMainFrame()) {
                    mBinding.webView.setVisibility(View.GONE);
                }
            }
        });

        // The view model receives this fragment and the user type from the arguments. The start()
        // call here is paired with stop() in onDestroy.
        mBinding.setViewModel(new UserAgreementViewModel(this, getArguments().getInt("is.new")));
        mBinding.getViewModel().start();

        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(). It relies on mBinding still holding the view model set in
        // onCreateView.
        mBinding.getViewModel().stop();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The agreed flag is checked again on click even though the button is disabled while the
        // box is unchecked. If it is false, a warning toast is shown instead of a request.
        // Example: tick the box, so the button is enabled and updateAgreed(true) runs; a click
        // then picks the request variant from isEtkSignRequired.
        mBinding.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinding.getViewModel().agreed) {
                    if (mBinding.getViewModel().isEtkSignRequired()) {
                        sendAgreementStatusWithEtkSign();
                    } else {
                        sendAgreementStatusWithoutEtkSign();
                    }
                } else {
                    AppToast.show(R.string.agreement_warning);
                }
            }
        });

        // Brings the button's enabled state in line with the check box before the listener is
        // attached. Without this step, the button would keep whatever state the layout gave it
        // until the first toggle.
        mBinding.acceptButton.setEnabled(mBinding.agreementCheckBox.isChecked());
        mBinding.agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBinding.acceptButton.setEnabled(isChecked);
                // Keeps the view model's agreed flag matching the box, because the accept click
                // reads the flag rather than the check box.
                mBinding.getViewModel().updateAgreed(isChecked);
            }
        });

        agreementTextViewHTML(mBinding.permissionMessage, getString(R.string.eula_permission_message));
        agreementTextViewHTML(mBinding.privacyMessage, getString(R.string.eula_privacy_message));

    }


    @Override
    public ToolbarOptions getToolbarOptions() {
        return ToolbarOptions.getDefaultOptions();
    }

    @Override
    public void sendAnalytics() {
    }


    /**
     * Parses the HTML and swaps each URLSpan for a ClickableSpan that opens the link in a dialog.
     * It then sets LinkMovementMethod, without which taps on the spans would not be delivered.
     */
    private void agreementTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Copies the start, end and flags of the URLSpan onto a new ClickableSpan, then removes the
     * original. Because URLSpan is itself a ClickableSpan, removing it ensures LinkMovementMethod
     * can only pick the new span when a link is tapped.
     */
    private void makeLinkClickable(final SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = span.getURL();
                // Strips double quotes and backslashes from the href. For example, \"terms\"
                // becomes terms. A URL left empty by this stripping opens nothing.
                url = url.replace("\"", "");
                url = url.replace("\\", "");
                if (getActivity() != null && !TextUtils.isEmpty(url)) {
                    // Show the link in a dialog
                    CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder();
                    builder.setMode(9);
                    builder.setUrl(FizyUtils.buildFizyUrl(url));

                    // The dialog is shown only while the fragment still has an activity, using the
                    // activity's fragment manager and the tag "UserAgreementLink".
                    builder.build().show(getActivity().getSupportFragmentManager(), "UserAgreementLink");
                }

            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Reads the menu, user and privacy version before the call, so the callback works with the
     * values present when accept was tapped. The request sends true, the view model's etkSign, the
     * EULA version, true and the privacy version.
     */
    private void sendAgreementStatusWithEtkSign() {
        final Menu menu = RetrofitAPI.getInstance().getMenu();
        final User user = RetrofitAPI.getInstance().getUser();
        final String privacyVersion = menu.getEulaPage().getPrivacyVer();

        RetrofitAPI.getInstance().getService()
                .setPermissionStatus(true, mBinding.getViewModel().etkSign, menu.getEulaPage().getEulaVer(), true, privacyVersion)
                .enqueue(new ApiCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void handleError(Call<ApiResponse<Boolean>> call, Throwable t) {
                        // The toast is skipped once the fragment no longer has a context, for
                        // example after the user has left the screen.
                        if (getContext() != null) {
                            AppToast.show(R.string.error_server_response_error);
                        }
                    }

                    @Override
                    public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                        // On a true result the order is: store acceptance for the user's msisdn,
                        // set the privacy version on both the AccountHelper user and the
                        // RetrofitAPI user, notify the activity, then dismiss. A false result only
                        // shows the server error toast.
                        if (response.body().getResult()) {
                            PreferenceStorage.getInstance().setAgreementAccepted(true, user.getMsisdn());
                            AccountHelper.getInstance().getUser().setPrivacyPolicyVersion(privacyVersion);
                            RetrofitAPI.getInstance().getUser().setPrivacyPolicyVersion(privacyVersion);

                            // The host activity must be a PreLoginActivity, otherwise this cast
                            // throws. The user type read from the arguments is passed on to it.
                            if (getActivity() != null) {
                                ((PreLoginActivity) getActivity()).onAgreementAccepted(getArguments().getInt("is.new"));
                            }

                            // Dismisses the enclosing dialog when this fragment is nested in one.
                            // When there is no parent, getParentFragment() returns null and
                            // nothing is dismissed.
                            DialogFragment parentFragment = (DialogFragment) getParentFragment();
                            if (parentFragment != null)
                                parentFragment.dismiss();

                        } else {
                            if (getContext() != null) {
                                AppToast.show(R.string.error_server_response_error);
                            }
                        }
                    }
                });
    }

    /**
     * Identical to sendAgreementStatusWithEtkSign except that the request leaves out etkSign.
     * Changes to the success or error handling have to be made in both methods.
     */
    private void sendAgreementStatusWithoutEtkSign() {
        final Menu menu = RetrofitAPI.getInstance().getMenu();
        final User user = RetrofitAPI.getInstance().getUser();
        final String privacyVersion = menu.getEulaPage().getPrivacyVer();

        RetrofitAPI.getInstance().getService()
                .setPermissionStatus(true, menu.getEulaPage().getEulaVer(), true, privacyVersion)
                .enqueue(new ApiCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void handleError(Call<ApiResponse<Boolean>> call, Throwable t) {
                        if (getContext() != null) {
                            AppToast.show(R.string.error_server_response_error);
                        }
                    }

                    @Override
                    public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                        if (response.body().getResult()) {
                            PreferenceStorage.getInstance().setAgreementAccepted(true, user.getMsisdn());
                            AccountHelper.getInstance().getUser().setPrivacyPolicyVersion(privacyVersion);
                            RetrofitAPI.getInstance().getUser().setPrivacyPolicyVersion(privacyVersion);

                            if (getActivity() != null) {
                                ((PreLoginActivity) getActivity()).onAgreementAccepted(getArguments().getInt("is.new"));
                            }

                            DialogFragment parentFragment = (DialogFragment) getParentFragment();
                            if (parentFragment != null)
                                parentFragment.dismiss();

                        } else {
                            if (getContext() != null) {
                                AppToast.show(R.string.error_server_response_error);
                            }
                        }
                    }
                });
    }
}
