/*
 * Asks the server to send a one-time password to a phone number and reports the outcome to the
 * host activity through SendOTPListener. When LoginSDKSession holds a masked number, the field
 * shows it read-only and the send button posts the session's encrypted number without validation.
 * The other-number button clears the field and switches to typed, validated input. A response code
 * "0" passes the typed or masked number to onOtpSend, "200" calls onOtpNotSend, and any other code
 * shows the server message.
 */
package com.sysabex.loginsdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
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
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.LogUtils;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.service.response.SendOTPResponse;

import org.json.JSONObject;

public class SendOtpFragment extends BaseFragment {

	private LoginSdkButton buttonRememberMe;
	private LoginSDKFontEdittext editTextMsisdn;
	private String msisdn;
	private String encryptedMsisdn;
	private SendOTPListener mCallback;
	private ImageView lsdkImageViewHeaderLeft;
	private RelativeLayout relativeLayoutHeader;
	private LoginSDKSession session;
	private ImageView imageViewHeaderLeft;
	private LinearLayout linearLayoutHeaderTextBg;
	private LoginSdkButton buttonOtherMsisdn;
	private ImageView imageViewHeaderCenter;
	private LoginSDKFontTextView textViewHeader;
	private Dialog dialogLoader;
	/**
	 * True while the field shows the session's masked number; in the send click it chooses between
	 * the encrypted session number and the typed text.
	 */
	private boolean msisdnIsMasked=false;

	@Override
	protected String getScreenName() {
		return null;
	}

	/**
	 * No arguments are needed, because the number comes from the session or from user input.
	 */
	public static SendOtpFragment newInstance() {
		return new SendOtpFragment();
	}

	public interface SendOTPListener {
		public void onOtpSend(String msisdn);
		public void onOtpNotSend();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.login_sdk_fragment_sendotp, container, false);

		initViews(view);
		return view;
	}

	/**
	 * The cast fails here if the host activity does not implement SendOTPListener, so a wrong host
	 * is caught at attach time rather than at the first response.
	 */
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (SendOTPListener) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement SendOTPListener");
		}
	}

	private void initViews(View view) {
		session = LoginSDKSession.getSession();
		// This view and imageViewHeaderLeft are looked up with the same id, so the back-click
		// listener and the later image calls act on one view.
		lsdkImageViewHeaderLeft = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderLeft);

		relativeLayoutHeader = (RelativeLayout) view.findViewById(R.id.lsdkRelativeLayoutHeader);
		linearLayoutHeaderTextBg = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
		imageViewHeaderLeft = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderLeft);
		imageViewHeaderLeft.setImageResource(R.drawable.lsdk_icon_ustbar_close);
		imageViewHeaderCenter = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderCenter);
		textViewHeader = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
		textViewHeader.setText(getString(R.string.lsdk_otp_gsm_title));
		editTextMsisdn = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextEmail);
		buttonRememberMe = (LoginSdkButton) view.findViewById(R.id.lsdkButtonRememberMe);
		buttonOtherMsisdn = (LoginSdkButton) view.findViewById(R.id.lsdkButtonOtherMsisdn);

		buttonRememberMe.setBackgroundDrawable(session.getPositiveButtonDrawable(getContext()));
		buttonRememberMe.setTextColor(session.getPositiveButtonTextColor());

		buttonOtherMsisdn.setBackgroundDrawable(session.getNegativeButtonDrawable(getContext()));
		buttonOtherMsisdn.setTextColor(session.getNegativeButtonTextColor());

		// An empty or null masked number leaves the field editable and the other-number button as
		// the layout defines it.
		if (!TextUtils.isEmpty(session.getMaskedMsisdn())) {
			msisdnIsMasked=true;
			msisdn=session.getMaskedMsisdn();
			editTextMsisdn.setText(msisdn);
			editTextMsisdn.setFocusableInTouchMode(false);
			buttonOtherMsisdn.setVisibility(View.VISIBLE);
		}

		// Switching to another number discards the masked number; the next send click reads and
		// validates the typed text.
		buttonOtherMsisdn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editTextMsisdn.setText("");
				editTextMsisdn.setFocusableInTouchMode(true);
				buttonOtherMsisdn.setVisibility(View.GONE);
				msisdnIsMasked=false;
			}
		});

		buttonRememberMe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Starts true so that a masked number, which is not checked here, goes straight to
				// the request.
				boolean isMsisdnValid = true;
				if(msisdnIsMasked)
				{
					msisdn=session.getEncMsisdn();
				}
				else
				{
					msisdn = editTextMsisdn.getText().toString();
					isMsisdnValid=CommonFunctions.isMsisdnValid(msisdn);
				}
				if (isMsisdnValid) {
					dialogLoader = CommonFunctions.LoadingPopup(getActivity());
					encryptedMsisdn=null;
					// A masked number is sent only in its encrypted form
					if(msisdnIsMasked)
					{
						encryptedMsisdn=session.getEncMsisdn();
						// Clearing msisdn matters after the response: the empty check below then
						// falls back to the masked number for onOtpSend.
						msisdn=null;
					}
					LoginSDKRequestHelper.postSendOTP(getActivity(), msisdn,encryptedMsisdn, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(final JSONObject response) {
							dialogLoader.dismiss();
							final Gson gson = new GsonBuilder().create();
							final String res = response.toString();
							LogUtils.logD("<---response :postSendOTP" + res + "<---");
							final SendOTPResponse sendOTPResponse = gson.fromJson(res, SendOTPResponse.class);
							if (sendOTPResponse.getCode().equalsIgnoreCase("0")) {
								// Example: a typed "5551234567" is passed on as is, while a masked
								// send passes session.getMaskedMsisdn().
								if (!TextUtils.isEmpty(msisdn)) {
									mCallback.onOtpSend(msisdn);
								} else {
									mCallback.onOtpSend(session.getMaskedMsisdn());
								}
							} else if (sendOTPResponse.getCode().equalsIgnoreCase("200")) {
								mCallback.onOtpNotSend();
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
					});
				} else {
					// Reached only for typed numbers that fail isMsisdnValid, and no request is
					// made.
					CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.lsdkLoginCheckUsername), getActivity(), null);
				}
			}
		});

		lsdkImageViewHeaderLeft.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
		linearLayoutHeaderTextBg.setBackgroundColor(LoginSDKSession.getSession().getHeaderTextBackgroundColor());
		textViewHeader.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());
		imageViewHeaderCenter.setImageResource(LoginSDKSession.getSession().getSysabexLogoDrawable());

		imageViewHeaderLeft.setImageResource(LoginSDKSession.getSession().getBackButtonDrawable());
	}
}
