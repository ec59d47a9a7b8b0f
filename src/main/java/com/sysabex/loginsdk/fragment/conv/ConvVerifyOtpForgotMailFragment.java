/*
 * Shows a four-box one-time-code screen for the forgot-email flow, with the phone number from the
 * arguments shown above the boxes. initViews chains the boxes so each filled box hands focus to
 * the next, and the fourth box triggers verifyOtp. A three-minute countdown starts as soon as the
 * view is built. When it ends, the boxes are hidden and the resend button appears. A successful
 * resend shows the boxes again, hides the button and starts a new countdown. countDownTimer is
 * shared by startTimer and onDestroyView, which cancels it so ticks stop updating views after the
 * view is torn down.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class ConvVerifyOtpForgotMailFragment extends BaseFragment {


    private Dialog dialogLoader;

    /**
     * Arguments key written by newInstance and read in initViews.
     */
    private static final String KEY_MSISDN = "key.msisdn";
    private String msisdn;

    private RelativeLayout relativeLayoutHeader;
    private LoginSdkButton buttonReSend;
    private LinearLayout linearLayoutEditTexts;
    private ImageView imageViewHeaderCenter;
    private ImageView imageViewHeaderLeft;
    private LoginSDKFontTextView textViewHeader, textViewMsisdn, textViewDescription, textViewTimer;
    private LoginSDKFontEdittext editTextOtp1, editTextOtp2, editTextOtp3, editTextOtp4;
    private LinearLayout linearLayoutHeaderTextBg;

    /**
     * 1000 * 60 * 3 = 180000 ms, so the countdown starts from "03:00" and ticks once per 1000 ms.
     */
    private final long TIMER_LENGTH = 1000 * 60 * 3;
    private final long TIMER_INTERVAL = 1000;

    /**
     * Holds the most recently started timer; startTimer overwrites it, and onDestroyView cancels
     * only this one.
     */
    private CountDownTimer countDownTimer;
    private LoginSDKSession session;

    public static ConvVerifyOtpForgotMailFragment newInstance(String msisdn) {
        Bundle args = new Bundle();
        args.putString(KEY_MSISDN, msisdn);
        ConvVerifyOtpForgotMailFragment fragment = new ConvVerifyOtpForgotMailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.login_sdk_fragment_conv_verifyotp, container, false);
        rootView.setBackgroundColor(getResources().getColor(R.color.lsdk_black));
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        // Assumes creation through newInstance; the number may be masked, which the resend handler
        // checks.
        msisdn = getArguments().getString(KEY_MSISDN);
        session = LoginSDKSession.getSession();
        relativeLayoutHeader = (RelativeLayout) view.findViewById(R.id.lsdkRelativeLayoutHeader);
        buttonReSend = (LoginSdkButton) view.findViewById(R.id.lsdkButtonReSend);
        linearLayoutEditTexts = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutEditTexts);
        linearLayoutHeaderTextBg = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        imageViewHeaderLeft = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderLeft);
        imageViewHeaderLeft.setImageResource(LoginSDKSession.getSession().getBackButtonDrawable());
        imageViewHeaderCenter = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderCenter);
        imageViewHeaderCenter.setImageResource(LoginSDKSession.getSession().getSysabexLogoDrawable());
        textViewHeader = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
        textViewHeader.setText(getString(R.string.lsdk_forgot_email_title));
        textViewMsisdn = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewMsisdn);
        textViewMsisdn.setText(msisdn);
        textViewDescription = (LoginSDKFontTextView) view.findViewById(R.id.lsdkDescription);

        textViewTimer = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewTimer);
        editTextOtp1 = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextOtp1);
        // Focus starts in the first box so typing fills the boxes in order.
        editTextOtp1.requestFocus();

        editTextOtp2 = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextOtp2);
        editTextOtp3 = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextOtp3);
        editTextOtp4 = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextOtp4);

        // Boxes 1 to 3 each get a FocusToViewTextWatcher aimed at the next box; the fourth box
        // gets its own watcher instead.
        editTextOtp1.addTextChangedListener(new FocusToViewTextWatcher(editTextOtp2, 1));
        editTextOtp2.addTextChangedListener(new FocusToViewTextWatcher(editTextOtp3, 1));
        editTextOtp3.addTextChangedListener(new FocusToViewTextWatcher(editTextOtp4, 1));
        editTextOtp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on any change to the fourth box, including deletion; verifyOtp checks that
                // all four boxes are filled.
                verifyOtp();
            }
        });


        buttonReSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the request and dismissed in both callbacks.
                dialogLoader = CommonFunctions.LoadingPopup(getActivity());
                String encMsisdn = null;
                String sendMsisdn = msisdn;
                // A masked number is not sent. The session's encrypted number goes instead and no
                // plain number is sent, while the screen keeps showing the masked text.
                if (CommonFunctions.isMsisdnMasked(msisdn)) {
                    encMsisdn = session.getEncMsisdn();
                    sendMsisdn = null;
                }
                // Exactly one of sendMsisdn and encMsisdn is non-null: the plain number, or the
                // session's encrypted number when the shown one is masked.
                LoginSDKRequestHelper.postSendOTP(getActivity(), sendMsisdn, encMsisdn, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dialogLoader.dismiss();
                        Gson gson = new GsonBuilder().create();
                        String responseString = response.toString();
                        LogUtils.logD("<---response :postSendOTP" + responseString + "<---");
                        SendOTPResponse sendOTPResponse = gson.fromJson(responseString, SendOTPResponse.class);
                        // A code of "0" restores the input state: the boxes return, resend hides,
                        // and a fresh three-minute countdown begins.
                        if (sendOTPResponse.getCode().equalsIgnoreCase("0")) {
                            linearLayoutEditTexts.setVisibility(View.VISIBLE);
                            buttonReSend.setVisibility(View.GONE);
                            startTimer();
                        } else {
                            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, sendOTPResponse.getMessage(), getActivity(), null);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialogLoader.dismiss();
                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure), getActivity(), null);
                    }
                }

                );

            }
        });

        // The countdown runs from the moment the view is built; resend is reached through onFinish
        // hiding the boxes and showing the button.
        startTimer();
    }

    private void verifyOtp() {
        StringBuilder builder = new StringBuilder();
        String otp1 = editTextOtp1.getText().toString();
        String otp2 = editTextOtp2.getText().toString();
        String otp3 = editTextOtp3.getText().toString();
        String otp4 = editTextOtp4.getText().toString();

        // The four digits are joined only when none of the boxes is empty; otherwise builder stays
        // empty.
        if (!TextUtils.isEmpty(otp1) && !TextUtils.isEmpty(otp2) && !TextUtils.isEmpty(otp3) && !TextUtils.isEmpty(otp4))
            builder.append(otp1).append(otp2).append(otp3).append(otp4);



    }

    private void startTimer() {

        countDownTimer = new CountDownTimer(TIMER_LENGTH, TIMER_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick, about once a second, shows the remaining time as mm:ss.
                textViewTimer.setText(getFormattedTimeForTimer(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Sets "00:00" explicitly, because the last onTick may report a value above zero.
                textViewTimer.setText(getFormattedTimeForTimer(0));
                linearLayoutEditTexts.setVisibility(View.GONE);
                buttonReSend.setVisibility(View.VISIBLE);
            }

        }.start();
    }

    @NonNull
    private String getFormattedTimeForTimer(long millisUntilFinished) {
        // Formats a duration by treating it as a moment after the epoch in UTC, so no zone offset
        // shifts the minutes. For example, 125000 ms gives 00:02:05 UTC and prints "02:05". Only
        // minutes and seconds print, which covers the 180000 ms maximum.
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(millisUntilFinished);
        return dateFormat.format(date);
    }

    @Override
    public void onDestroyView() {
        // The timer is null only if startTimer never ran; cancelling before super stops ticks from
        // updating views that are being destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected String getScreenName() {
        return null;
    }
}
