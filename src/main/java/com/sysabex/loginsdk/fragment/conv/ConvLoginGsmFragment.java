/*
 * Drives a login screen where the user signs in with a phone number and password, with links for
 * requesting or resetting a password and an optional region picker. onCreateView reads the launch
 * arguments, takes the shared session and the host activity, then runs initViews and setValues.
 * setValues fills the form from session state and the property map. login validates the input,
 * normalises the number and posts the login request. Its response handler either returns a result
 * through the activity, hands off to GSMListener, or stores the error and captcha state in the
 * session and rebuilds the form.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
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
import com.sysabex.loginsdk.helper.ChangeHeaderInterface;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.JoinPlatinumButtonClickedListener;
import com.sysabex.loginsdk.helper.LoginSDKFontCheckBox;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdk.LoginType;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.helper.RegionSelectedListener;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.pojo.RegionItem;
import com.sysabex.loginsdk.service.response.ServiceLoginResponse;
import com.sysabex.loginsdk.service.response.TakePasswordResponse;

import org.json.JSONObject;

/**
 * The host activity must be a LoginSDKMainActivity that also implements GSMListener,
 * ChangeHeaderInterface, RegionSelectedListener and JoinPlatinumButtonClickedListener.
 * onCreateView and initViews cast it to each of these, and the cast throws if one is missing.
 */
public class ConvLoginGsmFragment extends BaseFragment {
	/**
	 * The PM_KEY_ constants are property-map keys looked up with
	 * CommonFunctions.getProperyMapValue to get on-screen labels and hints.
	 */
	public static final String PM_KEY_DIALOG_BUTTON_1 ="loginpage.turkcellcustomer.button.title";
	public static final String PM_KEY_DIALOG_BUTTON_2= "loginpage.nonturkcellcustomer.button.title";
	public static final String PM_KEY_DIALOG_BUTTON_3="loginpage.close.button.title";
	public static final String PM_KEY_ACCESS_PROBLEM="loginpage.accessproblem.button.title";
	public static final String PM_KEY_GETPASS_BUTTON="loginpage.requestpassword.button.title";
	public static final String PM_KEY_FORGOT_BUTTON="loginpage.forgotpassword.button.title";
	public static final String PM_KEY_CHANGE_PASS_BUTTON="loginpage.changepassword.button.title";
	private static final String PM_KEY_GSM="loginpage.gsm.tab.title";
	public static final String PM_KEY_HINT_GSM="loginpage.gsmtext.hint";
	public static final String PM_KEY_HINT_EMAIL="loginpage.emailtext.hint";
	public static final String PM_KEY_HINT_PASS="loginpage.passwordtext.hint";
	public static final String PM_KEY_HINT_CAPTCHA="loginpage.captchatext.hint";
	public static final String PM_KEY_JOIN_BUTTON="loginpage.loginregister.button.title";
	public static final String PM_KEY_REGISTER_INFO="loginpage.login.register.description";
	public static final String PM_KEY_REG_BUTTON="loginpage.login.register.title";

	public static final String PM_KEY_LOGIN_BUTTON="loginpage.login.button.title";
	public static final String PM_KEY_REMEMBER_ME_HINT="loginpage.rememberme.hint";
	public static final String PM_KEY_REMEMBERME="loginpage.rememberme.text";
	/**
	 * These two keys are read with getProperyMapValueWithoutPrefix and give the SMS recipient
	 * numbers for the request-password message.
	 */
	public static final String SMS_SHORT_NUMBER="smspassword.shortnumber";
	public static final String SMS_LONG_NUMBER="smspassword.longnumber";

	/**
	 * These keys give the error popup texts for login(); the checks there run in a fixed order and
	 * only the first one that fails is shown.
	 */
	public static final String VAL_ALL_MISSING="gsm.validation.allmissing";
	public static final String VAL_GSM_MISSING="gsm.validation.gsmmissing";
	public static final String VAL_PASS_MISSING="gsm.validation.passwordmissing";
	public static final String VAL_GSM_FORMAT_ERROR="gsm.validation.gsmformaterror";
	public static final String VAL_380_FORMAT_ERROR="gsm.validation.380.gsmformaterror";
	public static final String VAL_PASSWORD_FORMAT_ERROR="gsm.validation.passwordformaterror";
	/**
	 * This is the host activity cast in onCreateView. It receives the forgot-password, register
	 * and email-registration hand-offs.
	 */
	private GSMListener gsmListener;

	/**
	 * These are argument keys written by the newInstance overloads and read back in onCreateView.
	 * The showEdgeTab flag is stored under the literal key "item" instead.
	 */
	private static final String KEY_MSISDN = "key.msisdn";
	private static final String KEY_REGION_ITEM = "key.region.item";

	/**
	 * When this is true, initViews shows the edge-tab image; otherwise the image is hidden.
	 */
	private boolean showEdgeTab;
	private EditText edittextGsmNumber;
	private LoginSDKFontEdittext edittextPassword;
	private LoginSdkButton buttonLogin;
	private LoginSdkButton buttonFreeText;
	private LoginSdkButton lsdkButtonRegister;
	private ChangeHeaderInterface changeHeaderInterface;
	private LinearLayout linearLayoutGetpass;
	private LinearLayout linearLayoutForgotPass;
	private LinearLayout linearLayoutChangepass;
	private LinearLayout linearLloginPasswordCaptcha;
	private LinearLayout linearLayoutFreeText;
	private LoginSDKFontEdittext editTextCaptcha;
	private LoginSDKFontTextView textViewForgotPass;
	private LoginSDKFontTextView textViewGetPass;
	private LoginSDKFontTextView textViewChangePass;
	private LoginSDKFontTextView textViewRegisterInfo;
	private LoginSDKFontCheckBox checkBoxRememberMe;
	private ImageView imageviewloginPasswordCaptcha;
	private ImageView imageviewloginPasswordCaptchaRefresh;
	private ImageView imageviewEdgeTab;
	private ImageView lsdkImageViewDelete;
	private LoginSDKFontTextView textViewRememberMeCheckBox;
	private TextInputLayout textInputLayoutGsmNumber;
	private TextInputLayout lsdkTextInputLayoutPass;
	private TextInputLayout lsdkTextInputLayoutCaptcha;

	private Dialog dialogLoader;
	private Dialog errorDialog;
	private Dialog dialogLoaderTakePassword;
	private LinearLayout linearLayoutHeaderTextBg;
	private RelativeLayout relativeLayoutHeader;
	private LinearLayout linearLayoutBigHeader;
	private LoginSDKFontTextView lsdkTextViewHeader;
	private ImageView lsdkImageViewHeaderCenter;
	private ImageView lsdkImageViewHeaderLeft;
	private LoginSDKMainActivity mActivity;
	private LoginSDKSession session;
	private JoinPlatinumButtonClickedListener joinPlatinumButtonClickedListener;
	private RegionSelectedListener regionSelectedListener;
	private LoginSDKFontTextView textViewRegionCode;
	private RegionItem regionItem;
	/**
	 * This holds a number typed before the region picker was opened. It comes back through the
	 * three-argument newInstance and prefills the field only when the session has no masked
	 * number.
	 */
	private String msisdn;
	/**
	 * This starts as TR_VALIDATION. login() switches it to UA_VALIDATION when the visible region
	 * code is "+380", and it then picks both the format error text and the number rewrite.
	 */
	private CommonFunctions.MsisdnValidationType validationType = CommonFunctions.MsisdnValidationType.TR_VALIDATION;

	@Override
	protected String getScreenName() {
		return getString(R.string.tracking_login_page);
	}
	/**
	 * This overload leaves out the region and number keys, so onCreateView keeps regionItem and
	 * msisdn null and falls back to the session's region codes.
	 */
	public static BaseFragment newInstance(boolean showEdgeTab){
		ConvLoginGsmFragment loginFragment = new ConvLoginGsmFragment();
		final Bundle bundle = new Bundle();
		bundle.putBoolean("item", showEdgeTab);
		loginFragment.setArguments(bundle);
		return loginFragment;

	}

	public static BaseFragment newInstance(boolean showEdgeTab, RegionItem item){
		ConvLoginGsmFragment loginFragment = new ConvLoginGsmFragment();
		final Bundle bundle = new Bundle();
		bundle.putBoolean("item", showEdgeTab);
		bundle.putSerializable(KEY_REGION_ITEM, item);
		loginFragment.setArguments(bundle);
		return loginFragment;
	}

	/**
	 * The number is stored with putSerializable, but onCreateView reads it with getString. The
	 * same Bundle key is used for both, so the String comes back.
	 */
	public static BaseFragment newInstance(boolean showEdgeTab, RegionItem item, String msisdn){
		ConvLoginGsmFragment loginFragment = new ConvLoginGsmFragment();
		final Bundle bundle = new Bundle();
		bundle.putBoolean("item", showEdgeTab);
		bundle.putSerializable(KEY_REGION_ITEM, item);
		bundle.putSerializable(KEY_MSISDN, msisdn);
		loginFragment.setArguments(bundle);
		return loginFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments is used without a null check. Each newInstance overload sets a Bundle, so
		// create the fragment through one of them.
		Bundle extra=getArguments();
		showEdgeTab = extra.getBoolean("item");
		if (extra.containsKey(KEY_REGION_ITEM)) {
			regionItem = (RegionItem) extra.getSerializable(KEY_REGION_ITEM);
		}

		if (extra.containsKey(KEY_MSISDN)) {
			msisdn = extra.getString(KEY_MSISDN);
		}

		View rootView = inflater.inflate(R.layout.login_sdk_fragment_conv_gsm,container,false);
		// The session must be fetched before initViews, because initViews reads header, drawable
		// and remember-me values from it.
		session=LoginSDKSession.getSession();
		mActivity=(LoginSDKMainActivity) getActivity();
		gsmListener=(GSMListener)mActivity;
		changeHeaderInterface=(ChangeHeaderInterface)mActivity;
		regionSelectedListener = (RegionSelectedListener)mActivity;
		initViews(rootView);
		setValues();
		return rootView;

	}
	/**
	 * The order matters. setListeners attaches the captcha refresh handler first, and
	 * setDefaultValues may then replace it. login() calls this again after a failed response so
	 * that a newly stored captcha flag is applied.
	 */
	private void setValues() {
		setListeners();
		setDefaultValues();
		setUserUIValues();
	}
	private void setDefaultValues() {
		// default values of view in the beginning

		final String maskedMsisdn = session.getMaskedMsisdn();
		// A stored masked number locks the field against typing and shows the forgot-password row
		// instead of the request-password row. Clearing the number, by the delete icon or the
		// field's right drawable, reverses this.
		if (!TextUtils.isEmpty(maskedMsisdn)) {
			edittextGsmNumber.setText(maskedMsisdn);
			edittextGsmNumber.setFocusableInTouchMode(false);
			linearLayoutForgotPass.setVisibility(View.VISIBLE);
			linearLayoutGetpass.setVisibility(View.GONE);

		} else {
			if (msisdn != null) {
				edittextGsmNumber.setText(msisdn);
			}
			edittextGsmNumber.setFocusableInTouchMode(true);
			lsdkImageViewDelete.setVisibility(View.GONE);
			lsdkImageViewDelete.setVisibility(View.GONE);
			linearLayoutGetpass.setVisibility(View.VISIBLE);
			linearLayoutForgotPass.setVisibility(View.GONE);
		}
		lsdkImageViewDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The account params and session data are cleared before the field is emptied, so
				// a later login does not fall back to the removed masked number.
				CommonFunctions.deleteAccountParams();
				session.clearAppSpecificData();
				edittextGsmNumber.setFocusableInTouchMode(true);
				edittextGsmNumber.setText("");
				lsdkImageViewDelete.setVisibility(View.GONE);
				linearLayoutForgotPass.setVisibility(View.GONE);
				linearLayoutGetpass.setVisibility(View.VISIBLE);
			}
		});
		edittextGsmNumber.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Index 2 of getCompoundDrawables is the right-hand drawable; the array is ordered
				// left, top, right, bottom.
				final int DRAWABLE_RIGHT = 2;

				if(event.getAction() == MotionEvent.ACTION_UP) {
					if(edittextGsmNumber.getCompoundDrawables()[DRAWABLE_RIGHT] == null) return false;
					// The tap counts when its x lies within the drawable's width plus 20px on
					// either side of the right edge. For example, with a 600px field and a 48px
					// drawable, x from 532 to 620 clears the number.
					if(edittextGsmNumber.getWidth() + 20 >= event.getX()
							&& event.getX() >= (edittextGsmNumber.getWidth()
									- edittextGsmNumber.getCompoundDrawables()[DRAWABLE_RIGHT]
											.getBounds().width() - 20)) {

						CommonFunctions.deleteAccountParams();
						session.clearAppSpecificData();
						edittextGsmNumber.setFocusableInTouchMode(true);
						edittextGsmNumber.setText("");
						lsdkImageViewDelete.setVisibility(View.GONE);
						linearLayoutForgotPass.setVisibility(View.GONE);
						linearLayoutGetpass.setVisibility(View.VISIBLE);
						return true;
					}
				}
				return false;
			}
		});

		// The captcha flag is set from a failed login response and reset to false on success. When
		// it is true, a captcha image is fetched and the big header is swapped for the small one
		// through the activity.
		if (Boolean.TRUE.equals(session.getShowCaptcha())) {
			// if show captcha present the captcha
			linearLloginPasswordCaptcha.setVisibility(View.VISIBLE);
			LoginSDKRequestHelper.getCaptcha(mActivity, imageviewloginPasswordCaptcha);
			imageviewloginPasswordCaptchaRefresh.setImageResource(
					session.getCaptchaButtonDrawable());
			imageviewloginPasswordCaptchaRefresh.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LoginSDKRequestHelper.getCaptcha(mActivity,
							imageviewloginPasswordCaptcha);
				}
			});
			// for small header of login page
			changeHeaderInterface.onChangeHeader();
			linearLayoutBigHeader.setVisibility(View.GONE);
		}

		textViewRememberMeCheckBox.setText(CommonFunctions.getProperyMapValue(PM_KEY_REMEMBERME));
		buttonLogin.setText(CommonFunctions.getProperyMapValue(PM_KEY_LOGIN_BUTTON));
		lsdkButtonRegister.setText(CommonFunctions.getProperyMapValue(PM_KEY_REG_BUTTON));
		textInputLayoutGsmNumber.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_GSM));
		lsdkTextInputLayoutPass.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_PASS));
		lsdkTextInputLayoutCaptcha.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_CAPTCHA));

		textViewForgotPass.setText(CommonFunctions.getProperyMapValue(PM_KEY_FORGOT_BUTTON));
		final String requestPassText=CommonFunctions.getProperyMapValue(PM_KEY_GETPASS_BUTTON);
		textViewGetPass.setText(requestPassText);
		textViewChangePass.setText(CommonFunctions.getProperyMapValue(PM_KEY_CHANGE_PASS_BUTTON));

		// A region passed to newInstance takes priority, then the session's current region, then
		// its default region code.
		if(regionItem != null) {
			textViewRegionCode.setText(regionItem.getRegionCode());
			edittextGsmNumber.requestFocus();
		} else if (session.getCurrentRegionCode() != null) {
			textViewRegionCode.setText(session.getCurrentRegionCode());
		} else {
			textViewRegionCode.setText(session.getDefaultRegionCode() + "");
		}

		textViewRegionCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed number is captured here so the region picker can pass it back into a
				// new instance and the user does not lose it.
				if (edittextGsmNumber.getText() != null) {
					msisdn = edittextGsmNumber.getText().toString();
				}
				regionSelectedListener.onSelectRegionClicked(RegionListFragment.FragmentType.LOGIN_PAGE, msisdn);
			}
		});

		// The region code is only ever made visible here. login() applies region-based validation
		// only while it is visible.
		if (session.isShowRegion()) {
			textViewRegionCode.setVisibility(View.VISIBLE);
		}
	}
	private void setUserUIValues() {
		buttonLogin.setBackgroundColor(session.getPositiveButtonColor());
		buttonLogin.setTextColor(session.getPositiveButtonTextColor());

		// The register and free-text buttons share the session's negative-button drawable. The
		// login button uses the positive colours instead.
		lsdkButtonRegister.setBackgroundDrawable(session.getNegativeButtonDrawable(getContext()));

		// The free-text button appears only when the session has free text. Its click goes to the
		// activity's join-platinum callback.
		if (!TextUtils.isEmpty(session.getFreeText())) {
			// for login-GSM JoinPlatinum/free trial button
			buttonFreeText.setBackgroundDrawable(session.getNegativeButtonDrawable(getContext()));
			buttonFreeText.setText(session.getFreeText());
			linearLayoutFreeText.setVisibility(View.VISIBLE);
			buttonFreeText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					joinPlatinumButtonClickedListener.onJoinPlatinumButtonClicked();
				}
			});
		}
		relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
		linearLayoutHeaderTextBg.setBackgroundColor(LoginSDKSession.getSession().getHeaderTextBackgroundColor());
	}
	private void initViews(View v) {
		imageviewEdgeTab=(ImageView)v.findViewById(R.id.imageviewEdgeTab);
		lsdkImageViewDelete=(ImageView)v.findViewById(R.id.lsdkImageViewDelete);
		if (showEdgeTab) {
			imageviewEdgeTab.setVisibility(View.VISIBLE);
		}
		else{
			imageviewEdgeTab.setVisibility(View.GONE);
		}

		// This casts the activity again, using getActivity rather than mActivity, to reach the
		// join callback that setUserUIValues attaches.
		joinPlatinumButtonClickedListener=(JoinPlatinumButtonClickedListener)getActivity();
		textViewRememberMeCheckBox=(LoginSDKFontTextView)v.findViewById(R.id.textViewRememberMeCheckBox);
		textViewForgotPass = (LoginSDKFontTextView)v.findViewById(R.id.textViewForgotPass);
		textViewGetPass = (LoginSDKFontTextView)v.findViewById(R.id.textViewGetPass);
		textViewChangePass = (LoginSDKFontTextView)v.findViewById(R.id.textViewChangePass);
		editTextCaptcha = (LoginSDKFontEdittext)v.findViewById(R.id.editTextCaptcha);
		edittextGsmNumber = (EditText)v.findViewById(R.id.lsdkEditTextGsmNo);
		edittextPassword = (LoginSDKFontEdittext)v.findViewById(R.id.lsdkEditTextPass);
		// This masks the password characters as they are typed.
		edittextPassword.setTransformationMethod(new PasswordTransformationMethod());
		checkBoxRememberMe=(LoginSDKFontCheckBox)v.findViewById(R.id.lsdkCheckboxRememberMe);
		// The remember-me box starts from the session flag. Each state has its own
		// session-supplied button drawable, which must be swapped by hand on every change.
		if (Boolean.TRUE.equals(session.getIsRememberMeChecked())) {
			checkBoxRememberMe.setChecked(true);
			checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getCheckedCheckBoxButtonDrawable()));
		}
		else{
			checkBoxRememberMe.setChecked(false);
			checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getUncheckedCheckBoxButtonDrawable()));
		}
		checkBoxRememberMe.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// setChecked from the label's click listener also fires this callback, so
				// unchecking by either the box or its label shows the remember-me hint popup.
				if (isChecked) {
					checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getCheckedCheckBoxButtonDrawable()));
				}
				else{
					checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getUncheckedCheckBoxButtonDrawable()));
					CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, getPropertyMapValue(PM_KEY_REMEMBER_ME_HINT), mActivity, null);
				}
			}
		});
		buttonLogin=(LoginSdkButton)v.findViewById(R.id.lsdkButtonLogin);
		lsdkButtonRegister=(LoginSdkButton)v.findViewById(R.id.lsdkButtonRegister);
		buttonFreeText=(LoginSdkButton)v.findViewById(R.id.lsdkButtonFreeText);
		linearLayoutGetpass=(LinearLayout)v.findViewById(R.id.linearLayoutGetpass);
		linearLayoutForgotPass=(LinearLayout)v.findViewById(R.id.linearLayoutForgotPass);
		linearLayoutChangepass=(LinearLayout)v.findViewById(R.id.linearLayoutChangepass);

		imageviewloginPasswordCaptcha=(ImageView)v.findViewById(R.id.imageviewloginPasswordCaptcha);
		imageviewloginPasswordCaptchaRefresh=(ImageView)v.findViewById(R.id.imageviewloginPasswordCaptchaRefresh);
		linearLloginPasswordCaptcha=(LinearLayout)v.findViewById(R.id.linearLloginPasswordCaptcha);
		textViewRegisterInfo=(LoginSDKFontTextView)v.findViewById(R.id.textViewRegisterInfo);
		linearLayoutFreeText=(LinearLayout)v.findViewById(R.id.linearLayoutFreeText);

		textInputLayoutGsmNumber=(TextInputLayout)v.findViewById(R.id.lsdkTextInputLayoutGsmNo);
		lsdkTextInputLayoutPass=(TextInputLayout)v.findViewById(R.id.lsdkTextInputLayoutPass);
		lsdkTextInputLayoutCaptcha=(TextInputLayout)v.findViewById(R.id.lsdkTextInputLayoutCaptcha);

		relativeLayoutHeader=(RelativeLayout)v.findViewById(R.id.lsdkRelativeLayoutHeader);
		linearLayoutHeaderTextBg=(LinearLayout)v.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
		linearLayoutBigHeader=(LinearLayout)v.findViewById(R.id.linearLayoutBigHeader);

		lsdkTextViewHeader=(LoginSDKFontTextView)v.findViewById(R.id.lsdkTextViewHeader);
		// The header text is the session's header title when it is set; otherwise it is the GSM
		// tab title from the property map.
		final String gsmWordString=(session.getHeaderTitle()==null)?CommonFunctions.getProperyMapValue(PM_KEY_GSM):session.getHeaderTitle();
		lsdkTextViewHeader.setText(gsmWordString);

		lsdkImageViewHeaderCenter=(ImageView)v.findViewById(R.id.lsdkImageViewHeaderCenter);
		lsdkImageViewHeaderCenter.setImageResource(session.getSysabexLogoDrawable());

		lsdkImageViewHeaderLeft=(ImageView)v.findViewById(R.id.lsdkImageViewHeaderLeft);
		lsdkImageViewHeaderLeft.setImageResource(session.getBackButtonDrawable());
		// The back button is hidden only when the session's hide-close value equals "true",
		// ignoring case.
		if (session.getHideCloseButton().equalsIgnoreCase("true")) {
			lsdkImageViewHeaderLeft.setVisibility(View.GONE);
		}
		lsdkImageViewHeaderLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		textViewRegionCode = (LoginSDKFontTextView)v.findViewById(R.id.regionCode);
	}


	/**
	 * Every click handler that changes the form or starts a request is attached here. This runs
	 * again from setValues after a failed login.
	 */
	private void setListeners(){
		linearLayoutGetpass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the session asks for non-Sysabex info, a full-screen dialog offers the short
				// or long SMS number. Otherwise the SMS composer opens straight away with the
				// short number. Either way the body is prefilled with "SIFRE".
				final Boolean showNonSysabexInfo=session.getShowNonSysabexInfo();
				if (Boolean.TRUE.equals(showNonSysabexInfo)) {
					final Dialog dialog = new Dialog(mActivity,android.R.style.Theme_Black_NoTitleBar);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.login_sdk_forgot_password_modal);
					final LoginSdkButton button1 = (LoginSdkButton)dialog.findViewById(R.id.button1);
					final LoginSdkButton button2 = (LoginSdkButton)dialog.findViewById(R.id.button2);
					final LoginSdkButton button3 = (LoginSdkButton)dialog.findViewById(R.id.button3);
					button1.setText(CommonFunctions.getProperyMapValue(PM_KEY_DIALOG_BUTTON_1));
					button2.setText(CommonFunctions.getProperyMapValue(PM_KEY_DIALOG_BUTTON_2));
					button3.setText(CommonFunctions.getProperyMapValue(PM_KEY_DIALOG_BUTTON_3));

					button1.setBackgroundColor(session.getModalButtonBackgroundColor());
					button2.setBackgroundColor(session.getModalButtonBackgroundColor());
					button3.setBackgroundColor(session.getNegativeButtonColor());

					button1.setTextColor(session.getModalButtonTextColor());
					button2.setTextColor(session.getModalButtonTextColor());
					button3.setTextColor(session.getNegativeButtonTextColor());
					//dialog background color
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.lsdk_half_transparent)));
					dialog.show();
					button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// ACTION_SENDTO with an smsto: URI targets SMS apps only. The number
							// is URI-encoded so that characters such as '+' survive parsing.
							Intent intent = new Intent(Intent.ACTION_SENDTO);
							intent.setData(Uri.parse("smsto:" + Uri.encode(CommonFunctions.getProperyMapValueWithoutPrefix(SMS_SHORT_NUMBER))));
							intent.putExtra("sms_body", "SIFRE");
							// startActivityIfPossible is used instead of startActivity, so the
							// intent is not started directly when no app may handle it.
							startActivityIfPossible(intent);
							dialog.dismiss();
							String trackingLabel = getString(R.string.tracking_action_sms_screen);
							// A tracking action is sent only when the label resource is non-empty
							// and the session has an analytics interface; the same check appears
							// before each tracking call.
							if (!TextUtils.isEmpty(trackingLabel) && LoginSDKSession.getSession().getAnalyticsInterface() != null) {
								LoginSDKSession.getSession().getAnalyticsInterface().trackAction(getScreenName(), trackingLabel);
							}
						}
					});

					button2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_SENDTO);
							intent.setData(Uri.parse("smsto:" + Uri.encode(CommonFunctions.getProperyMapValueWithoutPrefix(SMS_LONG_NUMBER))));
							intent.putExtra("sms_body", "SIFRE");
							startActivityIfPossible(intent);
							dialog.dismiss();
							String trackingLabel = getString(R.string.tracking_action_sms_screen);
							if (!TextUtils.isEmpty(trackingLabel) && LoginSDKSession.getSession().getAnalyticsInterface() != null) {
								LoginSDKSession.getSession().getAnalyticsInterface().trackAction(getScreenName(), trackingLabel);
							}
						}
					});

					button3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				else{
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("smsto:" + Uri.encode(CommonFunctions.getProperyMapValueWithoutPrefix(SMS_SHORT_NUMBER))));
					intent.putExtra("sms_body", "SIFRE");
					startActivityIfPossible(intent);
				}

			}
		});
		linearLayoutForgotPass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading popup is kept in a field so that both the success and error
				// callbacks can dismiss it.
				dialogLoaderTakePassword = CommonFunctions.LoadingPopup(mActivity);
				// The request uses the session's encrypted number, not the field text. This row is
				// only shown when a masked number is stored.
				LoginSDKRequestHelper.postTakePassword(mActivity,
						session.getEncMsisdn(),
						new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						dialogLoaderTakePassword.dismiss();
						Gson gson = new GsonBuilder().create();
						TakePasswordResponse takePassResponse = gson.fromJson(response.toString(), TakePasswordResponse.class);
						// An empty response code is replaced by "104" before the check, so only an
						// explicit "0" shows the success popup.
						if ("0".equals(TextUtils.isEmpty(takePassResponse.getCode()) ? "104" : takePassResponse.getCode())) {
							CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, mActivity.getString(R.string.changePassServiceOnSuccess), mActivity, null);
						}
						else {
							CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, mActivity.getString(R.string.changePassServiceOnFailure), mActivity, null);
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dialogLoaderTakePassword.dismiss();
						System.out.println(error);
						CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, mActivity.getString(R.string.changePassServiceOnFailure), mActivity, null);
					}
				});

			}
		});
		linearLayoutChangepass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gsmListener.onGsmForgotPassClicked();
			}
		});
		buttonLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		// The register button and info text appear only when the session's UX type is exactly "3".
		// Any other value, including null, hides the button.
		if (!"3".equals(session.getUxType())) {
			lsdkButtonRegister.setVisibility(View.GONE);
		}
		else{
			final String registerInfoText=getPropertyMapValue(PM_KEY_REGISTER_INFO);
			textViewRegisterInfo.setText(registerInfoText);
			textViewRegisterInfo.setVisibility(View.VISIBLE);
			lsdkButtonRegister.setVisibility(View.VISIBLE);
			lsdkButtonRegister.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gsmListener.onRegisterClicked();
				}
			});
		}
		// This refresh handler may be replaced by the one setDefaultValues attaches when a captcha
		// is shown; both fetch a new image into the same view.
		imageviewloginPasswordCaptchaRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginSDKRequestHelper.getCaptcha(mActivity,
						imageviewloginPasswordCaptcha);
			}
		});
		textViewRememberMeCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label toggles the box; setChecked also triggers the box's change listener.
				if (checkBoxRememberMe.isChecked()) {
					checkBoxRememberMe.setChecked(false);
					checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getUncheckedCheckBoxButtonDrawable()));
				}
				else{
					checkBoxRememberMe.setChecked(true);
					checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getCheckedCheckBoxButtonDrawable()));
				}
			}
		});
	}

	private void login(){
		// valid stays TRUE for a hidden region code or "+90". A visible "+380" keeps it TRUE and
		// selects UA validation, and any other visible code sets it to FALSE, which is passed to
		// isValidMsisdn.
		boolean valid = Boolean.TRUE;
		String msisdn = edittextGsmNumber.getText().toString();

		if(textViewRegionCode.getVisibility() == View.VISIBLE && !"+90".equalsIgnoreCase(textViewRegionCode.getText().toString())) {
			if("+380".equalsIgnoreCase(textViewRegionCode.getText().toString())) {
				valid = Boolean.TRUE;
				validationType = CommonFunctions.MsisdnValidationType.UA_VALIDATION;
			} else {
				valid = Boolean.FALSE;
			}
		}
		String pass=edittextPassword.getText().toString();
		// The checks stop at the first failure: both fields empty, then number empty, then number
		// format, then password empty, then password length.
		if (TextUtils.isEmpty(edittextGsmNumber.getText().toString()) && TextUtils.isEmpty(pass)) {
			CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getPropertyMapValue(VAL_ALL_MISSING), mActivity, null);
		}
		else if (TextUtils.isEmpty(edittextGsmNumber.getText().toString())) {
			CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getPropertyMapValue(VAL_GSM_MISSING), mActivity, null);
		}
		else if (!CommonFunctions.isValidMsisdn(msisdn, valid, validationType)){
			if(validationType == CommonFunctions.MsisdnValidationType.UA_VALIDATION) {
				CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getPropertyMapValue(VAL_380_FORMAT_ERROR), mActivity, null);
			} else {
				CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getPropertyMapValue(VAL_GSM_FORMAT_ERROR), mActivity, null);
			}
		}
		else if (TextUtils.isEmpty(pass)) {
			CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getPropertyMapValue(VAL_PASS_MISSING), mActivity, null);
		}
		else if (pass.length() < 6) {
			CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getPropertyMapValue(VAL_PASSWORD_FORMAT_ERROR), mActivity, null);
		}
		else {
			// In TR mode, only the last 10 characters are kept. For example, "01234567890" (11
			// characters) becomes "1234567890", and a 10-character input is sent as is.
			if (valid == Boolean.TRUE && validationType == CommonFunctions.MsisdnValidationType.TR_VALIDATION) {
				if(msisdn.length() > 10 && valid == Boolean.TRUE) {
					msisdn = msisdn.substring(msisdn.length() - 10, msisdn.length());
				}
			} else if(valid == Boolean.TRUE && validationType == CommonFunctions.MsisdnValidationType.UA_VALIDATION) {
				//this block is added for ukraine numbers
				final String regionCode = textViewRegionCode.getText().toString();
				// The leading '+' is dropped and "00" is put in front, so "+380" gives the prefix
				// "00380".
				String prefixForMsisdnToBeSendToBackEnd = "00" + regionCode.substring(1);

				// For a 10-digit UA number, the first digit is replaced by the prefix:
				// "0123456789" becomes "00380123456789". Any other length gets the prefix added in
				// front, so "123456789" gives the same result.
				if (msisdn.length() == 10) {
					msisdn = prefixForMsisdnToBeSendToBackEnd + msisdn.substring(1);
				} else {
					msisdn = prefixForMsisdnToBeSendToBackEnd + msisdn;
				}
			}

			dialogLoader = CommonFunctions.LoadingPopup(mActivity);
			// The request carries the app id, the normalised number, the password, the remember-me
			// flag and the captcha text; the captcha text may be empty when no captcha is shown.
			LoginSDKRequestHelper.postServiceLogin(mActivity.getApplicationContext(),
					session.getAppId(),
					msisdn,
					pass.toString(),
					checkBoxRememberMe.isChecked(),
					editTextCaptcha.getText().toString(),
					new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					dialogLoader.dismiss();
					Gson gson = new GsonBuilder().create();
					ServiceLoginResponse serviceLoginResponse = gson.fromJson(response.toString(), ServiceLoginResponse.class);
					// The session id from the response is stored only if the session has none yet,
					// so an earlier id is never replaced here.
					if (session.getSessionId() == null) {
						session.setSessionId(serviceLoginResponse.getSessionId());
					}

					// As with the take-password call, an empty code becomes "104" and is therefore
					// treated as an error.
					String rcode="104";
					String mesaj="";
					if (!TextUtils.isEmpty(serviceLoginResponse.getCode())) {
						rcode=serviceLoginResponse.getCode();
					}
					if (!TextUtils.isEmpty(serviceLoginResponse.getMessage())) {
						mesaj=serviceLoginResponse.getMessage();
					}
					final String trackingLabel= (mActivity.getString(R.string.tracking_login_error_page));
					// The response message is tracked under the login-error label for every
					// response that reaches this handler, success included.
					if (!TextUtils.isEmpty(trackingLabel) && LoginSDKSession.getSession().getAnalyticsInterface() != null) {
						LoginSDKSession.getSession().getAnalyticsInterface().trackAction(trackingLabel, mesaj);
					}
					if("0".equals(rcode))
					{
						// On success, the stored error and the captcha flag are cleared so the
						// next form build starts without a captcha.
						session.setErrorCode(null);
						session.setShowCaptcha(Boolean.FALSE);
						if(checkBoxRememberMe.isChecked())
						{
							// With remember-me checked, the remember-me token is returned. The
							// login type is ServiceLogin when the session has no backend
							// remember-me token and RememberMe otherwise, and an exception during
							// that check also gives RememberMe.
							String rememberMeToken = serviceLoginResponse.getRememberMeToken();
							try	{
								if(TextUtils.isEmpty(session.getRememberMeTokenFromBackend())){
									mActivity.returnResult(true, "ServiceLogin Success Success", rememberMeToken, LoginType.TcellLoginTypeServiceLogin);
								}else{
									mActivity.returnResult(true, "LightLogin without rememberMe Success", rememberMeToken, LoginType.TcellLoginTypeRememberMe);
								}
							}catch(Exception e){
								mActivity.returnResult(true, "LightLogin without rememberMe Success", rememberMeToken, LoginType.TcellLoginTypeRememberMe);
							}
							Log.i("LoginSDKMainActivity ", "ServiceLogin Success");
						}
						else {
							// Without remember-me, the auth token is returned instead, always with
							// the ServiceLogin type.
							mActivity.returnResult(true, "ServiceLogin Success Success", serviceLoginResponse.getAuthToken(), LoginType.TcellLoginTypeServiceLogin);
							Log.i("LoginSDKMainActivity ", "ServiceLogin Success");
						}
					}
					else if("120".equalsIgnoreCase(rcode))
					{
						// Code "120" hands control to the activity's email registration flow
						// without showing a popup.
						gsmListener.onEmailRegisterRequired();
					}
					else {
						// The captcha flag, message and code are stored in the session before
						// setValues, so the rebuilt form shows a captcha if the response asked for
						// one.
						session.setShowCaptcha(serviceLoginResponse.isShowCaptcha());
						session.setErrorMessage(mesaj);
						session.setErrorCode(rcode);
						setValues();
						// The code is copied to a final local so the dialog callback can read it.
						// When the code is "1", closing the error popup also opens the
						// forgot-password flow.
						final String errCode=rcode;
						errorDialog=CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, mesaj, mActivity, new OnClickListener() {
							@Override
							public void onClick(View v) {
								errorDialog.dismiss();
								if ("1".equalsIgnoreCase(errCode)) {
									gsmListener.onGsmForgotPassClicked();
								}
							}
						});
					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A transport failure shows the generic failure popup and stores nothing in
					// the session, so the captcha state stays as it was.
					dialogLoader.dismiss();
					System.out.println(error);
					CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, mActivity.getString(R.string.changePassServiceOnFailure), mActivity, null);
				}
			});
		}
	}

	/**
	 * The host activity implements this interface. The fragment calls it for forgot-password
	 * clicks and after an error popup for code "1", for register clicks, and when the login
	 * response code is "120".
	 */
	public interface GSMListener{
		public void onGsmForgotPassClicked();
		public void onRegisterClicked();
		public void onEmailRegisterRequired();

	}

}
