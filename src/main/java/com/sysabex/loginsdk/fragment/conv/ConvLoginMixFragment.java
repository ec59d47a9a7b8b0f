/*
 * Runs a login screen that accepts either an email address or a phone number, plus a password, an
 * optional captcha and a remember-me choice. onCreateView reads the arguments and binds the host
 * activity as several listeners, then calls initViews to find views and wire clicks, then
 * setValues and setUserUIValues to fill text and colours. The LoginSDKSession singleton supplies
 * settings and holds state shared with other screens, such as the masked number, the captcha flag
 * and the last error. login() validates the input and posts a service-login request through
 * LoginSDKRequestHelper, parsing the JSON reply with Gson. Success hands a token to the activity's
 * returnResult, while other result codes go to MixLoginListener or to error popups followed by a
 * UI refresh.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.app.Dialog;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.activity.LoginSDKMainActivity;
import com.sysabex.loginsdk.fragment.BaseFragment;
import com.sysabex.loginsdk.fragment.RegionListFragment;
import com.sysabex.loginsdk.helper.AnalyticsInterface;
import com.sysabex.loginsdk.helper.ChangeHeaderInterface;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.CommonFunctions.MsisdnValidationType;
import com.sysabex.loginsdk.helper.JoinPlatinumButtonClickedListener;
import com.sysabex.loginsdk.helper.LoginSDKFontCheckBox;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdk;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.helper.RegionSelectedListener;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.pojo.RegionItem;
import com.sysabex.loginsdk.service.response.ServiceLoginResponse;
import com.sysabex.loginsdk.service.response.TakePasswordResponse;

import org.json.JSONObject;

/**
 * The host activity must be a LoginSDKMainActivity that also implements MixLoginListener,
 * ChangeHeaderInterface, RegionSelectedListener and JoinPlatinumButtonClickedListener, because
 * onCreateView and initViews cast it to each of these; any missing one throws ClassCastException.
 */
public class ConvLoginMixFragment extends BaseFragment {

	/**
	 * Property-map keys for dialog button titles; this key holds the same string as
	 * PM_KEY_CHANGE_PASS_BUTTON, so both resolve to one entry.
	 */
	public static final String PM_KEY_DIALOG_BUTTON_3 = "loginpage.changepassword.button.title";

	public static final String PM_KEY_DIALOG_BUTTON_4 = "loginpage.close.button.title";

	public static final String PM_KEY_DIALOG_BUTTON_2 = "loginpage.nonturkcellcustomer.button.title";

	public static final String PM_KEY_DIALOG_BUTTON_1 = "loginpage.turkcellcustomer.button.title";

	/**
	 * Property-map keys for the messages login() shows in error popups when the typed input fails
	 * a check.
	 */
	public static final String VAL_PASSWORD_FORMAT_ERROR = "email.validation.passwordformaterror";

	public static final String VAL_PASS_MISSING = "email.validation.passwordmissing";

	public static final String VAL_EMAIL_FORMAT_ERROR = "email.validation.emailformaterror";

	public static final String VAL_MIX_FORMAT_ERROR = "mix.validation.formaterror";

	public static final String VAL_380_FORMAT_ERROR = "gsm.validation.380.gsmformaterror";

	public static final String VAL_MIX_MISSING = "mix.validation.gsmoremailmissing";

	public static final String VAL_MIX_ALL_MISSING = "mix.validation.allmissing";

	public static final String SMS_SHORT_NUMBER = "smspassword.shortnumber";

	public static final String SMS_LONG_NUMBER = "smspassword.longnumber";

	/**
	 * Keys resolved through CommonFunctions.getProperyMapValue when initViews and setUserUIValues
	 * fill labels, hints and buttons.
	 */
	public static final String PM_KEY_PASS_BUTTON = "mixpage.password.button.title";
	public static final String PM_KEY_REG_BUTTON = "mixpage.login.register.title";
	public static final String PM_KEY_LOGIN_BUTTON = "loginpage.login.button.title";
	public static final String PM_KEY_CHANGE_PASS_BUTTON = "loginpage.changepassword.button.title";
	public static final String PM_KEY_FORGOT_BUTTON = "loginpage.forgotpassword.button.title";
	public static final String PM_KEY_GETPASS_BUTTON = "loginpage.requestpassword.button.title";
	public static final String PM_KEY_HINT_EMAIL = "mixpage.emailtext.hint";
	public static final String PM_KEY_HINT_GSM = "loginpage.gsmtext.hint";
	public static final String PM_KEY_HINT_PASS = "loginpage.passwordtext.hint";
	public static final String PM_KEY_HINT_CAPTCHA = "loginpage.captchatext.hint";
	public static final String PM_KEY_REMEMBERME = "loginpage.rememberme.text";
	public static final String PM_KEY_REMEMBER_ME_HINT = "loginpage.rememberme.hint";
	public static final String PM_KEY_REG_LINK = "mixpage.login.register.link";
	public static final String PM_KEY_REGISTER_INFO = "loginpage.login.register.description";
	public static final String PM_KEY_ACCESS_PROBLEM = "loginpage.accessproblem.button.title";

	// HEADER
	private static final String PM_KEY_MIX = "loginpage.mix.tab.title";

	private ImageView imageviewloginPasswordCaptcha, lsdkImageViewDelete;

	private LinearLayout linearLloginPasswordCaptcha;
	/**
	 * Set once in onCreateView; it is also the context for every popup and the receiver of
	 * returnResult on success.
	 */
	private LoginSDKMainActivity mActivity;
	/**
	 * Comes from the "item" argument, and initViews uses it to show or hide the edge tab image.
	 */
	private boolean showEdgeTab;
	private ImageView imageviewEdgeTab;
	private ImageView imageviewloginPasswordCaptchaRefresh;
	private LoginSDKFontTextView textViewRememberMeCheckBox;
	private LoginSDKFontCheckBox checkBoxRememberMe;
	private LoginSDKFontTextView textViewRegionCode;
	private LoginSDKFontTextView textViewCantAccess;
	private LoginSdkButton buttonLogin;
	private LoginSdkButton buttonFreeText;
	private LinearLayout linearLayoutFreeText;
	private LoginSDKFontTextView textViewSignUp;
	private LoginSDKFontEdittext editTextCaptcha;
	private TextInputLayout lsdkTextInputLayoutEmail, lsdkTextInputLayoutPass,
			lsdkTextInputLayoutCaptcha;
	private RelativeLayout relativeLayoutHeader;
	private LinearLayout linearLayoutHeaderTextBg;
	private LinearLayout linearLayoutBigHeader;
	private LoginSDKFontTextView lsdkTextViewHeader;
	private ImageView lsdkImageViewHeaderCenter, lsdkImageViewHeaderLeft;
	/**
	 * Singleton fetched in onCreateView; reads and writes on it are visible to other screens that
	 * use the same session.
	 */
	private LoginSDKSession session;
	private AnalyticsInterface analyticsInterface;
	private MixLoginListener mixLoginListener;
	/**
	 * Starts as the optional KEY_MSISDN argument, and the region label's click listener overwrites
	 * it with whatever the input field holds.
	 */
	private String msisdn;
	private JoinPlatinumButtonClickedListener joinPlatinumButtonClickedListener;
	private RegionItem regionItem;
	private LoginSDKFontEdittext edittextEmail;
	private LoginSDKFontEdittext edittextPassword;
	private ChangeHeaderInterface changeHeaderInterface;
	private LoginSDKFontTextView textViewRegisterInfo, textViewRegisterLink;
	private RegionSelectedListener regionSelectedListener;
	/**
	 * Loader popups for the login and take-password requests, plus the error popup from login();
	 * their callbacks dismiss them through these fields.
	 */
	private Dialog dialogLoader, dialogLoaderTakePassword, errorDialog;
	/**
	 * Starts as TR_VALIDATION; login() switches it to UA_VALIDATION when the region label reads
	 * "+380", and it picks the format check and error text.
	 */
	private MsisdnValidationType validationType = MsisdnValidationType.TR_VALIDATION;
	/**
	 * Argument bundle keys used by the newInstance factories and read back in onCreateView.
	 */
	private static final String KEY_REGION_ITEM = "key.region.item";
	private static final String KEY_MSISDN = "key.msisdn";

	/**
	 * setUserUIValues picks the remind text when no masked number is stored and the forgot text
	 * otherwise, matching the two branches of the cant-access click.
	 */
	private static final String KEY_PM_MIX_FORGOT_PASS = "loginpage.forgotpassword.button.title", KEY_PM_MIX_REMIND_PASS = "loginpage.remindpassword.button.title";
	private static final String KEY_PM_FORGOT_EMAIL = "email.forgottenemail.title";
	private static final String KEY_PM_FORGOT_PASS = "email.forgottenpassword.title";

	@Override
	protected String getScreenName() {
		// Tracking screen name, taken from a string resource rather than from the property map.
		return getString(R.string.tracking_login_page);
	}

	/**
	 * Only the edge-tab flag is stored, so setValues falls back to the session's current or
	 * default region code for the label.
	 */
	public static BaseFragment newInstance(boolean showEdgeTab) {

		ConvLoginMixFragment gsmMixFragment = new ConvLoginMixFragment();

		Bundle bundle = new Bundle();
		bundle.putBoolean("item", showEdgeTab);
		gsmMixFragment.setArguments(bundle);

		return gsmMixFragment;
	}

	/**
	 * Adds a region item whose code takes priority over the session's region when setValues fills
	 * the region label.
	 */
	public static BaseFragment newInstance(boolean showEdgeTab,
			RegionItem regionItem) {
		ConvLoginMixFragment fragment = new ConvLoginMixFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("item", showEdgeTab);
		bundle.putSerializable(KEY_REGION_ITEM, regionItem);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Also carries a number that setValues puts into the input field when the session has no
	 * masked number.
	 */
	public static BaseFragment newInstance(boolean showEdgeTab,
			RegionItem regionItem, String msisdn) {
		ConvLoginMixFragment fragment = new ConvLoginMixFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("item", showEdgeTab);
		bundle.putSerializable(KEY_REGION_ITEM, regionItem);
		bundle.putString(KEY_MSISDN, msisdn);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// getArguments() must be non-null here; fragments built through the newInstance factories
		// always have an argument bundle.
		showEdgeTab = getArguments().getBoolean("item");

		// Optional keys are read only when present, so regionItem and msisdn stay null for the
		// shorter factories.
		if (getArguments().containsKey(KEY_REGION_ITEM)) {
			regionItem = (RegionItem) getArguments().getSerializable(
					KEY_REGION_ITEM);
		}
		if (getArguments().containsKey(KEY_MSISDN)) {
			msisdn = getArguments().getString(KEY_MSISDN);
		}

		View view = inflater.inflate(R.layout.login_sdk_fragment_conv_mix,
				container, false);
		session = LoginSDKSession.getSession();
		mActivity = (LoginSDKMainActivity) getActivity();

		// The same activity is cast to three listener types; a host lacking any of them fails here
		// with ClassCastException.
		mixLoginListener = (MixLoginListener) mActivity;
		changeHeaderInterface = (ChangeHeaderInterface) mActivity;
		regionSelectedListener = (RegionSelectedListener) mActivity;
		analyticsInterface = LoginSDKSession.getSession()
				.getAnalyticsInterface();
		// initViews must run first because setValues and setUserUIValues use the view fields it
		// assigns.
		initViews(view);
		setValues();

		return view;
	}

	/**
	 * Fills the input field, captcha row and region label from session state. It is called again
	 * after a failed login, so it re-attaches listeners and fetches a new captcha image each time.
	 */
	private void setValues() {
		String maskedMsisdn = session.getMaskedMsisdn();
		// With a saved masked number the field shows it and cannot take touch focus, so the user
		// can only sign in as that number or clear it with the delete icon.
		if (!TextUtils.isEmpty(maskedMsisdn)) {
			edittextEmail.setText(maskedMsisdn);
			edittextEmail.setFocusableInTouchMode(false);
		} else {
			if (msisdn != null)
				edittextEmail.setText(msisdn);
			edittextEmail.setFocusableInTouchMode(true);
			// Without a saved number there is nothing to delete, so the icon is hidden and the
			// field stays editable.
			lsdkImageViewDelete.setVisibility(View.GONE);
		}

		lsdkImageViewDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears stored account data and the session's app-specific data. After that
				// getMaskedMsisdn is expected to be empty, so login() takes the free-entry branch.
				CommonFunctions.deleteAccountParams();
				session.clearAppSpecificData();
				lsdkImageViewDelete.setVisibility(View.GONE);
				edittextEmail.setFocusableInTouchMode(true);
				edittextEmail.setText("");
			}
		});

		// Boolean.TRUE.equals treats a null flag as false, so the captcha row appears only when
		// the session has it set to true.
		if (Boolean.TRUE.equals(session.getShowCaptcha())) {
			linearLloginPasswordCaptcha.setVisibility(View.VISIBLE);
			// Loads a captcha image into the view; the refresh button below repeats the same call
			// to load another.
			LoginSDKRequestHelper.getCaptcha(mActivity,
					imageviewloginPasswordCaptcha);

			imageviewloginPasswordCaptchaRefresh.setImageResource(session
					.getCaptchaButtonDrawable());
			imageviewloginPasswordCaptchaRefresh
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							LoginSDKRequestHelper.getCaptcha(mActivity,
									imageviewloginPasswordCaptcha);
						}
					});
			// Once a captcha is shown the activity is told to change its header, and the large
			// header block here is hidden, likely to make room.
			changeHeaderInterface.onChangeHeader();
			linearLayoutBigHeader.setVisibility(View.GONE);
		}

		// Region label precedence is the argument's region item first, then the session's current
		// region code, then the session default. Appending "" turns the default into a String.
		if (regionItem != null) {
			textViewRegionCode.setText(regionItem.getRegionCode());
			edittextEmail.requestFocus();
		} else if (session.getCurrentRegionCode() != null) {
			textViewRegionCode.setText(session.getCurrentRegionCode());
		} else {
			textViewRegionCode.setText(session.getDefaultRegionCode() + "");
		}
		textViewRegionCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Saves the current field text so the region picker receives what the user has
				// typed so far.
				if (edittextEmail.getText() != null)
					msisdn = edittextEmail.getText().toString();
				regionSelectedListener.onSelectRegionClicked(
						RegionListFragment.FragmentType.LOGIN_PAGE, msisdn);
			}
		});

		// This only ever makes the label visible; when the session does not show regions, the
		// layout's own visibility stays and login() treats the number as not region-specific.
		if (session.isShowRegion()) {
			textViewRegionCode.setVisibility(View.VISIBLE);
		}

		// Runs last so the text and colour settings apply to views already set up above.
		setUserUIValues();

	}

	/**
	 * The suppression covers setBackgroundDrawable, which is deprecated but still used for the
	 * free-text button.
	 */
	@SuppressWarnings("deprecation")
	private void setUserUIValues() {
		textViewRememberMeCheckBox
				.setText(CommonFunctions.getProperyMapValue(PM_KEY_REMEMBERME));
		textViewSignUp
				.setText(CommonFunctions.getProperyMapValue(PM_KEY_CHANGE_PASS_BUTTON));

		// The label text must match what the click handler in initViews does: hub navigation
		// without a saved number, a direct password request with one.
		if (TextUtils.isEmpty(session.getMaskedMsisdn())) {
			textViewCantAccess
					.setText(CommonFunctions
							.getProperyMapValue(KEY_PM_MIX_REMIND_PASS));
		} else {
			textViewCantAccess
					.setText(CommonFunctions
							.getProperyMapValue(KEY_PM_MIX_FORGOT_PASS));
		}

		lsdkTextInputLayoutEmail.setHint(CommonFunctions
				.getProperyMapValue(PM_KEY_HINT_EMAIL));
		lsdkTextInputLayoutPass.setHint(CommonFunctions
				.getProperyMapValue(PM_KEY_HINT_PASS));
		lsdkTextInputLayoutCaptcha.setHint(CommonFunctions
				.getProperyMapValue(PM_KEY_HINT_CAPTCHA));
		buttonLogin
				.setText(CommonFunctions.getProperyMapValue(PM_KEY_LOGIN_BUTTON));
		buttonLogin.setBackgroundColor(session.getPositiveButtonColor());
		buttonLogin.setTextColor(session.getPositiveButtonTextColor());

		// The free-text button appears only when the session supplies non-empty text, and its
		// click goes to the join listener that initViews took from the activity.
		if (!TextUtils.isEmpty(session.getFreeText())) {
			buttonFreeText.setBackgroundDrawable(session
					.getNegativeButtonDrawable(getContext()));
			buttonFreeText.setText(session.getFreeText());
			linearLayoutFreeText.setVisibility(View.VISIBLE);
			buttonFreeText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					joinPlatinumButtonClickedListener
							.onJoinPlatinumButtonClicked();
				}
			});
		}

		relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession()
				.getHeaderBackgroundColor());
		linearLayoutHeaderTextBg.setBackgroundColor(LoginSDKSession
				.getSession().getHeaderTextBackgroundColor());

	}

	/**
	 * Finds every view and wires its listeners. Some texts and listeners are set while later views
	 * are still unassigned, so code added here must not touch a view before its findViewById line.
	 */
	private void initViews(View view) {
		textViewRegisterInfo = (LoginSDKFontTextView) view
				.findViewById(R.id.textViewRegisterInfo);
		textViewRegisterInfo
				.setText(CommonFunctions.getProperyMapValue(PM_KEY_REG_BUTTON));
		textViewRegisterLink = (LoginSDKFontTextView) view
				.findViewById(R.id.textViewRegisterLink);
		// The link text joins the PM_KEY_REG_BUTTON and PM_KEY_REG_LINK values with a single
		// space.
		textViewRegisterLink.setText(CommonFunctions
				.getProperyMapValue(PM_KEY_REG_BUTTON)
				+ " "
				+ CommonFunctions.getProperyMapValue(PM_KEY_REG_LINK));
		textViewRegisterLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mixLoginListener.onRegisterClicked();
			}
		});

		imageviewEdgeTab = (ImageView) view.findViewById(R.id.imageviewEdgeTab);
		if (showEdgeTab) {
			imageviewEdgeTab.setVisibility(View.VISIBLE);
		} else {
			imageviewEdgeTab.setVisibility(View.GONE);
		}
		// Assigned here, before setUserUIValues runs, because the free-text click listener calls
		// it.
		joinPlatinumButtonClickedListener = (JoinPlatinumButtonClickedListener) getActivity();
		textViewRememberMeCheckBox = (LoginSDKFontTextView) view
				.findViewById(R.id.textViewRememberMeCheckBox);
		editTextCaptcha = (LoginSDKFontEdittext) view
				.findViewById(R.id.editTextCaptcha);
		edittextEmail = (LoginSDKFontEdittext) view
				.findViewById(R.id.lsdkEditTextGsmNo);
		edittextPassword = (LoginSDKFontEdittext) view
				.findViewById(R.id.lsdkEditTextPass);
		// Masks the password characters on screen.
		edittextPassword
				.setTransformationMethod(new PasswordTransformationMethod());
		checkBoxRememberMe = (LoginSDKFontCheckBox) view
				.findViewById(R.id.lsdkCheckboxRememberMe);

		// The initial checked state and drawable are set before the listener below is attached, so
		// restoring the saved state does not trigger the remember-me hint popup.
		if (Boolean.TRUE.equals(session.getIsRememberMeChecked())) {
			checkBoxRememberMe.setChecked(true);
			checkBoxRememberMe
					.setButtonDrawable(getResources().getDrawable(
							session.getCheckedCheckBoxButtonDrawable()));
		} else {
			checkBoxRememberMe.setChecked(false);
			checkBoxRememberMe
					.setButtonDrawable(getResources().getDrawable(
							session.getUncheckedCheckBoxButtonDrawable()));
		}

		// Keeps the button drawable in step with the state; unchecking also shows an information
		// popup with the PM_KEY_REMEMBER_ME_HINT text.
		checkBoxRememberMe
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {

							checkBoxRememberMe
									.setButtonDrawable(getResources()
											.getDrawable(
													session.getCheckedCheckBoxButtonDrawable()));
						} else {

							checkBoxRememberMe
									.setButtonDrawable(getResources()
											.getDrawable(
													session.getUncheckedCheckBoxButtonDrawable()));
							CommonFunctions
									.showPopupOneButton(
											CommonFunctions.popupTypeInformation,
											getPropertyMapValue(PM_KEY_REMEMBER_ME_HINT),
											mActivity, null);
						}
					}
				});
		buttonLogin = (LoginSdkButton) view.findViewById(R.id.lsdkButtonLogin);
		textViewSignUp = (LoginSDKFontTextView) view
				.findViewById(R.id.lsdkTextViewSignup);
		textViewCantAccess = (LoginSDKFontTextView) view
				.findViewById(R.id.lsdkRextViewCantAccess);
		imageviewloginPasswordCaptcha = (ImageView) view
				.findViewById(R.id.imageviewloginPasswordCaptcha);
		lsdkImageViewDelete = (ImageView) view
				.findViewById(R.id.lsdkImageViewDelete);
		imageviewloginPasswordCaptchaRefresh = (ImageView) view
				.findViewById(R.id.imageviewloginPasswordCaptchaRefresh);
		linearLloginPasswordCaptcha = (LinearLayout) view
				.findViewById(R.id.linearLloginPasswordCaptcha);
		buttonFreeText = (LoginSdkButton) view
				.findViewById(R.id.lsdkButtonFreeText);
		linearLayoutFreeText = (LinearLayout) view
				.findViewById(R.id.linearLayoutFreeText);
		// Without a saved number this opens the forgot-password hub; with one it asks the server
		// for a password right away, using the session's encrypted number.
		textViewCantAccess.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {

				if (TextUtils.isEmpty(session.getMaskedMsisdn())) {
					mixLoginListener.onForgotPassHubClicked();
				} else {
					dialogLoaderTakePassword = CommonFunctions
							.LoadingPopup(mActivity);

					LoginSDKRequestHelper.postTakePassword(mActivity,
							session.getEncMsisdn(),
							new Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject result) {
									dialogLoaderTakePassword.dismiss();
									GsonBuilder builder = new GsonBuilder();
									Gson gson = builder.create();
									TakePasswordResponse takePassResponse = gson
											.fromJson(
													result.toString(),
													TakePasswordResponse.class);
									// If the reply has no code, this default makes the result fall
									// into the failure popup below.
									String resultCode = "104";
									if (!TextUtils.isEmpty(takePassResponse
											.getCode())) {
										resultCode = takePassResponse.getCode();
									}
									// Only code "0" counts as success; any other code, and the
									// error listener, show the same failure string.
									if ("0".equals(resultCode)) {
										CommonFunctions
												.showPopupOneButton(
														CommonFunctions.popupTypeInformation,
														mActivity.getString(R.string.changePassServiceOnSuccess),
														mActivity, null);
									} else {
										CommonFunctions
												.showPopupOneButton(
														CommonFunctions.popupTypeError,
														mActivity.getString(R.string.changePassServiceOnFailure),
														mActivity, null);
									}
								}
							}, new ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									dialogLoaderTakePassword.dismiss();
									System.out.println(error);
									CommonFunctions
											.showPopupOneButton(
													CommonFunctions.popupTypeError,
													mActivity.getString(R.string.changePassServiceOnFailure),
													mActivity, null);

								}
							});
				}
			}
		});
		// Although its text comes from the change-password key, this label's click goes to
		// onGsmForgotPassClicked.
		textViewSignUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mixLoginListener.onGsmForgotPassClicked();
			}
		});
		buttonLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		// setChecked fires the listener above, so unchecking through the label also shows the
		// remember-me hint popup. The drawable is set here as well as there.
		textViewRememberMeCheckBox.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View clickedView) {
				if (checkBoxRememberMe.isChecked()) {
					checkBoxRememberMe.setChecked(false);
					checkBoxRememberMe
							.setButtonDrawable(getResources().getDrawable(
									session.getUncheckedCheckBoxButtonDrawable()));
				} else {
					checkBoxRememberMe.setChecked(true);
					checkBoxRememberMe
							.setButtonDrawable(getResources().getDrawable(
									session.getCheckedCheckBoxButtonDrawable()));
				}
			}
		});

		lsdkTextInputLayoutEmail = (TextInputLayout) view
				.findViewById(R.id.lsdkTextInputLayoutGsmNo);
		lsdkTextInputLayoutPass = (TextInputLayout) view
				.findViewById(R.id.lsdkTextInputLayoutPass);
		lsdkTextInputLayoutCaptcha = (TextInputLayout) view
				.findViewById(R.id.lsdkTextInputLayoutCaptcha);

		relativeLayoutHeader = (RelativeLayout) view
				.findViewById(R.id.lsdkRelativeLayoutHeader);
		linearLayoutHeaderTextBg = (LinearLayout) view
				.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
		linearLayoutBigHeader = (LinearLayout) view
				.findViewById(R.id.linearLayoutBigHeader);

		lsdkTextViewHeader = (LoginSDKFontTextView) view
				.findViewById(R.id.lsdkTextViewHeader);
		// A header title from the session wins; otherwise the mix tab title from the property map
		// is used.
		String headerText;
		if (session.getHeaderTitle() == null) {
			headerText = CommonFunctions.getProperyMapValue(PM_KEY_MIX);
		} else {
			headerText = session.getHeaderTitle();
		}
		lsdkTextViewHeader.setText(headerText);
		lsdkImageViewHeaderCenter = (ImageView) view
				.findViewById(R.id.lsdkImageViewHeaderCenter);
		lsdkImageViewHeaderCenter.setImageResource(session
				.getSysabexLogoDrawable());
		lsdkImageViewHeaderLeft = (ImageView) view
				.findViewById(R.id.lsdkImageViewHeaderLeft);

		lsdkImageViewHeaderLeft.setImageResource(session
				.getExitButtonDrawable());
		// getHideCloseButton must return a non-null string; only "true", in any letter case, hides
		// the close button.
		if (session.getHideCloseButton().equalsIgnoreCase("true")) {
			lsdkImageViewHeaderLeft.setVisibility(View.GONE);
		}
		lsdkImageViewHeaderLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close button behaves like the system back key of the host activity.
				getActivity().onBackPressed();
			}
		});
		// Looked up last, but setValues reads it only after initViews returns, so it is always
		// assigned by then.
		textViewRegionCode = (LoginSDKFontTextView) view
				.findViewById(R.id.regionCode);

	}

	/**
	 * Validates the input and picks the request path. Input containing "@" is treated as an email
	 * and goes through gsmLoginFlow; otherwise it is checked as a phone number, normalised and
	 * posted here with its own response handling. Each failed check shows one error popup and
	 * sends nothing.
	 */
	private void login() {

		// Stays true when the region label is hidden, reads "+90" or reads "+380"; any other
		// visible code sets it false, which changes the number check and skips normalisation.
		Boolean isTrRegion = true;

		String ccMsisdn = edittextEmail.getText().toString();
		if (textViewRegionCode.getVisibility() == View.VISIBLE
				&& !"+90".equalsIgnoreCase(textViewRegionCode.getText()
						.toString())) {
			if ("+380".equalsIgnoreCase(textViewRegionCode.getText()
					.toString())) {
				isTrRegion = isTrRegion && true;
				validationType = MsisdnValidationType.UA_VALIDATION;
			} else {
				isTrRegion = false;
			}
		}

		// A saved masked number selects the second branch at the end of this method, where only
		// the password is checked.
		String maskedMsisdn = session.getMaskedMsisdn();
		String passString = edittextPassword.getText().toString();

		// Missing values are checked in order: both empty, then the identifier empty, so an empty
		// identifier with a password shows VAL_MIX_MISSING.
		if (TextUtils.isEmpty(maskedMsisdn)) {
			if (TextUtils.isEmpty(edittextEmail.getText().toString())
					&& TextUtils.isEmpty(passString)) {
				CommonFunctions.showPopupOneButton(
						CommonFunctions.popupTypeError,
						CommonFunctions.getProperyMapValue(VAL_MIX_ALL_MISSING),
						mActivity, null);
			} else if (TextUtils.isEmpty(edittextEmail.getText().toString())) {
				CommonFunctions.showPopupOneButton(
						CommonFunctions.popupTypeError,
						CommonFunctions.getProperyMapValue(VAL_MIX_MISSING),
						mActivity, null);
			} else if (ccMsisdn.contains("@")) {
				// Email input is checked in this order: format, then password presence, then
				// password length.
				if (!CommonFunctions.isValidEmail(ccMsisdn)) {
					CommonFunctions.showPopupOneButton(
							CommonFunctions.popupTypeError,
							CommonFunctions
									.getProperyMapValue(VAL_EMAIL_FORMAT_ERROR),
							mActivity, null);
				} else if (TextUtils.isEmpty(passString)) {
					CommonFunctions.showPopupOneButton(
							CommonFunctions.popupTypeError,
							CommonFunctions.getProperyMapValue(VAL_PASS_MISSING),
							mActivity, null);
				} else if (passString.length() < 6) {
					// A password of 5 characters is rejected here and one of 6 or more passes on.
					CommonFunctions
							.showPopupOneButton(
									CommonFunctions.popupTypeError,
									CommonFunctions
											.getProperyMapValue(VAL_PASSWORD_FORMAT_ERROR),
									mActivity, null);
				} else {

					// Email logins share gsmLoginFlow with the saved-number path, so code 119 and
					// 125 handling applies to them, not the handling written below.
					gsmLoginFlow(ccMsisdn, passString);
				}
			} else if (!CommonFunctions.isValidMsisdn(ccMsisdn, isTrRegion,
					validationType)) {
				// The error text follows the validation type, so a failed "+380" number gets its
				// own message.
				if (validationType == MsisdnValidationType.UA_VALIDATION) {
					CommonFunctions.showPopupOneButton(
							CommonFunctions.popupTypeError,
							getPropertyMapValue(VAL_380_FORMAT_ERROR),
							mActivity, null);
				} else {
					CommonFunctions.showPopupOneButton(
							CommonFunctions.popupTypeError,
							getPropertyMapValue(VAL_MIX_FORMAT_ERROR),
							mActivity, null);
				}
			} else if (TextUtils.isEmpty(passString)) {
				CommonFunctions.showPopupOneButton(
						CommonFunctions.popupTypeError,
						getPropertyMapValue(VAL_PASS_MISSING), mActivity, null);
			} else if (passString.length() < 6) {
				CommonFunctions
						.showPopupOneButton(
								CommonFunctions.popupTypeError,
								getPropertyMapValue(VAL_PASSWORD_FORMAT_ERROR),
								mActivity, null);
			} else {
				// For the default validation only the last 10 characters are sent; for example
				// "123456789012" (12 characters) becomes "3456789012", and shorter input is sent
				// as typed.
				if (isTrRegion == true
						&& validationType == MsisdnValidationType.TR_VALIDATION) {
					if (ccMsisdn.length() > 10) {
						ccMsisdn = ccMsisdn.substring(
								ccMsisdn.length() - 10, ccMsisdn.length());
					}
				} else if (isTrRegion == true
						&& validationType == MsisdnValidationType.UA_VALIDATION) {
					// Prefix with the international code, dropping a leading trunk digit
					String regionPrefix = "00" + textViewRegionCode.getText()
							.toString().substring(1);
					// With label "+380" the prefix is "00380"; a 10-character entry "0123456789"
					// loses its first digit and becomes "00380123456789", while other lengths are
					// prefixed unchanged.
					if (ccMsisdn.length() == 10) {
						ccMsisdn = regionPrefix + ccMsisdn.substring(1);
					} else {
						ccMsisdn = regionPrefix + ccMsisdn;
					}
				}

				// The loader stays on screen until one of the two listeners below dismisses it.
				dialogLoader = CommonFunctions.LoadingPopup(mActivity);

				// Sends the remember-me state and the captcha field text with the credentials; the
				// captcha text is sent as typed even when the captcha row is hidden.
				LoginSDKRequestHelper.postServiceLogin(
						mActivity.getApplicationContext(), session.getAppId(),
						ccMsisdn, passString.toString(),
						checkBoxRememberMe.isChecked(), editTextCaptcha
								.getText().toString(),
						new Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject result) {
								dialogLoader.dismiss();
								GsonBuilder builder = new GsonBuilder();
								Gson gson = builder.create();
								ServiceLoginResponse response = gson
										.fromJson(result.toString(),
												ServiceLoginResponse.class);
								// A session id from the reply is stored only if the session has
								// none yet, so the first id received is kept.
								if (session.getSessionId() == null) {
									session.setSessionId(response
											.getSessionId());
								}
								// A reply without a code defaults to "104" and so falls into the
								// generic failure branch.
								String resultCode = "104";
								if (!TextUtils.isEmpty(response.getCode())) {
									resultCode = response.getCode();
								}
								String errorMsg = "";
								// A non-empty message is tracked as an analytics action, but only
								// when the error tracking name is non-empty and an analytics
								// interface is present.
								if (!TextUtils.isEmpty(response.getMessage())) {
									errorMsg = response.getMessage();
									String action = mActivity.getString(R.string.tracking_login_error_page);
									if (!(TextUtils.isEmpty(action))
											&& LoginSDKSession.getSession()
											.getAnalyticsInterface() != null) {
												LoginSDKSession
												.getSession()
												.getAnalyticsInterface()
												.trackAction(action, errorMsg);
											}
								}
								// On success the stored error code is cleared and the captcha
								// turned off before the result goes back to the activity.
								if ("0".equals(resultCode)) {
									session.setErrorCode(null);
									session.setShowCaptcha(false);
									// With remember-me on, the remember-me token is returned. The
									// login type is ServiceLogin when the session holds no backend
									// remember-me token, and RememberMe when it does or when the
									// check throws.
									if (checkBoxRememberMe.isChecked()) {

										String authRm = response
												.getRememberMeToken();
										try {
											if (TextUtils
													.isEmpty(session
															.getRememberMeTokenFromBackend())) {
												mActivity
														.returnResult(
																true,
																"ServiceLogin Success Success",
																authRm,
																LoginSdk.LoginType.TcellLoginTypeServiceLogin);
											} else {
												mActivity
														.returnResult(
																true,
																"LightLogin without rememberMe Success",
																authRm,
																LoginSdk.LoginType.TcellLoginTypeRememberMe);
											}
										} catch (Exception e) {
											mActivity
													.returnResult(
															true,
															"LightLogin without rememberMe Success",
															authRm,
															LoginSdk.LoginType.TcellLoginTypeRememberMe);
										}
										Log.i("LoginSDKMainActivity ",
												"ServiceLogin Success");
									} else {
										// Without remember-me, the plain auth token is returned as
										// a ServiceLogin result.
										mActivity
												.returnResult(
														true,
														"ServiceLogin Success Success",
														response.getAuthToken(),
														LoginSdk.LoginType.TcellLoginTypeServiceLogin);
										Log.i("LoginSDKMainActivity ",
												"ServiceLogin Success");
									}
								} else if ("120"
										.equalsIgnoreCase(resultCode)) {
									// Code 120 leads to email registration here, while
									// gsmLoginFlow instead treats 119 as a registration case.
									mixLoginListener.onEmailRegisterRequired();
								} else {
									// Saving the captcha flag before setValues lets that refresh
									// show the captcha row and load a new image when the server
									// asks for one.
									session.setShowCaptcha(response
											.isShowCaptcha());
									session.setErrorMessage(errorMsg);
									session.setErrorCode(resultCode);

									setValues();
									// A final copy is needed because the anonymous click listener
									// below captures it.
									final String errCode = resultCode;
									// Kept in a field because the click listener is built before
									// showPopupOneButton returns the dialog it has to dismiss.
									errorDialog = CommonFunctions
											.showPopupOneButton(
													CommonFunctions.popupTypeError,
													errorMsg,
													mActivity,
													new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															errorDialog
																	.dismiss();
															// After code "1", closing the popup also goes on to
															// the forgot-password screen.
															if ("1".equalsIgnoreCase(errCode)) {
																mixLoginListener
																		.onGsmForgotPassClicked();
															}
														}
													});
								}
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// Network or HTTP failures show a generic failure string instead
								// of a server message.
								dialogLoader.dismiss();
								System.out.println(error);
								CommonFunctions
										.showPopupOneButton(
												CommonFunctions.popupTypeError,
												mActivity.getString(R.string.changePassServiceOnFailure),
												mActivity, null);

							}
						});
			}
		} else {
			// Only when the field still shows the saved masked value are the password checks and
			// login run; if the text differs, nothing happens.
			if (maskedMsisdn.equals(ccMsisdn)) {
				if (TextUtils.isEmpty(passString)) {
					CommonFunctions
							.showPopupOneButton(
									CommonFunctions.popupTypeError,
									getPropertyMapValue(VAL_PASS_MISSING),
									mActivity, null);
				} else if (passString.length() < 6) {
					CommonFunctions
							.showPopupOneButton(
									CommonFunctions.popupTypeError,
									getPropertyMapValue(VAL_PASSWORD_FORMAT_ERROR),
									mActivity, null);
				} else {
					gsmLoginFlow(ccMsisdn, passString);
				}
			}
		}
	}

	/**
	 * Posts a service login for an email address or the saved number and handles the reply. It
	 * shares the loader and session updates with login(), but maps codes differently and does no
	 * analytics tracking.
	 */
	private void gsmLoginFlow(String msisdn, String passString) {
		dialogLoader = CommonFunctions.LoadingPopup(mActivity);
		LoginSDKRequestHelper.postServiceLogin(
				mActivity.getApplicationContext(), session.getAppId(),
				msisdn, passString.toString(),
				checkBoxRememberMe.isChecked(), editTextCaptcha.getText()
						.toString(), new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						dialogLoader.dismiss();
						GsonBuilder builder = new GsonBuilder();
						Gson gson = builder.create();
						ServiceLoginResponse response = gson.fromJson(result
								.toString(), ServiceLoginResponse.class);
						// As in login(), the first session id received is kept and later ones are
						// ignored.
						if (session.getSessionId() == null) {
							session.setSessionId(response.getSessionId());
						}
						String resultCode = "104";
						if (!TextUtils.isEmpty(response.getCode())) {
							resultCode = response.getCode();
						}
						String errorMsg = "";
						if (!TextUtils.isEmpty(response.getMessage())) {
							errorMsg = response.getMessage();
						}
						// Success handling matches login(): the remember-me token or the auth
						// token goes to returnResult with the same login-type choice.
						if ("0".equals(resultCode)) {
							session.setErrorCode(null);
							session.setShowCaptcha(false);
							if (checkBoxRememberMe.isChecked()) {

								String authRm = response
										.getRememberMeToken();
								try {
									if (TextUtils.isEmpty(session
											.getRememberMeTokenFromBackend())) {
										mActivity
												.returnResult(
														true,
														"ServiceLogin Success Success",
														authRm,
														LoginSdk.LoginType.TcellLoginTypeServiceLogin);
									} else {
										mActivity
												.returnResult(
														true,
														"LightLogin without rememberMe Success",
														authRm,
														LoginSdk.LoginType.TcellLoginTypeRememberMe);
									}
								} catch (Exception e) {
									mActivity
											.returnResult(
													true,
													"LightLogin without rememberMe Success",
													authRm,
													LoginSdk.LoginType.TcellLoginTypeRememberMe);
								}
								Log.i("LoginSDKMainActivity ",
										"ServiceLogin Success");
							} else {
								mActivity.returnResult(
										true,
										"ServiceLogin Success Success",
										response.getAuthToken(),
										LoginSdk.LoginType.TcellLoginTypeServiceLogin);
								Log.i("LoginSDKMainActivity ",
										"ServiceLogin Success");
							}
						} else if ("119".equalsIgnoreCase(resultCode)) {
							// Code 119 hands over to phone-number registration without showing an
							// error popup.
							mixLoginListener.onGsmRegisterRequired();
						} else if ("125".equalsIgnoreCase(resultCode)) {
							// Code 125 records the error and shows it but leaves the captcha flag
							// alone and does not refresh the UI.
							session.setErrorMessage(errorMsg);
							session.setErrorCode(resultCode);
							CommonFunctions.showPopupOneButton(
									CommonFunctions.popupTypeError, errorMsg,
									mActivity, null);
						} else {
							// Any other code stores the captcha flag and error, then shows the
							// popup before refreshing through setValues, the reverse of the order
							// used in login().
							session.setShowCaptcha(response.isShowCaptcha());
							session.setErrorMessage(errorMsg);
							session.setErrorCode(resultCode);
							CommonFunctions.showPopupOneButton(
									CommonFunctions.popupTypeError, errorMsg,
									mActivity, null);
							setValues();
						}

					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The loader is dismissed before the generic failure popup so the two
						// dialogs do not stack.
						dialogLoader.dismiss();
						System.out.println(error);
						CommonFunctions.showPopupOneButton(
								CommonFunctions.popupTypeError,
								mActivity.getString(R.string.changePassServiceOnFailure),
								mActivity, null);

					}
				});
	}

	/**
	 * Navigation callbacks the host activity implements; this fragment calls them for
	 * registration, forgot-password and the take-password hub instead of switching screens itself.
	 */
	public interface MixLoginListener {

		void onRegisterClicked();

		void onOtherGsmClicked();

		void onEmailRegisterRequired();

		void onForgotEmailClicked();

		void onGsmRegisterRequired();

		void onGsmForgotPassClicked();

		void onForgotPassHubClicked();

	}

}
