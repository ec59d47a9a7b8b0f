/*
 * Drives a four-box one-time-password screen for three flows (registration, forgotten e-mail and
 * GSM update), chosen by a type string stored in the fragment arguments. onCreateView first binds
 * the views and reads the number and type. It then asks LoginSDKRequestHelper to send an OTP and
 * applies session colours and property-map texts. A successful send shows the input boxes and
 * starts a countdown; when the countdown ends the boxes are hidden and a resend button appears.
 * Filling the fourth box submits the joined code to the verify request that matches the type, and
 * success is passed to the host activity through OtpListener.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.activity.LoginSDKMainActivity;
import com.sysabex.loginsdk.fragment.BaseFragment;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.FocusToViewTextWatcher;
import com.sysabex.loginsdk.helper.LogUtils;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.service.response.SendOTPResponse;
import com.sysabex.loginsdk.service.response.VerifyOTPForEmailRetrieveResponse;
import com.sysabex.loginsdk.service.response.VerifyOTPRegisterResponse;
import com.sysabex.loginsdk.service.response.VerifyOTPResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The hosting activity must be a LoginSDKMainActivity, because initViews casts getActivity() to it
 * and uses it as the OtpListener. Both sendOtp and verifyOtp branch on the same type field, so a
 * new flow needs a case in each switch and its own factory.
 */
public class ConvSendVerifyOtpFragment extends BaseFragment {

    /**
     * Keys looked up through CommonFunctions.getProperyMapValue to fetch the visible texts: title,
     * description, resend caption, the minute and second labels, and the two timer descriptions.
     */
    public static final String PM_KEY_TITLE = "verifyotp.title";
    public static final String PM_KEY_VERIFY_DESC = "verifyotp.description";
    public static final String PM_KEY_VERIFY_RESEND = "verifyotp.resend.button.title";
    public static final String PM_KEY_MINUTE = "verifyotp.minute";
    public static final String PM_KEY_SECOND = "verifyotp.second";
    public static final String PM_KEY_TIMER_TIMEOUT = "verifyotp.timer.timeout";
    public static final String PM_KEY_TIMER_LEFT_TIME = "verifyotp.timer.left.time";
    /**
     * Argument keys; the factories write them and initViews reads them back from getArguments().
     */
    private static final String KEY_MSISDN = "key.msisdn";
    private static final String KEY_TYPE = "type";

    /**
     * Flow identifiers compared in the switch statements of sendOtp and verifyOtp; a type that
     * matches none of them sends and verifies nothing.
     */
    private static final String TYPE_REGISTER = "register";
    private static final String TYPE_FORGOT_MAIL = "forgot_mail";
    private static final String TYPE_REGISTER_GSM = "register_gsm";
    /**
     * Static, so it is shared by every instance; it holds whatever the latest register or
     * forgot-email factory call stored, and getScreenName reports that value to analytics.
     */
    private static String screenName;

    // Screen Name'ler
    public static final String SCREEN_NAME_FOR_REGISTER = "Kayıt Ol – OTP";
    public static final String SCREEN_NAME_FOR_FORGOT_EMAIL = "Email Unuttum - OTP";

    private final long TIMER_LENGTH = 120000;
    /**
     * The countdown ticks every 1000 ms, so the timer text is refreshed once per second.
     */
    private final long TIMER_INTERVAL = 1000;
    /**
     * Wrapped in single quotes so that SimpleDateFormat prints the labels as literal text rather
     * than reading their letters as pattern symbols; the quotes also count toward the offset in
     * getSpannableTimerString.
     */
    String minuteLabel = "'" + CommonFunctions.getProperyMapValue(PM_KEY_MINUTE) + "'";
    String secondLabel = "'" + CommonFunctions.getProperyMapValue(PM_KEY_SECOND) + "'";
    private LinearLayout linearLayoutHeaderTextBg, linearLayoutEditTexts;
    private ImageView imageViewHeaderLeft, imageViewHeaderCenter;
    private LoginSDKFontTextView textViewHeader, textViewMsisdn, textViewDescription, textViewTimer;
    private LoginSdkButton buttonReSend;
    /**
     * msisdn is the possibly trimmed number shown and sent; type selects the flow and defaults to
     * an empty string, so the string switches never receive null.
     */
    private String msisdn, type;
    private LoginSDKFontEdittext editTextOtp1, editTextOtp2, editTextOtp3, editTextOtp4;
    private RelativeLayout linearLOtpMain;
    /**
     * Created anew by each startTimer call; the resend handler and onDestroyView cancel it.
     */
    private CountDownTimer countDownTimer;
    private RelativeLayout relativeLayoutHeader;
    private Toolbar lsdktoolbar;
    /**
     * Holds the one-button error popup so that its own click listener can dismiss it; the field is
     * assigned before any click can happen.
     */
    private Dialog dialog;
    private OtpListener otpListener;
    private LoginSDKMainActivity mActivity;
    private LoginSDKFontTextView lsdkTimerDescription;
    /**
     * Set to each loading popup, and in verifyOtpForRegister also reused for the success popup;
     * every callback dismisses whatever it currently refers to.
     */
    private Dialog dialogLoader;
    private LoginSDKSession session;

    /**
     * Builds a registration-flow screen and also records the registration screen name in the
     * shared static field.
     */
    public static ConvSendVerifyOtpFragment newInstanceForRegister(String msisdn) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, TYPE_REGISTER);
        args.putString(KEY_MSISDN, msisdn);
        ConvSendVerifyOtpFragment fragment = new ConvSendVerifyOtpFragment();
        fragment.setArguments(args);
        screenName = SCREEN_NAME_FOR_REGISTER;
        return fragment;
    }

    public static ConvSendVerifyOtpFragment newInstanceForForgotEmail(String msisdn) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, TYPE_FORGOT_MAIL);
        args.putString(KEY_MSISDN, msisdn);
        ConvSendVerifyOtpFragment fragment = new ConvSendVerifyOtpFragment();
        fragment.setArguments(args);
        screenName = SCREEN_NAME_FOR_FORGOT_EMAIL;
        return fragment;
    }

    /**
     * Builds a GSM-update screen; unlike the two factories above it leaves screenName unchanged.
     */
    public static ConvSendVerifyOtpFragment newInstanceForRegisterGSM(String msisdn) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, TYPE_REGISTER_GSM);
        args.putString(KEY_MSISDN, msisdn);
        ConvSendVerifyOtpFragment fragment = new ConvSendVerifyOtpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No type is stored here, so the screen reads an empty type and sends no request.
     */
    public static ConvSendVerifyOtpFragment newInstance(String msisdn) {
        Bundle args = new Bundle();
        args.putString(KEY_MSISDN, msisdn);
        ConvSendVerifyOtpFragment fragment = new ConvSendVerifyOtpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews sets msisdn, type and session, which sendOtp needs, and
        // setUserUIValues then overwrites the header text that initViews set from a string
        // resource.
        View v = inflater.inflate(R.layout.login_sdk_fragment_verifyotp, container, false);
        initViews(v);
        sendOtp();
        setUserUIValues();
        return v;
    }

    /**
     * Applies property-map texts and the session's colour theme; it needs the views bound by
     * initViews.
     */
    private void setUserUIValues() {
        textViewHeader.setText(CommonFunctions.getProperyMapValue(PM_KEY_TITLE));
        textViewDescription.setText(CommonFunctions.getProperyMapValue(PM_KEY_VERIFY_DESC));
        buttonReSend.setText(CommonFunctions.getProperyMapValue(PM_KEY_VERIFY_RESEND));

        buttonReSend.setBackgroundColor(LoginSDKSession.getSession().getPositiveButtonColor());
        buttonReSend.setTextColor(LoginSDKSession.getSession().getPositiveButtonTextColor());

        textViewHeader.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());
        textViewTimer.setTextColor(getResources().getColor(R.color.lsdk_white_half_transparent));

        linearLOtpMain.setBackgroundColor(LoginSDKSession.getSession().getPageBackgroundColor());
    }

    private void initViews(View v) {
        // Throws ClassCastException if the host is any other activity; the assignment on the next
        // line compiles only because LoginSDKMainActivity implements OtpListener.
        mActivity = (LoginSDKMainActivity) getActivity();
        otpListener = mActivity;

        String arg_msisdn = getArguments().getString(KEY_MSISDN);

        // A masked number is kept unchanged. An unmasked non-empty number is trimmed only when it
        // is 11 characters long and starts with '0'; an unmasked empty or null argument leaves
        // msisdn null.
        if (!CommonFunctions.isMsisdnMasked(arg_msisdn)) {
            if (!TextUtils.isEmpty(arg_msisdn)) {
                if (arg_msisdn.length() == 11 && arg_msisdn.charAt(0) == '0') {              // If exposed msisdn is starting with 0 then crop it
                    // Keeps the last ten characters; for example, '0' followed by the ten digits
                    // 5xxxxxxxxx becomes just 5xxxxxxxxx.
                    msisdn = arg_msisdn.substring(arg_msisdn.length() - 10, arg_msisdn.length());
                } else {
                    msisdn = arg_msisdn;
                }
            }
        } else {
            msisdn = arg_msisdn;
        }
        type = getArguments().getString(KEY_TYPE, "");

        session = LoginSDKSession.getSession();

        linearLOtpMain = (RelativeLayout) v.findViewById(R.id.linearLOtpMain);
        buttonReSend = (LoginSdkButton) v.findViewById(R.id.lsdkButtonReSend);
        linearLayoutEditTexts = (LinearLayout) v.findViewById(R.id.lsdkLinearLayoutEditTexts);
        textViewHeader = (LoginSDKFontTextView) v.findViewById(R.id.lsdkTextViewHeader);
        textViewMsisdn = (LoginSDKFontTextView) v.findViewById(R.id.lsdkTextViewMsisdn);
        textViewDescription = (LoginSDKFontTextView) v.findViewById(R.id.lsdkDescription);
        textViewTimer = (LoginSDKFontTextView) v.findViewById(R.id.lsdkTextViewTimer);
        editTextOtp1 = (LoginSDKFontEdittext) v.findViewById(R.id.lsdkEditTextOtp1);
        editTextOtp2 = (LoginSDKFontEdittext) v.findViewById(R.id.lsdkEditTextOtp2);
        editTextOtp3 = (LoginSDKFontEdittext) v.findViewById(R.id.lsdkEditTextOtp3);
        editTextOtp4 = (LoginSDKFontEdittext) v.findViewById(R.id.lsdkEditTextOtp4);

        textViewHeader.setText(getString(R.string.lsdk_send_otp_title));
        textViewMsisdn.setText(msisdn);
        // Focus starts in the first box; each of the first three boxes gets a
        // FocusToViewTextWatcher built with the next box and 1, chaining input toward the fourth
        // box.
        editTextOtp1.requestFocus();
        editTextOtp1.addTextChangedListener(new FocusToViewTextWatcher(editTextOtp2, 1));
        editTextOtp2.addTextChangedListener(new FocusToViewTextWatcher(editTextOtp3, 1));
        editTextOtp3.addTextChangedListener(new FocusToViewTextWatcher(editTextOtp4, 1));
        // Only the fourth box triggers verification; verifyOtp itself checks that all four boxes
        // are filled, so a change here with an earlier box empty sends nothing.
        editTextOtp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyOtp();
            }
        });
        buttonReSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the running countdown so that an old timer does not keep updating the text
                // alongside the one that the next successful send starts.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Box 1 is cleared first, so clearing box 4 last fires its watcher while box 1 is
                // already empty, and verifyOtp sends no request.
                editTextOtp1.getText().clear();
                editTextOtp2.getText().clear();
                editTextOtp3.getText().clear();
                editTextOtp4.getText().clear();
                sendOtp();

                // Send analytics information for the otp resend action
                String trackingString = getString(R.string.tracking_action_otp_resend);
                // The resend is tracked only when the tracking string resource is non-empty and
                // the session has an analytics interface.
                if (!TextUtils.isEmpty(trackingString) && LoginSDKSession.getSession().getAnalyticsInterface() != null) {
                    LoginSDKSession.getSession().getAnalyticsInterface().trackAction(getScreenName(), trackingString);
                }
            }
        });

        lsdkTimerDescription = (LoginSDKFontTextView) v.findViewById(R.id.lsdkTimerDescription);
        lsdkTimerDescription.setTextColor(getResources().getColor(R.color.lsdk_white_half_transparent));
        // Starts with the remaining-time description; onFinish replaces it with the timeout text.
        lsdkTimerDescription.setText(getPropertyMapValue(PM_KEY_TIMER_LEFT_TIME));


        lsdktoolbar = (Toolbar) v.findViewById(R.id.lsdk_toolbar);
        // The toolbar's navigation icon behaves like the system back button.
        lsdktoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Picks which number to send and dispatches on type; with the empty type from newInstance no
     * case matches.
     */
    private void sendOtp() {
        String encryptedMsisdn = null;
        String sendMsisdn = msisdn;
        // For a masked number, the session's encrypted value is sent in its place and no plain
        // number is sent. The forgot-mail and GSM requests then receive null as the number.
        if (CommonFunctions.isMsisdnMasked(msisdn)) {
            encryptedMsisdn = session.getEncMsisdn();
            sendMsisdn = null;
        }

        // Only the register request also receives the encrypted value; the other two requests get
        // only sendMsisdn.
        switch (type) {
            case TYPE_REGISTER:
                sendOtpForRegister(sendMsisdn, encryptedMsisdn);
                break;
            case TYPE_FORGOT_MAIL:
                sendOtpForForgotMail(sendMsisdn);
                break;
            case TYPE_REGISTER_GSM:
                sendOtpForGsmUpdate(sendMsisdn);
                break;
        }
    }

    /**
     * Shows a loader, posts the register OTP request and parses the JSON reply with Gson into
     * SendOTPResponse.
     */
    private void sendOtpForRegister(String sendMsisdn, String encryptedMsisdn) {
        dialogLoader = CommonFunctions.LoadingPopup(getActivity());
        LoginSDKRequestHelper.postSendOTPForRegister(getActivity(), sendMsisdn, encryptedMsisdn, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The loader is dismissed first in both the success and the error callbacks, so it
                // never stays on screen after a reply.
                dialogLoader.dismiss();
                Gson gson = new GsonBuilder().create();
                String responseString = response.toString();
                LogUtils.logD("<---response :sendOtpForRegister" + responseString + "<---");
                SendOTPResponse sendOTPResponse = gson.fromJson(responseString, SendOTPResponse.class);
                // Code "0" means the OTP was sent: the input area becomes visible, resend is
                // hidden until the countdown ends, and the timer starts.
                if (sendOTPResponse.getCode().equalsIgnoreCase("0")) {
                    linearLOtpMain.setVisibility(View.VISIBLE);
                    linearLayoutEditTexts.setVisibility(View.VISIBLE);
                    buttonReSend.setVisibility(View.GONE);
                    startTimer();
                } else {
                    // Any other code shows the server's message, and confirming it closes this
                    // screen through onBackPressed.
                    dialog = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                            sendOTPResponse.getMessage(), getActivity(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    mActivity.onBackPressed();
                                }
                            });
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogLoader.dismiss();
                // A network or Volley failure shows a generic failure text and likewise leaves the
                // screen when confirmed.
                dialog = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure),
                        getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                mActivity.onBackPressed();
                            }
                        });
            }
        });
    }

    /**
     * Same flow as sendOtpForRegister but calls the forgot-email endpoint with the number only.
     */
    private void sendOtpForForgotMail(String sendMsisdn) {
        dialogLoader = CommonFunctions.LoadingPopup(getActivity());
        LoginSDKRequestHelper.postSendOTPForForgotEmail(getActivity(), sendMsisdn, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogLoader.dismiss();
                Gson gson = new GsonBuilder().create();
                String responseString = response.toString();
                LogUtils.logD("<---response :sendOtpForForgotMail" + responseString + "<---");
                SendOTPResponse sendOTPResponse = gson.fromJson(responseString, SendOTPResponse.class);
                if (sendOTPResponse.getCode().equalsIgnoreCase("0")) {
                    linearLOtpMain.setVisibility(View.VISIBLE);
                    linearLayoutEditTexts.setVisibility(View.VISIBLE);
                    buttonReSend.setVisibility(View.GONE);
                    startTimer();
                } else {
                    dialog = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                            sendOTPResponse.getMessage(), getActivity(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    mActivity.onBackPressed();
                                }
                            });
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogLoader.dismiss();
                dialog = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure),
                        getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                mActivity.onBackPressed();
                            }
                        });
            }
        });
    }

    /**
     * Same flow as sendOtpForRegister but calls the GSM-update endpoint with the number only.
     */
    private void sendOtpForGsmUpdate(String sendMsisdn) {
        dialogLoader = CommonFunctions.LoadingPopup(getActivity());
        LoginSDKRequestHelper.postSendOTPForUpdateGsm(getActivity(), sendMsisdn, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogLoader.dismiss();
                Gson gson = new GsonBuilder().create();
                String responseString = response.toString();
                LogUtils.logD("<---response :sendOtpForGsmUpdate" + responseString + "<---");
                SendOTPResponse sendOTPResponse = gson.fromJson(responseString, SendOTPResponse.class);
                if (sendOTPResponse.getCode().equalsIgnoreCase("0")) {
                    linearLOtpMain.setVisibility(View.VISIBLE);
                    linearLayoutEditTexts.setVisibility(View.VISIBLE);
                    buttonReSend.setVisibility(View.GONE);
                    startTimer();
                } else {
                    dialog = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                            sendOTPResponse.getMessage(), getActivity(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    mActivity.onBackPressed();
                                }
                            });
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogLoader.dismiss();
                dialog = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure),
                        getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                mActivity.onBackPressed();
                            }
                        });
            }
        });
    }

    // After writing entire OTP, verifyOtp service that will hold current fragment dependent data is called
    private void verifyOtp() {
        StringBuilder sb = new StringBuilder();
        String text1 = editTextOtp1.getText().toString();
        String text2 = editTextOtp2.getText().toString();
        String text3 = editTextOtp3.getText().toString();
        String text4 = editTextOtp4.getText().toString();
        // The code is built only when all four boxes hold text, and the parts are joined in box
        // order 1 to 4.
        if (!TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text2)
                && !TextUtils.isEmpty(text3) && !TextUtils.isEmpty(text4)) {

            sb.append(text1);
            sb.append(text2);
            sb.append(text3);
            sb.append(text4);

            // The type read in initViews routes the joined code to one of the three verify
            // requests.
            switch (type) {
                case TYPE_REGISTER:
                    verifyOtpForRegister(sb);
                    break;
                case TYPE_FORGOT_MAIL:
                    verifyOtpForForgotMail(sb);
                    break;
                case TYPE_REGISTER_GSM:
                    verifyOtpForGsmUpdate(sb);
                    break;
            }
        }
    }

    /**
     * Posts the code for the forgot-email flow; on code "0" it passes the masked e-mail from the
     * reply to the host activity.
     */
    private void verifyOtpForForgotMail(StringBuilder sb) {
        dialogLoader = CommonFunctions.LoadingPopup(getActivity());
        LoginSDKRequestHelper.postVerifyOTPForForgotMail(getActivity(), sb.toString(), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogLoader.dismiss();
                Gson gson = new GsonBuilder().create();
                String responseString = response.toString();
                LogUtils.logD("<---response :verifyOtpForForgotMail" + responseString + "<---");
                VerifyOTPForEmailRetrieveResponse verifyOTPForMailResponse = gson.fromJson(responseString, VerifyOTPForEmailRetrieveResponse.class);
                if (verifyOTPForMailResponse.getCode().equalsIgnoreCase("0")) {
                    otpListener.onOtpVerifiedForForgotMail(verifyOTPForMailResponse.getMaskedEmail());
                } else {
                    // A rejected code shows the message with a null listener, so the screen stays
                    // open and the boxes keep their text; editing the fourth box submits again.
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, verifyOTPForMailResponse.getMessage(), getActivity(), null);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogLoader.dismiss();
                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure), getActivity(), null);
            }
        });
    }

    /**
     * Posts the code for the GSM-update flow and parses the reply as VerifyOTPRegisterResponse.
     */
    private void verifyOtpForGsmUpdate(StringBuilder sb) {
        dialogLoader = CommonFunctions.LoadingPopup(getActivity());
        LoginSDKRequestHelper.postVerifyOTPForUpdateGsm(getActivity(), sb.toString(), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogLoader.dismiss();
                Gson gson = new GsonBuilder().create();
                String responseString = response.toString();
                LogUtils.logD("<---response :verifyOtpForGsmUpdate" + responseString + "<---");
                VerifyOTPRegisterResponse verifyOTPRegisterResponse = gson.fromJson(responseString, VerifyOTPRegisterResponse.class);
                if (verifyOTPRegisterResponse.getCode().equalsIgnoreCase("0")) {
                    // The whole parsed response is handed to the host, which decides what to do
                    // next.
                    otpListener.onOtpVerifiedForUpdateGsm(verifyOTPRegisterResponse);
                } else {
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, verifyOTPRegisterResponse.getMessage(), getActivity(), null);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogLoader.dismiss();
                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure), getActivity(), null);
            }
        });
    }

    /**
     * Posts the code for registration; success is shown in an information popup before the host is
     * told.
     */
    private void verifyOtpForRegister(StringBuilder sb) {
        dialogLoader = CommonFunctions.LoadingPopup(getActivity());
        LoginSDKRequestHelper.postVerifyOTPForRegister(getActivity(), sb.toString(), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialogLoader.dismiss();
                Gson gson = new GsonBuilder().create();
                String responseString = response.toString();
                LogUtils.logD("<---response :verifyOtpForRegister" + responseString + "<---");
                VerifyOTPResponse verifyOTPResponse = gson.fromJson(responseString, VerifyOTPResponse.class);

                if (verifyOTPResponse.getCode().equalsIgnoreCase("0")) {
                    // The host is notified only when the user confirms the popup, not when the
                    // reply arrives.
                    dialogLoader = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, verifyOTPResponse.getMessage(), getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogLoader.dismiss();
                            otpListener.onOtpVerifiedForRegister();
                        }
                    });
                    // Send analytics information upon successful otp verification
                    String trackingString = getString(R.string.tracking_action_email_sent);
                    if (!TextUtils.isEmpty(trackingString) && LoginSDKSession.getSession().getAnalyticsInterface() != null) {
                        LoginSDKSession.getSession().getAnalyticsInterface().trackAction(getScreenName(), trackingString);
                    }
                } else {
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, verifyOTPResponse.getMessage(), getActivity(), null);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogLoader.dismiss();
                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure), getActivity(), null);
            }
        });
    }

    /**
     * Reads the OTP validity period in seconds from the property map; a result equal to the key
     * itself is treated as unset and falls back to 180 seconds.
     */
    private void startTimer() {
        String otpPeriod = CommonFunctions.getProperyMapValueWithoutPrefix("otp.period");
        Long l = 0L;
        if ("otp.period".equals(otpPeriod)) {
            // varsayılan olarak 3 dk ekliyoruz
            l = 180L;
        } else {
            // A value that is not a valid number makes Long.valueOf throw NumberFormatException.
            l = Long.valueOf(otpPeriod);
        }
        // Seconds to milliseconds; for example, the default 180 gives 180000 ms.
        long timerlengthInMillis = l * 1000;

        countDownTimer = new CountDownTimer(timerlengthInMillis, TIMER_INTERVAL) {


            // Each tick shows the remaining minutes and seconds, with the digits enlarged.
            public void onTick(long millisUntilFinished) {
                String datetime = getFormattedTimeForTimer(millisUntilFinished);
                SpannableString spannable = getSpannableTimerString(datetime);
                textViewTimer.setText(spannable);
            }

            // The final tick shows zero, hides the input boxes so no code can be entered after
            // expiry, shows resend and switches the description to the timeout text.
            public void onFinish() {
                String datetime = getFormattedTimeForTimer(0);
                SpannableString spannable = getSpannableTimerString(datetime);
                textViewTimer.setText(spannable);
                linearLayoutEditTexts.setVisibility(View.GONE);
                buttonReSend.setVisibility(View.VISIBLE);
                lsdkTimerDescription.setText(CommonFunctions.getProperyMapValue(PM_KEY_TIMER_TIMEOUT));
            }
        };
        countDownTimer.start();
    }

    @NonNull
    private String getFormattedTimeForTimer(long ms) {
        // The pattern has an unpadded minute, then two-digit seconds, each followed by its quoted
        // label; for example, 95000 ms formats as 1, the minute label, 35, the second label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("m " + minuteLabel + " ss " + secondLabel);
        // Formatting the elapsed milliseconds as a date in UTC makes the clock fields equal the
        // duration; a local time zone would shift them. Since m is minute-of-hour, 60 minutes or
        // more would wrap.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(ms);
        return dateFormat.format(date);
    }

    /**
     * Enlarges the single minute digit at index 0 and the two second digits.
     */
    private SpannableString getSpannableTimerString(String timerString) {
        SpannableString spannable = null;
        try {
            spannable = new SpannableString(timerString);
            int bigTextSize = getResources().getDimensionPixelSize(R.dimen.lsdk_textsize_big);
            // minuteLabel carries two quotes that the formatted text lacks, so its length plus 1
            // equals digit, space, label text and space. For example, with the label text min the
            // quoted label has length 5, the offset is 6, and in "3 min 00" the seconds begin at
            // index 6. This holds only for one-digit minutes.
            int offset = minuteLabel.length() + 1;
            spannable.setSpan(
                    new AbsoluteSizeSpan(bigTextSize), 0, 1,
                    0);
            spannable.setSpan(
                    new AbsoluteSizeSpan(bigTextSize), offset, offset + 2,
                    0);
        } catch (Exception e) {
            e.printStackTrace();
            spannable = null;
        }
        return spannable;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown when the view goes away, so that onTick and onFinish do not touch
        // views that no longer exist.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected String getScreenName() {
        return screenName;
    }

    /**
     * Implemented by LoginSDKMainActivity; there is one callback per flow, each called only after
     * the server returns code "0".
     */
    public interface OtpListener {
        void onOtpVerifiedForRegister();

        void onOtpVerifiedForForgotMail(String maskedEmail);

        void onOtpVerifiedForUpdateGsm(VerifyOTPRegisterResponse response);
    }


}
