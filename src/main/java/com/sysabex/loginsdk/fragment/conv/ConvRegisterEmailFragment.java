/*
 * Asks the user for an e-mail address, checks its format locally, posts it through
 * LoginSDKRequestHelper.postUpdateEmail and shows the service's reply in a popup. The host must be
 * a LoginSDKMainActivity, which is cast in initViews and also serves as the UpdateEmailListener.
 * That listener is told about a successful update only after the user taps the success popup's
 * button. Labels come from the property map through CommonFunctions.getProperyMapValue, and
 * colours and drawables come from the LoginSDKSession singleton.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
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
import com.sysabex.loginsdk.service.response.UpdateEmailResponse;

import org.json.JSONObject;

public class ConvRegisterEmailFragment extends BaseFragment {

    /**
     * Property map keys for the description, title and input hint texts, read in setDefaultValues.
     */
    public static final String PM_KEY_REQUIRE_EMAIL_DESC = "requireregisterpage.email.description";
    public static final String PM_KEY_TITLE = "requireregisterpage.email.title";
    public static final String PM_KEY_HINT_EMAIL = "requireregisterpage.emailtext.hint";

    private LoginSDKFontEdittext editTextEmail;
    private LoginSdkButton buttonContinue;
    private RelativeLayout relativeLayoutHeader;
    private ImageView imageViewHeaderLeft, imageViewHeaderCenter;
    private LoginSDKFontTextView textViewHeader, textViewDescription, textViewEmail;
    private LinearLayout linearLayoutHeaderTextBg;
    private TextInputLayout lsdkTextInputLayoutEmail;
    private Dialog dialogLoader;
    private LoginSDKMainActivity mActivity;
    private UpdateEmailListener updateEmailListener;


    @Override
    protected String getScreenName() {
        return getString(R.string.tracking_register_email_page);
    }

    /**
     * Takes no parameters; the bundle is empty and the fragment reads no arguments.
     */
    public static ConvRegisterEmailFragment newInstance() {
        Bundle bundle = new Bundle();
        ConvRegisterEmailFragment fragment = new ConvRegisterEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.login_sdk_fragment_conv_registeremail, container, false);
        view.setBackgroundColor(LoginSDKSession.getSession().getPageBackgroundColor());
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        // Any other host activity fails with a ClassCastException here; assigning it to
        // updateEmailListener needs LoginSDKMainActivity to implement UpdateEmailListener.
        mActivity = (LoginSDKMainActivity) getActivity();
        updateEmailListener = mActivity;
        // The layout's e-mail input keeps the id lsdkEditTextGsmNo.
        editTextEmail = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextGsmNo);
        relativeLayoutHeader = (RelativeLayout) view.findViewById(R.id.lsdkRelativeLayoutHeader);
        linearLayoutHeaderTextBg = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);

        imageViewHeaderLeft = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderLeft);
        imageViewHeaderCenter = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderCenter);
        imageViewHeaderCenter.setImageResource(LoginSDKSession.getSession().getSysabexLogoDrawable());
        textViewHeader = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
        textViewEmail = (LoginSDKFontTextView) view.findViewById(R.id.textViewEmail);
        textViewDescription = (LoginSDKFontTextView) view.findViewById(R.id.textViewDescription);
        buttonContinue = (LoginSdkButton) view.findViewById(R.id.lsdkButtonContinue);
        lsdkTextInputLayoutEmail = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutEmail);

        // This resource title is replaced by the property map title when setDefaultValues runs at
        // the end of initViews.
        textViewHeader.setText(getString(R.string.lsdk_register_email_title));

        imageViewHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value that fails isValidEmail sends no request and only shows the property-map
                // format error.
                String eMail = editTextEmail.getText().toString();
                if (CommonFunctions.isValidEmail(eMail)) {
                    updateEmail(eMail);
                } else {
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("email.validation.emailformaterror"), getActivity(), null);

                }
            }
        });
        // Must come last, because it styles views found above.
        setDefaultValues();
    }

    private void setDefaultValues() {
        textViewHeader.setText(CommonFunctions.getProperyMapValue(PM_KEY_TITLE));
        textViewDescription.setText(CommonFunctions.getProperyMapValue(PM_KEY_REQUIRE_EMAIL_DESC));

        buttonContinue.setText(CommonFunctions.getProperyMapValue("requireregisterpage.submit.button.title"));

        buttonContinue.setBackgroundColor(LoginSDKSession.getSession().getPositiveButtonColor());
        buttonContinue.setTextColor(LoginSDKSession.getSession().getPositiveButtonTextColor());
        relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
        linearLayoutHeaderTextBg.setBackgroundColor(LoginSDKSession.getSession().getHeaderTextBackgroundColor());
        textViewHeader.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());

        // Uses the session's back drawable for the left header image.
        imageViewHeaderLeft.setImageResource(LoginSDKSession.getSession().getBackButtonDrawable());
        lsdkTextInputLayoutEmail.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_EMAIL));
    }

    private void updateEmail(String email) {
        // The loader is shown before the request, and both the success and the error callback
        // dismiss it first.
        dialogLoader = CommonFunctions.LoadingPopup(getActivity());
        LoginSDKRequestHelper.postUpdateEmail(getActivity(), email, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // stop loader
                dialogLoader.dismiss();

                Gson gson = new GsonBuilder().create();
                String resString = response.toString();
                LogUtils.logD("<---response :postSendOTP" + resString + "<---");
                // The whole JSON reply is mapped with Gson onto UpdateEmailResponse.
                UpdateEmailResponse updateEmailResponse = gson.fromJson(resString, UpdateEmailResponse.class);

                // Success is the string code "0"; any other code shows the server's message as an
                // error and does not notify the listener.
                if (updateEmailResponse.getCode().equalsIgnoreCase("0")) {
                    // dialogLoader is reused to hold the success popup, so the click handler below
                    // dismisses that popup, not the loader, which is already closed.
                    dialogLoader = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, updateEmailResponse.getMessage(), getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogLoader.dismiss();
                            updateEmailListener.onEmailUpdated();
                        }
                    });
                } else
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, updateEmailResponse.getMessage(), getActivity(), null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // stop loader
                dialogLoader.dismiss();

                // Any Volley error, such as a network failure or an error status, shows the
                // generic service failure text instead of a server message.
                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure), getActivity(), null);
            }
        });

    }


    /**
     * Lets the host react once the address is saved and the user has confirmed the success popup.
     */
    public interface UpdateEmailListener {
        void onEmailUpdated();
    }

}
