/*
 * Shows a form where the user enters an email address to have a password sent. onCreateView runs
 * initViews, then setListeners, then setUserUIValues; setUserUIValues depends on the session
 * fetched in initViews. The continue button calls sendPassword, which checks the address and shows
 * a loading popup. It then posts the address through LoginSDKRequestHelper and parses the JSON
 * reply with Gson into a SendPasswordResponse. A code of "0" shows an information popup whose
 * button tells the host activity through ForgotPassForEmailListener and records an analytics
 * action. Other codes show the server message, and network failures show a generic error.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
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
import com.sysabex.loginsdk.activity.LoginSDKMainActivity;
import com.sysabex.loginsdk.fragment.BaseFragment;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.LogUtils;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.service.response.SendPasswordResponse;

import org.json.JSONObject;

public class ConvForgotPassEmailFragment extends BaseFragment {
    /**
     * Property-map keys for the header, description and email hint texts.
     */
    public static final String PM_KEY_TITLE = "requirepasswordpage.gsm.title";
    public static final String PM_KEY_FORGOT_EMAIl_DESC = "requirepasswordpage.gsm.description";
    public static final String PM_KEY_HINT_EMAIL = "requirepasswordpage.emailtext.hint";
    //New UI Components
    private RelativeLayout relativeLayoutHeader;
    private LinearLayout linearLayoutHeaderTextBg;
    private ImageView imageViewHeaderLeft;
    private ImageView imageViewHeaderCenter;
    private LoginSDKFontTextView textViewHeader;
    private LoginSDKFontTextView textViewDescription;
    private LoginSDKFontEdittext editTextEmail;
    private LoginSdkButton buttonContinue;
    private TextInputLayout lsdkTextInputLayoutEmail;
    /**
     * Holds the loading popup while the request runs and is then reassigned to the success popup,
     * so the popup's own button can dismiss it.
     */
    private Dialog dialogLoader;
    private LoginSDKMainActivity maActivity;
    private ForgotPassForEmailListener mfForgotPassForEmailListener;
    private LoginSDKSession session;

    public static ConvForgotPassEmailFragment newInstance() {
        Bundle bundle = new Bundle();
        ConvForgotPassEmailFragment fragment = new ConvForgotPassEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_sdk_fragment_conv_forgotpass_email, container, false);
        view.setBackgroundColor(LoginSDKSession.getSession().getPageBackgroundColor());
        initViews(view);
        setListeners();
        setUserUIValues();
        return view;
    }

    private void setUserUIValues() {
        textViewHeader.setText(CommonFunctions.getProperyMapValue(PM_KEY_TITLE));
        textViewDescription.setText(CommonFunctions.getProperyMapValue(PM_KEY_FORGOT_EMAIl_DESC));
        lsdkTextInputLayoutEmail.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_EMAIL));
        buttonContinue.setText(CommonFunctions.getProperyMapValue("requirepasswordpage.submit.button.title"));
        relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
        linearLayoutHeaderTextBg.setBackgroundColor(LoginSDKSession.getSession().getHeaderTextBackgroundColor());
        textViewHeader.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());
        buttonContinue.setBackgroundColor(session.getPositiveButtonColor());
        buttonContinue.setTextColor(session.getPositiveButtonTextColor());
    }

    private void setListeners() {

        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendPassword();
            }
        });

        imageViewHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back here uses the activity's own back handling, not a fragment replace.
                getActivity().onBackPressed();
            }
        });
    }

    private void sendPassword() {
        final String email = editTextEmail.getText().toString();
        // Checks run in a fixed order: an empty field gets the "missing" message, then the format
        // check, and only a well-formed address reaches the network.
        if (TextUtils.isEmpty(email)) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("email.validation.emailmissing"), getActivity(), null);
        } else if (CommonFunctions.isValidEmail(email)) {
            dialogLoader = CommonFunctions.LoadingPopup(getActivity());
            LoginSDKRequestHelper.postSendPassword(getActivity(), email, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject object) {
                    // The loader is closed first on both the success and error paths, so it never
                    // stays over the result popup.
                    dialogLoader.dismiss();
                    Gson gson = new GsonBuilder().create();
                    final String json = object.toString();
                    LogUtils.logD("<---response :postSendOTP" + json + "<---");
                    final SendPasswordResponse sendPasswordResponse = gson.fromJson(json, SendPasswordResponse.class);
                    // Success is decided only by the reply's code equalling "0", ignoring case.
                    // The server message is shown either way, as information or as an error.
                    if (sendPasswordResponse.getCode().equalsIgnoreCase("0")) {
                        dialogLoader = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, sendPasswordResponse.getMessage(), getActivity(),new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On tapping the popup button, it is dismissed, the host is
                                // notified, and the action is recorded under this fragment's
                                // screen name.
                                dialogLoader.dismiss();
                                mfForgotPassForEmailListener.onSendPasswordSuccess();
                                final String trackingActionLabel = getString(R.string.tracking_action_forgot_password_success);
                                // Tracking is skipped when the label resource is empty or no
                                // analytics interface is set in the session.
                                if (!TextUtils.isEmpty(trackingActionLabel) && LoginSDKSession.getSession().getAnalyticsInterface() != null) {
                                    LoginSDKSession.getSession().getAnalyticsInterface().trackAction(getScreenName(), trackingActionLabel);
                                }
                            }
                        });
                    } else {
                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, sendPasswordResponse.getMessage(), getActivity(), null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dialogLoader.dismiss();
                    // Any Volley error shows the same failure text; no details from the error are
                    // shown.
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure), getActivity(), null);
                }
            });
        } else {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("email.validation.emailformaterror"), getActivity(), null);
        }
    }

    private void initViews(View view) {

        session = LoginSDKSession.getSession();
        maActivity = (LoginSDKMainActivity) getActivity();
        // The cast requires the host to be a LoginSDKMainActivity that also implements
        // ForgotPassForEmailListener; otherwise it fails with ClassCastException.
        mfForgotPassForEmailListener = (LoginSDKMainActivity) getActivity();
        imageViewHeaderLeft = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderLeft);
        relativeLayoutHeader = (RelativeLayout) view.findViewById(R.id.lsdkRelativeLayoutHeader);
        linearLayoutHeaderTextBg = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        imageViewHeaderCenter = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderCenter);
        imageViewHeaderCenter.setImageResource(LoginSDKSession.getSession().getSysabexLogoDrawable());
        textViewHeader = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
        textViewDescription = (LoginSDKFontTextView) view.findViewById(R.id.textViewDescription);
        editTextEmail = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextEmail);
        buttonContinue = (LoginSdkButton) view.findViewById(R.id.lsdkButtonContinue);
        lsdkTextInputLayoutEmail = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutEmail);
        imageViewHeaderLeft.setImageResource(LoginSDKSession.getSession().getBackButtonDrawable());
    }

    /**
     * Implemented by the host activity; called once the user confirms the success popup.
     */
    public interface ForgotPassForEmailListener {
        void onSendPasswordSuccess();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.tracking_forgot_password_page);
    }
}
