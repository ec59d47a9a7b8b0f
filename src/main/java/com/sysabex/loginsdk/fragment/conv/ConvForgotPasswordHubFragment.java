/*
 * Shows a forgotten-password screen whose single input takes either an email address or a phone
 * number, next to a tappable region code. Arguments from the factory methods are read in
 * onCreateView before initViews finds the views and wires click handlers, and setUserUIValues then
 * fills in texts and session colors. On continue, input containing "@" is validated and posted
 * through LoginSDKRequestHelper.postSendPassword, with a loading dialog and result popups. A
 * number under the Turkish rule opens an SMS composer to a configured short number, and other
 * numbers that pass validation are handed to the hosting activity. The back arrow and the hardware
 * back key both replace this page with the login fragment.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.sysabex.loginsdk.fragment.RegionListFragment;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.LogUtils;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.helper.RegionSelectedListener;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.pojo.RegionItem;
import com.sysabex.loginsdk.service.response.SendPasswordResponse;

import org.json.JSONObject;

/**
 * Keeps parsed arguments and view references between lifecycle calls; the view fields stay null
 * until onCreateView has run initViews.
 */
public class ConvForgotPasswordHubFragment extends BaseFragment {

    /**
     * Bundle keys written by the factory methods and read back in onCreateView, so each pair must
     * stay identical on both sides.
     */
    private static final String KEY_REGION_ITEM = "key.region.item";
    private static final String KEY_MSISDN = "key.msisdn";


    /**
     * Property map keys resolved through CommonFunctions.getProperyMapValue in setUserUIValues to
     * give the title, description, button, hint and bottom link their texts.
     */
    public static final String PM_KEY_TITLE = "requirepasswordhubpage.gsm.title";
    public static final String PM_KEY_FORGOT_HUB_DESC = "requirepasswordhubpage.gsm.description";
    public static final String PM_KEY_SUBMIT_BUTTON_TEXT = "requirepasswordhubpage.submit.button.title";
    public static final String PM_KEY_HINT = "mixpage.emailtext.hint";
    public static final String PM_KEY_BOTTOM_TEXT = "email.forgottenemail.title";
    /**
     * Unlike the keys above, this one is read with getProperyMapValueWithoutPrefix and supplies
     * the SMS recipient for Turkish numbers.
     */
    public static final String SMS_SHORT_NUMBER = "smspassword.shortnumber";


    private LoginSDKFontTextView textViewHeader;
    private LoginSDKFontTextView textViewDescription;
    private LoginSdkButton buttonContinue;
    private LoginSDKFontEdittext editTextGsmNo;
    private ImageView imageViewHeaderLeft, imageViewHeaderCenter;
    private LoginSDKFontTextView bottomText;
    private Dialog dialogLoader;
    private RelativeLayout relativeLayoutHeader;
    private LinearLayout linearLayoutHeaderTextBg;
    private LoginSDKSession session;
    private TextInputLayout lsdkTextInputLayoutGsmNo;
    private LoginSDKFontTextView textViewEmail;
    /**
     * Starts as Turkish validation; the continue handler switches it to Ukrainian when the visible
     * region code is "+380", and the value decides whether a valid number goes to SMS or to the
     * activity listener.
     */
    private CommonFunctions.MsisdnValidationType validationType = CommonFunctions.MsisdnValidationType.TR_VALIDATION;

    private RegionItem regionItem;

    private RegionSelectedListener regionSelectedListener;

    private LoginSDKFontTextView textViewRegionCode;

    private ConvForgotPassEmailFragment.ForgotPassForEmailListener mfForgotPassForEmailListener;
    private ConvForgotEmailFragment.ForgotEmailListener forgotEmailListener;
    private ConvLoginMixFragment.MixLoginListener mixLoginListener;
    private ConvLoginEmailFragment.EmailListener emailListener;


    /**
     * Prefills the input from the arguments, and on a region click carries the typed text out with
     * the region selection request.
     */
    private String msisdn;

    /**
     * Set by casting getActivity in initViews, so hosting this fragment in any other activity
     * throws ClassCastException there.
     */
    private LoginSDKMainActivity mActivity;


    /**
     * Every factory attaches a Bundle, even an empty one, so onCreateView can call getArguments
     * without a null check.
     */
    public static ConvForgotPasswordHubFragment newInstance() {

        Bundle args = new Bundle();
        ConvForgotPasswordHubFragment fragment = new ConvForgotPasswordHubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ConvForgotPasswordHubFragment newInstance(RegionItem regionItem) {

        Bundle args = new Bundle();
        args.putSerializable(KEY_REGION_ITEM, regionItem);
        ConvForgotPasswordHubFragment fragment = new ConvForgotPasswordHubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when returning from region selection, so both the chosen region and the number typed
     * before leaving are restored.
     */
    public static ConvForgotPasswordHubFragment newInstance(RegionItem regionItem, String msisdn) {

        Bundle args = new Bundle();
        args.putSerializable(KEY_REGION_ITEM, regionItem);
        args.putString(KEY_MSISDN, msisdn);
        ConvForgotPasswordHubFragment fragment = new ConvForgotPasswordHubFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_sdk_fragment_conv_forgotpass_hub, container, false);
        rootView.setBackgroundColor(LoginSDKSession.getSession().getPageBackgroundColor());

        // Arguments are read before initViews because it picks the region code text from
        // regionItem, and setUserUIValues later reads msisdn.
        if (getArguments().containsKey(KEY_REGION_ITEM)) {
            regionItem = (RegionItem) getArguments().getSerializable(KEY_REGION_ITEM);
        }

        if (getArguments().containsKey(KEY_MSISDN)) {
            msisdn = getArguments().getString(KEY_MSISDN);
        }
        // initViews must run first, since setUserUIValues writes to view fields that stay null
        // until it looks them up.
        initViews(rootView);
        setUserUIValues();
        return rootView;
    }

    private void setUserUIValues() {
        textViewHeader.setText(CommonFunctions.getProperyMapValue(PM_KEY_TITLE));
        textViewDescription.setText(CommonFunctions.getProperyMapValue(PM_KEY_FORGOT_HUB_DESC));
        buttonContinue.setText(CommonFunctions.getProperyMapValue(PM_KEY_SUBMIT_BUTTON_TEXT));
        bottomText.setText(CommonFunctions.getProperyMapValue(PM_KEY_BOTTOM_TEXT));

        relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
        linearLayoutHeaderTextBg.setBackgroundColor(LoginSDKSession.getSession().getHeaderTextBackgroundColor());
        textViewHeader.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());
        buttonContinue.setBackgroundColor(session.getPositiveButtonColor());
        buttonContinue.setTextColor(session.getPositiveButtonTextColor());
        // Runs after initViews, so this session drawable replaces the fixed back icon set there.
        imageViewHeaderLeft.setImageResource(LoginSDKSession.getSession().getBackButtonDrawable());

        lsdkTextInputLayoutGsmNo.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT));

        // Only a number passed through newInstance(regionItem, msisdn) prefills the field;
        // otherwise it keeps what the layout gives it.
        if(msisdn != null)
            editTextGsmNo.setText(msisdn);
    }

    private void initViews(View rootView) {

        // The hosting activity serves as the region, password, email and mix-login listener, so
        // all their callbacks land in one place.
        mActivity = (LoginSDKMainActivity) getActivity();
        regionSelectedListener = mActivity;
        session = LoginSDKSession.getSession();

        mfForgotPassForEmailListener = mActivity;
        emailListener = mActivity;
        mixLoginListener = mActivity;

        editTextGsmNo = (LoginSDKFontEdittext) rootView.findViewById(R.id.lsdkEditTextGsmNo);
        relativeLayoutHeader = (RelativeLayout) rootView.findViewById(R.id.lsdkRelativeLayoutHeader);
        linearLayoutHeaderTextBg = (LinearLayout) rootView.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        imageViewHeaderLeft = (ImageView) rootView.findViewById(R.id.lsdkImageViewHeaderLeft);
        imageViewHeaderCenter = (ImageView) rootView.findViewById(R.id.lsdkImageViewHeaderCenter);
        imageViewHeaderCenter.setImageResource(session.getSysabexLogoDrawable());
        textViewHeader = (LoginSDKFontTextView) rootView.findViewById(R.id.lsdkTextViewHeader);
        textViewEmail = (LoginSDKFontTextView) rootView.findViewById(R.id.textViewEmail);
        textViewDescription = (LoginSDKFontTextView) rootView.findViewById(R.id.textViewDescription);
        buttonContinue = (LoginSdkButton) rootView.findViewById(R.id.lsdkButtonContinue);
        lsdkTextInputLayoutGsmNo = (TextInputLayout) rootView.findViewById(R.id.lsdkTextInputLayoutGsmNo);

        bottomText = (LoginSDKFontTextView) rootView.findViewById(R.id.bottomText);
        // OR-ing the flag adds the underline while keeping the paint flags already set on the
        // view.
        bottomText.setPaintFlags(bottomText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mixLoginListener.onForgotEmailClicked();
            }
        });


        imageViewHeaderLeft.setImageResource(R.drawable.lsdk_icon_ustbar_back);


        textViewRegionCode = (LoginSDKFontTextView) rootView.findViewById(R.id.regionCode);

        // Region text falls back in order: the argument's region, then the session's current code,
        // then the session default, which string concatenation turns into text for setText.
        if (regionItem != null) {
            textViewRegionCode.setText(regionItem.getRegionCode());
        } else if (session.getCurrentRegionCode() != null) {
            textViewRegionCode.setText(session.getCurrentRegionCode());
        } else {
            textViewRegionCode.setText("" + session.getDefaultRegionCode());
        }

        textViewRegionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the typed text at click time so the number travels with the region
                // selection request instead of the possibly stale argument value.
                if (editTextGsmNo.getText() != null) {
                    msisdn = editTextGsmNo.getText().toString();
                }
                regionSelectedListener.onSelectRegionClicked(RegionListFragment.FragmentType.FORGOT_PASS_HUB_PAGE, msisdn);
            }
        });

        // Shown only when the session enables it; otherwise visibility stays as the layout sets
        // it, and the continue handler checks visibility before using the code.
        if (session.isShowRegion()) {
            textViewRegionCode.setVisibility(View.VISIBLE);
        }

        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getContext is passed as an Activity; hideKeyboard casts it, which holds while
                // the fragment is attached to LoginSDKMainActivity.
                hideKeyboard(getContext());
                String inputValue = editTextGsmNo.getText().toString();
                boolean isValidated = Boolean.TRUE;

                // Only Turkish and Ukrainian numbers can be validated
                if (textViewRegionCode.getVisibility() == View.VISIBLE && !"+90".equalsIgnoreCase(textViewRegionCode.getText().toString())) {
                    // Cases: a hidden code or "+90" leaves isValidated true with the current rule;
                    // "+380" keeps it true and selects Ukrainian rules; any other visible code,
                    // such as "+44", sets it false.
                    if ("+380".equalsIgnoreCase(textViewRegionCode.getText().toString())) {
                        isValidated = Boolean.TRUE;
                        validationType = CommonFunctions.MsisdnValidationType.UA_VALIDATION;
                    } else {
                        isValidated = Boolean.FALSE;
                    }
                }

                // Emptiness is checked before the "@" test, so a blank field always gets the
                // missing-number message, never the email one.
                if (TextUtils.isEmpty(inputValue)) {
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("gsm.validation.gsmmissing"), getActivity(), null);
                } else if (inputValue.contains("@")) {

                    // Any input containing "@" is treated as an email; sendPassword repeats the
                    // checks before posting it.
                    if (CommonFunctions.isValidEmail(inputValue)) {
                        sendPassword();
                    } else {

                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                                CommonFunctions.getProperyMapValue("email.validation.emailformaterror"),
                                mActivity, null);
                    }

                } else {
                    // Only Turkish rules with validation on reach the SMS path: "+90" or a hidden
                    // code with a valid number opens the composer, while "+380" or "+44" fall to
                    // the listener branch below.
                    if (isValidated == Boolean.TRUE && validationType == CommonFunctions.MsisdnValidationType.TR_VALIDATION) {

                        if (CommonFunctions.isValidMsisdn(inputValue, isValidated, validationType)) {
                            // Turkish numbers request the password by SMS to the short number
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            // Uri.encode escapes the configured short number before it goes into
                            // the smsto URI; the message body is a fixed keyword.
                            intent.setData(Uri.parse("smsto:" + Uri.encode(CommonFunctions.getProperyMapValueWithoutPrefix(SMS_SHORT_NUMBER))));
                            intent.putExtra("sms_body", "SIFRE");

                            // Launched through BaseFragment's startActivityIfPossible, and
                            // tracking follows only if the action string is non-empty and an
                            // analytics interface is registered.
                            startActivityIfPossible(intent);
                            String smsTrackingAction = getString(R.string.tracking_action_sms_screen);
                            if (!TextUtils.isEmpty(smsTrackingAction) && LoginSDKSession.getSession().getAnalyticsInterface() != null) {
                                LoginSDKSession.getSession().getAnalyticsInterface().trackAction(getScreenName(), smsTrackingAction);
                            }

                        } else {
                            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                                    CommonFunctions.getProperyMapValue("gsm.validation.gsmformaterror"), getActivity(), null);
                        }
                    } else {
                        // Validation runs with the flags chosen above, so for an unsupported
                        // region isValidated is false; on success the activity is told through
                        // onForgotPassClicked.
                        if (CommonFunctions.isValidMsisdn(inputValue, isValidated, validationType)) {

                            emailListener.onForgotPassClicked();

                            StringBuilder intValue = new StringBuilder();
                            intValue.append("00").append(textViewRegionCode.getText().toString().substring(1));

                            if (!inputValue.contains("@")) {
                                intValue.append(inputValue);
                            }
                        } else {
                            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                                    CommonFunctions.getProperyMapValue("gsm.validation.380.gsmformaterror"), getActivity(), null);
                        }
                    }
                }

            }
        });

        imageViewHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLoginPage();
            }
        });
    }

    /**
     * Repeats the empty and format checks on the field so it stands alone, then posts the address
     * and reports the outcome in popups.
     */
    private void sendPassword() {
        String email = editTextGsmNo.getText().toString();

        if (TextUtils.isEmpty(email)) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("email.validation.emailmissing"), getActivity(), null);
        } else if (CommonFunctions.isValidEmail(email)) {

            // The loading dialog is created before the request, and both the success and the error
            // callback dismiss it.
            dialogLoader = CommonFunctions.LoadingPopup(getActivity());
            LoginSDKRequestHelper.postSendPassword(getActivity(), email, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialogLoader.dismiss();
                    Gson gson = new GsonBuilder().create();
                    String jSonString = response.toString();
                    LogUtils.logD("<---response :" + "postSendOTP" + jSonString + "<---");
                    // The response JSON is mapped onto SendPasswordResponse; a code of "0",
                    // compared case-insensitively, means success, and anything else shows the
                    // server message as an error.
                    SendPasswordResponse sendPasswordResponse = gson.fromJson(jSonString, SendPasswordResponse.class);
                    if (sendPasswordResponse.getCode().equalsIgnoreCase("0")) {
                        // dialogLoader is reassigned to the information popup so its button can
                        // dismiss it before notifying the listener and tracking success.
                        dialogLoader = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, sendPasswordResponse.getMessage(), getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogLoader.dismiss();
                                mfForgotPassForEmailListener.onSendPasswordSuccess();
                                String forgotPasswordTrackingAction = getString(R.string.tracking_action_forgot_password_success);
                                if (!TextUtils.isEmpty(forgotPasswordTrackingAction) && LoginSDKSession.getSession().getAnalyticsInterface() != null) {
                                    LoginSDKSession.getSession().getAnalyticsInterface().trackAction(getScreenName(), forgotPasswordTrackingAction);
                                }
                            }
                        });
                    } else {
                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, sendPasswordResponse.getMessage(), getActivity(), null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server failure shows a fixed error string instead of any server
                    // message.
                    dialogLoader.dismiss();
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure), getActivity(), null);
                }
            });
        } else {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                    CommonFunctions.getProperyMapValue("email.validation.emailformaterror"), getActivity(), null);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, including the
        // hardware back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on ACTION_UP fires once per press; returning true consumes the
                // event so default back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    goToLoginPage();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the container with a login fragment built for the session's UX type, tagged with
     * its class simple name; commitAllowingStateLoss avoids an exception if the activity state was
     * already saved.
     */
    public void goToLoginPage() {
        mActivity.getSupportFragmentManager().beginTransaction().replace(
                R.id.container,
                ConvLoginFragment.newInstance(session.getUxType()),
                ConvLoginFragment.newInstance(session.getUxType()).getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    protected String getScreenName() {
        // Returns null, which the tracking calls in this class pass as the screen name.
        return null;
    }

    /**
     * ctx must be an Activity because of the cast; if no view has focus there is no window token,
     * so it returns without hiding anything.
     */
    public static void hideKeyboard(Context ctx) {
        InputMethodManager inputManager = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v =((Activity)ctx).getCurrentFocus();
        if (v == null)
            return;
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
