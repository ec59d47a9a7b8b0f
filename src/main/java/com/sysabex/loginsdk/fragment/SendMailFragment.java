/*
 * Collects an email address for the phone number passed to newInstance and asks the server to send
 * a mail to it. After the user confirms the server's reply, it asks the server to verify that
 * address for the session's app id. The button click strips spaces, checks the address and calls
 * postSendEmail; a response code of "0" shows an information popup whose button runs verifyEmail,
 * and a "0" from that second call notifies the host activity through VerifyEmailListener. Both
 * requests share the email and dialogLoader fields, so verifyEmail can only run after a click has
 * stored the address. Header colours and images come from the LoginSDKSession singleton.
 */
package com.sysabex.loginsdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.LogUtils;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.service.response.SendEmailResponse;
import com.sysabex.loginsdk.service.response.VerifyEmailResponse;

import org.json.JSONObject;

public class SendMailFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the phone number that initViews later reads back.
     */
    private static final String KEY_MSISDN = "key.msisdn";

    /**
     * Host activity, cast in onAttach; verifyEmail calls it when the verify request returns code
     * "0".
     */
    private VerifyEmailListener mCallback;
    private LoginSDKFontEdittext editTextEmail;
    private LoginSDKFontTextView textViewDescription;
    private LoginSDKFontTextView textViewHeader;
    private RelativeLayout relativeLayoutHeader;
    private LinearLayout linearLayoutHeaderTextBg;
    private ImageView imageViewHeaderLeft;
    private ImageView imageViewHeaderCenter;
    /**
     * Holds whichever dialog is currently open: first the loading popup, then the information
     * popup after a successful send, then the loader of verifyEmail. Each callback dismisses the
     * dialog stored here.
     */
    private Dialog dialogLoader;
    private LoginSdkButton buttonRememberMe;
    private String msisdn;
    /**
     * Address typed by the user with spaces removed, kept from the send click so that verifyEmail
     * can post it again.
     */
    private String email;

    @Override
    protected String getScreenName() {
        return null;
    }

    /**
     * initViews reads getArguments without a null check, so the fragment must be created here
     * rather than with the bare constructor.
     */
    public static SendMailFragment newInstance(String msisdn) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MSISDN, msisdn);
        SendMailFragment fragment = new SendMailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface VerifyEmailListener {
        void onEmailVerified();
    }

    /**
     * Runs before onCreateView, so mCallback is set before any request callback can use it. A host
     * that does not implement VerifyEmailListener fails here with a ClassCastException.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (VerifyEmailListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SendOTPListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.login_sdk_fragment_sendmail, container, false);
        initViews(view);
        return view;
    }

    private void initViews(final View view) {
        LoginSDKSession session = LoginSDKSession.getSession();
        msisdn = getArguments().getString(KEY_MSISDN);

        relativeLayoutHeader = (RelativeLayout) view.findViewById(R.id.lsdkRelativeLayoutHeader);
        linearLayoutHeaderTextBg = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        imageViewHeaderLeft = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderLeft);
        imageViewHeaderLeft.setImageResource(R.drawable.lsdk_icon_ustbar_close);
        imageViewHeaderCenter = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderCenter);
        textViewHeader = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
        textViewHeader.setText(getString(R.string.lsdk_send_mail_title));
        textViewDescription = (LoginSDKFontTextView) view.findViewById(R.id.textViewDescription);
        editTextEmail = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextEmail);
        buttonRememberMe = (LoginSdkButton) view.findViewById(R.id.lsdkButtonRememberMe);

        buttonRememberMe.setBackgroundDrawable(session.getPositiveButtonDrawable(getContext()));
        buttonRememberMe.setTextColor(session.getPositiveButtonTextColor());

        // Puts the phone number and a space in front of the resource text.
        textViewDescription.setText(msisdn + " " + getString(R.string.lsdk_mail_description));

        buttonRememberMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                email = editTextEmail.getText().toString();
                email = email.replaceAll(" ", "");
                if (CommonFunctions.isValidEmail(email)) {
                    // The loader is kept in dialogLoader so that both the success and the error
                    // listener can dismiss it before showing anything else.
                    dialogLoader = CommonFunctions.LoadingPopup(getActivity());
                    LoginSDKRequestHelper.postSendEmail(getActivity(), email, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            dialogLoader.dismiss();
                            final Gson gson = new GsonBuilder().create();
                            final String res = response.toString();
                            LogUtils.logD("<---response :postSendEmail" + res + "<---");
                            final SendEmailResponse sendEmailResponse = gson.fromJson(res,
                                    SendEmailResponse.class);
                            // Only the code "0" counts as success; any other code shows the
                            // server's message as an error and the user stays on this screen.
                            if (sendEmailResponse.getCode().equalsIgnoreCase("0")) {
                                // The returned information popup replaces the dismissed loader in
                                // dialogLoader, so its own button can close it before verifyEmail
                                // stores a new loader there.
                                dialogLoader = CommonFunctions.showPopupOneButton(
                                        CommonFunctions.popupTypeInformation,
                                        sendEmailResponse.getMessage(), getActivity(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogLoader.dismiss();
                                                verifyEmail();
                                            }
                                        });
                            } else {
                                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, sendEmailResponse.getMessage(),
                                        getActivity(), null);
                            }
                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or server failures show a generic failure string instead of
                            // a server message.
                            dialogLoader.dismiss();
                            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure),
                                    getActivity(), null);
                        }
                    });
                } else {
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.lsdk_mail_wrongmail_error),
                            getActivity(), null);
                }
            }
        });

        // Session styling is applied after the views are wired; the back-button drawable set last
        // replaces the close icon set earlier on the same image view.
        relativeLayoutHeader.setBackgroundColor(session.getHeaderBackgroundColor());
        linearLayoutHeaderTextBg.setBackgroundColor(session.getHeaderTextBackgroundColor());
        textViewHeader.setTextColor(session.getHeaderTextColor());
        imageViewHeaderCenter.setImageResource(session.getSysabexLogoDrawable());
        imageViewHeaderLeft.setImageResource(session.getBackButtonDrawable());
    }

    /**
     * Second request: sends the stored email together with the app id from the session. On code
     * "0" it hands control to the host through onEmailVerified; other codes show the server
     * message, and a network error shows the generic failure text.
     */
    private void verifyEmail()
    {
        dialogLoader = CommonFunctions.LoadingPopup(getActivity());

        String appId = LoginSDKSession.getSession().getAppId();

        LoginSDKRequestHelper.postVerifyEmail(getActivity(), email, appId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                dialogLoader.dismiss();
                final Gson gson = new GsonBuilder().create();
                final String res = response.toString();
                LogUtils.logD("<---response :postVerifyEmail" + res + "<---");
                final VerifyEmailResponse sendOTPResponse = gson.fromJson(res, VerifyEmailResponse.class);

                if (sendOTPResponse.getCode().equalsIgnoreCase("0")) {
                    mCallback.onEmailVerified();
                } else {
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, sendOTPResponse.getMessage(),
                            getActivity(), null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogLoader.dismiss();
                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure),
                        getActivity(), null);
            }
        });
    }
}
