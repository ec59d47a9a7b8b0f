/*
 * Shows a screen where the user types a phone number and submits it to the server as the account's
 * GSM number. onCreateView inflates the layout, initViews finds the views and wires the back arrow
 * and continue button, and the header colors and texts come from LoginSDKSession and the property
 * map. A tap on continue runs updateGsmNo, which validates the number and trims an 11-digit
 * leading-zero form to ten digits. It then shows a loading dialog and posts the number through
 * LoginSDKRequestHelper. A response code of "0" hands the sent number to the hosting activity
 * through UpdateGSMListener; any other code or a network error shows an error popup instead.
 */
package com.sysabex.loginsdk.fragment.conv;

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
import com.sysabex.loginsdk.activity.LoginSDKMainActivity;
import com.sysabex.loginsdk.fragment.BaseFragment;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.LogUtils;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.service.response.UpdateGsmResponse;

import org.json.JSONObject;

public class ConvRegisterGsmFragment extends BaseFragment {
    /**
     * Property-map keys that setDefaultValues resolves through CommonFunctions.getProperyMapValue
     * for the title, input hint, description and button text.
     */
    public static final String PM_KEY_HINT_GSM = "requireregisterpage.gsmtext.hint";
    public static final String PM_KEY_TITLE = "requireregisterpage.gsm.title";
    public static final String PM_KEY_REQUIER_GSM_DESC = "requireregisterpage.gsm.description";
    public static final String PM_KEY_REQUIRE_SUBMIT = "requireregisterpage.submit.button.title";
    private RelativeLayout relativeLayoutHeader;
    private LinearLayout linearLayoutHeaderTextBg;
    private ImageView imageViewHeaderLeft, imageViewHeaderCenter;
    private LoginSDKFontTextView textViewHeader, textViewEmail, textViewDescription;
    private LoginSDKFontEdittext editTextGsmNo;
    private LoginSdkButton buttonContinue;


    /**
     * The hosting activity, cast in initViews; onGsmUpdated is called on it only after the server
     * accepts the number.
     */
    private UpdateGSMListener updateGSMListener;
    /**
     * Created by LoadingPopup just before the request and dismissed in both the success and the
     * error callback.
     */
    private Dialog dialogLoader;
    private LoginSDKMainActivity mActivity;

    @Override
    protected String getScreenName() {
        return null;
    }

    /**
     * The arguments bundle is left empty; nothing in this fragment reads arguments.
     */
    public static ConvRegisterGsmFragment newInstance() {
        Bundle args = new Bundle();
        ConvRegisterGsmFragment fragment = new ConvRegisterGsmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_sdk_fragment_conv_registergsm, container, false);
        // initViews must run first, because setUserUIValues colors header views that initViews
        // looks up.
        initViews(view);
        setUserUIValues();
        return view;
    }

    private void setUserUIValues() {
        relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
        linearLayoutHeaderTextBg.setBackgroundColor(LoginSDKSession.getSession().getHeaderTextBackgroundColor());
    }

    private void initViews(View view) {

        // Both casts require the host to be a LoginSDKMainActivity that also implements
        // UpdateGSMListener; any other host throws ClassCastException when the view is created.
        mActivity = (LoginSDKMainActivity) getActivity();
        updateGSMListener = (UpdateGSMListener) mActivity;
        editTextGsmNo = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextGsmNo);
        relativeLayoutHeader = (RelativeLayout) view.findViewById(R.id.lsdkRelativeLayoutHeader);

        linearLayoutHeaderTextBg = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        imageViewHeaderLeft = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderLeft);
        imageViewHeaderCenter = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderCenter);
        imageViewHeaderCenter.setImageResource(LoginSDKSession.getSession().getSysabexLogoDrawable());
        textViewHeader = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
        textViewEmail = (LoginSDKFontTextView) view.findViewById(R.id.textViewEmail);
        textViewDescription = (LoginSDKFontTextView) view.findViewById(R.id.textViewDescription);
        buttonContinue = (LoginSdkButton) view.findViewById(R.id.lsdkButtonContinue);

        imageViewHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // This title is overwritten by setDefaultValues at the end of initViews, so the
        // property-map title is the one shown.
        textViewHeader.setText(getString(R.string.lsdk_register_gsm_title));
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is passed on as typed; all validation and trimming happens in
                // updateGsmNo.
                String gsm = editTextGsmNo.getText().toString();
                updateGsmNo(gsm);
            }
        });

        // Runs last, after every view is found, so its texts replace any set earlier in initViews.
        setDefaultValues();
    }

    private void setDefaultValues() {
        textViewHeader.setText(CommonFunctions.getProperyMapValue(PM_KEY_TITLE));
        editTextGsmNo.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_GSM));
        textViewDescription.setText(CommonFunctions.getProperyMapValue(PM_KEY_REQUIER_GSM_DESC));
        buttonContinue.setText(CommonFunctions.getProperyMapValue(PM_KEY_REQUIRE_SUBMIT));
        imageViewHeaderLeft.setImageResource(LoginSDKSession.getSession().getBackButtonDrawable());
        editTextGsmNo.setBackgroundDrawable(LoginSDKSession.getSession().getInputBackgroundColorDrawable(getContext()));
    }

    private void updateGsmNo(String gsm) {
        // A number that fails validation never reaches the network and gets the format-error popup
        // in the else branch.
        if (CommonFunctions.isMsisdnValid(gsm)) {
            // Strips a leading zero from an 11-character number by keeping its last ten
            // characters, e.g. "01234567890" becomes substring(1, 11) = "1234567890"; a
            // 10-character number is sent unchanged.
            if (gsm.length() == 11 && gsm.charAt(0) == '0')
                gsm = gsm.substring(gsm.length() - 10, gsm.length());
            dialogLoader = CommonFunctions.LoadingPopup(getActivity());
            // Final copy so the anonymous listener can pass the trimmed number, not the raw input,
            // to onGsmUpdated.
            final String finalGsm = gsm;
            LoginSDKRequestHelper.postUpdateGsmNo(getActivity(), gsm, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // The loader is dismissed before anything else, so a popup or the next screen
                    // does not appear beneath it.
                    dialogLoader.dismiss();
                    Gson gson = new GsonBuilder().create();
                    String responseString = response.toString();
                    LogUtils.logD("<---response :postSendOTP" + responseString + "<---");
                    UpdateGsmResponse updateGsmResponse = gson.fromJson(responseString, UpdateGsmResponse.class);
                    // The response code "0", compared case-insensitively, is the only success
                    // case; every other code shows the server's own message.
                    if (updateGsmResponse.getCode().equalsIgnoreCase("0")) {
                        updateGSMListener.onGsmUpdated(finalGsm);
                    } else {
                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, updateGsmResponse.getMessage(), getActivity(), null);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialogLoader.dismiss();
                    // Network or HTTP failures show a fixed string resource rather than any server
                    // text.
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure), getActivity(), null);
                }
            }

            );
        } else {
            // The error text comes from the property map under the key
            // "gsm.validation.gsmformaterror".
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("gsm.validation.gsmformaterror"), getActivity(), null);
        }
    }

    /**
     * Implemented by the hosting activity; msisdn is the number exactly as sent, after trimming.
     */
    public interface UpdateGSMListener {
        void onGsmUpdated(String msisdn);
    }


}
