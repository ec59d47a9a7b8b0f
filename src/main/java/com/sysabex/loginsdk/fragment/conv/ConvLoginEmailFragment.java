/*
 * Shows an email and password login screen, checks the input locally, posts it to the login
 * service and hands the outcome to the host activity. onCreateView reads the edge-tab flag from
 * the arguments, takes the shared LoginSDKSession and casts the host activity to the listener
 * interfaces. It then runs initViews to bind views and click handlers, and setValues to fill
 * texts, colours and the optional captcha row. The login button runs login, whose Volley callbacks
 * parse the reply, update the session's error and captcha state, and either return a result
 * through the activity or show an error popup. Forgot password, forgot email, register and GSM
 * registration are passed to the activity through EmailListener.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.activity.LoginSDKMainActivity;
import com.sysabex.loginsdk.fragment.BaseFragment;
import com.sysabex.loginsdk.helper.ChangeHeaderInterface;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.JoinPlatinumButtonClickedListener;
import com.sysabex.loginsdk.helper.LoginSDKFontCheckBox;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdk;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.service.response.ServiceLoginResponse;

import org.json.JSONObject;

/**
 * The host activity must be a LoginSDKMainActivity that also implements EmailListener,
 * ChangeHeaderInterface and JoinPlatinumButtonClickedListener. onCreateView and initViews cast it
 * to each of these, so a host missing one fails with ClassCastException when the view is created.
 */
public class ConvLoginEmailFragment extends BaseFragment {
    /**
     * Property-map keys looked up through CommonFunctions.getProperyMapValue, for the fallback
     * header title and for the two buttons of the can't-access dialog.
     */
    private static final String PM_KEY_EMAIL = "loginpage.email.tab.title";
    private static final String KEY_PM_FORGOT_PASS = "email.forgottenpassword.title";
    private static final String KEY_PM_FORGOT_EMAIL = "email.forgottenemail.title";

    /**
     * Keys of the validation messages that login shows; login checks its rules in a fixed order,
     * so only the message of the first failing rule appears.
     */
    public static final String VAL_ALL_MISSING = "email.validation.allmissing";
    public static final String VAL_EMAIL_MISSING = "email.validation.emailmissing";
    public static final String VAL_EMAIL_FORMAT_ERROR = "email.validation.emailformaterror";
    public static final String VAL_PASS_MISSING = "email.validation.passwordmissing";
    public static final String VAL_PASSWORD_FORMAT_ERROR = "email.validation.passwordformaterror";


    /**
     * Key of the hint shown when the user unticks remember me; it is read through the BaseFragment
     * getPropertyMapValue instead of CommonFunctions.
     */
    public static final String PM_KEY_REMEMBER_ME_HINT = "loginpage.rememberme.hint";
    /**
     * Host callbacks; this field and the other listener fields all refer to the same activity
     * object, cast to different interfaces.
     */
    private EmailListener emailListener;

    private LoginSdkButton buttonLogin, buttonFreeText;
    private ChangeHeaderInterface changeHeaderInterface;
    private LoginSDKFontTextView textViewSignUp, textViewCantAccess, textViewRememberMeCheckBox,
                                 lsdkTextViewHeader;
    private ImageView imageviewEdgeTab, imageviewloginPasswordCaptcha, imageviewloginPasswordCaptchaRefresh,
                      lsdkImageViewHeaderCenter, lsdkImageViewHeaderLeft;
    private LinearLayout linearLloginPasswordCaptcha, linearLayoutBigHeader, linearLayoutHeaderTextBg, linearLayoutFreeText;
    private LoginSDKMainActivity mActivity;
    private LoginSDKFontEdittext edittextEmail, edittextPassword, editTextCaptcha;
    private LoginSDKFontCheckBox checkBoxRememberMe;
    /**
     * Loading popup opened just before the login request; both response callbacks dismiss it as
     * their first step, so it is gone before any popup from the reply appears.
     */
    private Dialog dialogLoader;
    private TextInputLayout lsdkTextInputLayoutEmail, lsdkTextInputLayoutPass, lsdkTextInputLayoutCaptcha;
    private JoinPlatinumButtonClickedListener joinPlatinumButtonClickedListener;
    private LoginSDKSession session;
    /**
     * Copied from the arguments in onCreateView before initViews runs, because initViews reads it
     * to show or hide the edge tab image.
     */
    private boolean showEdgeTab;
    private RelativeLayout relativeLayoutHeader;


    @Override
    protected String getScreenName() {
        return getString(R.string.tracking_login_page);
    }

    /**
     * Stores the edge-tab flag under the key item. onCreateView calls getArguments without a null
     * check, so instances must come from here or carry the same bundle.
     */
    public static BaseFragment newInstance(boolean showEdgeTab) {
        ConvLoginEmailFragment fragment = new ConvLoginEmailFragment();
        Bundle args = new Bundle();
        args.putBoolean("item", showEdgeTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        showEdgeTab = getArguments().getBoolean("item");
        View view = inflater.inflate(R.layout.login_sdk_fragment_conv_email, container, false);
        // The session is taken before initViews and setValues because both read colours, drawables
        // and flags from it.
        session = LoginSDKSession.getSession();

        mActivity = (LoginSDKMainActivity) getActivity();
        emailListener = (EmailListener) mActivity;
        changeHeaderInterface = (ChangeHeaderInterface) mActivity;

        // initViews must run first: setValues and setUserUIValues write to the views it binds, and
        // the free-text click handler uses the listener it assigns.
        initViews(view);
        setValues();
        return view;
    }

    /**
     * Shows the captcha row only when the session flag is Boolean.TRUE, so a null flag counts as
     * false. It runs at creation and again after a failed login, so a reply asking for a captcha
     * makes the row appear on the same screen; each run fetches a fresh captcha image and
     * registers the refresh handler again.
     */
    private void setValues() {
        if(Boolean.TRUE.equals(session.getShowCaptcha())){
            linearLloginPasswordCaptcha.setVisibility(View.VISIBLE);
            LoginSDKRequestHelper.getCaptcha(mActivity, imageviewloginPasswordCaptcha);

            imageviewloginPasswordCaptchaRefresh.setImageResource(session.getCaptchaButtonDrawable());
            imageviewloginPasswordCaptchaRefresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginSDKRequestHelper.getCaptcha(mActivity, imageviewloginPasswordCaptcha);
                }
            });
            // With the captcha row shown, the host is asked to change its header and the big
            // header is hidden; both steps happen only on this branch.
            changeHeaderInterface.onChangeHeader();
            linearLayoutBigHeader.setVisibility(View.GONE);
        }
        setUserUIValues();
    }
    /**
     * Fills each label, hint and button title from the property map, then colours the login button
     * and the header from the session.
     */
    private void setUserUIValues(){

        textViewRememberMeCheckBox.setText(CommonFunctions.getProperyMapValue("loginpage.rememberme.text"));
        textViewSignUp.setText(CommonFunctions.getProperyMapValue("loginpage.loginregister.button.title"));
        textViewCantAccess.setText(CommonFunctions.getProperyMapValue("loginpage.accessproblem.button.title"));
        lsdkTextInputLayoutEmail.setHint(CommonFunctions.getProperyMapValue("loginpage.emailtext.hint"));
        lsdkTextInputLayoutPass.setHint(CommonFunctions.getProperyMapValue("loginpage.passwordtext.hint"));
        lsdkTextInputLayoutCaptcha.setHint(CommonFunctions.getProperyMapValue("loginpage.captchatext.hint"));
        buttonLogin.setText(CommonFunctions.getProperyMapValue("loginpage.login.button.title"));

        buttonLogin.setBackgroundColor(session.getPositiveButtonColor());
        buttonLogin.setTextColor(session.getPositiveButtonTextColor());

        // The free-text row is revealed only when the session has a non-empty free text; otherwise
        // it keeps the layout's own visibility and gets no click handler.
        if(!TextUtils.isEmpty(session.getFreeText())) {
            buttonFreeText.setBackgroundDrawable((session.getNegativeButtonDrawable(getContext())));
            buttonFreeText.setText(session.getFreeText());
            linearLayoutFreeText.setVisibility(View.VISIBLE);
            buttonFreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinPlatinumButtonClickedListener.onJoinPlatinumButtonClicked();
                }
            });
        }
        relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
        linearLayoutHeaderTextBg.setBackgroundColor(LoginSDKSession.getSession().getHeaderTextBackgroundColor());
    }

    private void initViews(final View view) {
        imageviewEdgeTab = ((ImageView) view.findViewById(R.id.imageviewEdgeTab));
        if(showEdgeTab) imageviewEdgeTab.setVisibility(View.VISIBLE);
        else imageviewEdgeTab.setVisibility(View.GONE);

        // Same activity as mActivity. It is assigned here, before setUserUIValues runs, because
        // the free-text click handler calls it.
        joinPlatinumButtonClickedListener = (JoinPlatinumButtonClickedListener)getActivity();

        textViewRememberMeCheckBox = (LoginSDKFontTextView)view.findViewById(R.id.textViewRememberMeCheckBox);
        editTextCaptcha = (LoginSDKFontEdittext)view.findViewById(R.id.editTextCaptcha);
        edittextEmail = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextGsmNo);
        edittextPassword = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextPass);
        edittextPassword.setTransformationMethod(new PasswordTransformationMethod()); // set * instead of normal character

        checkBoxRememberMe = (LoginSDKFontCheckBox) view.findViewById(R.id.lsdkCheckboxRememberMe);
        // The starting check state and drawable come from the session and are set before the
        // change listener below is registered, so restoring the state at startup shows no hint
        // popup.
        if(Boolean.TRUE.equals(session.getIsRememberMeChecked())) {
            checkBoxRememberMe.setChecked(true);
            checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getCheckedCheckBoxButtonDrawable()));
        } else {
            checkBoxRememberMe.setChecked(false);
            checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getUncheckedCheckBoxButtonDrawable()));
        }
        // Swaps the custom checked or unchecked drawable on each change. Unticking also shows an
        // information popup with the remember-me hint; ticking shows nothing.
        checkBoxRememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getCheckedCheckBoxButtonDrawable()));
                else {
                    checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getUncheckedCheckBoxButtonDrawable()));
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, getPropertyMapValue(PM_KEY_REMEMBER_ME_HINT), mActivity, null);
                }
            }
        });


        buttonLogin = (LoginSdkButton) view.findViewById(R.id.lsdkButtonLogin);
        textViewSignUp = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewSignup);
        textViewCantAccess = (LoginSDKFontTextView) view.findViewById(R.id.lsdkRextViewCantAccess);

        imageviewloginPasswordCaptcha = (ImageView) view.findViewById(R.id.imageviewloginPasswordCaptcha);
        imageviewloginPasswordCaptchaRefresh = (ImageView) view.findViewById(R.id.imageviewloginPasswordCaptchaRefresh);
        linearLloginPasswordCaptcha = (LinearLayout) view.findViewById(R.id.linearLloginPasswordCaptcha);

        buttonFreeText = (LoginSdkButton)view.findViewById(R.id.lsdkButtonFreeText);
        linearLayoutFreeText = (LinearLayout)view.findViewById(R.id.linearLayoutFreeText);

        // Opens a modal with forgot-password, forgot-email and close buttons, titled from the
        // property map and coloured from the session's modal and negative button colours.
        textViewCantAccess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.login_sdk_email_cantaccess_acount_modal);


                final LoginSdkButton buttonForgotPassword = (LoginSdkButton) dialog.findViewById(R.id.button1);
                final LoginSdkButton buttonForgotEmail = (LoginSdkButton) dialog.findViewById(R.id.button2);
                final LoginSdkButton buttonClose = (LoginSdkButton) dialog.findViewById(R.id.button3);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.lsdk_half_transparent)));
                dialog.show();

                buttonForgotPassword.setText(CommonFunctions.getProperyMapValue(KEY_PM_FORGOT_PASS));
                buttonForgotEmail.setText(CommonFunctions.getProperyMapValue(KEY_PM_FORGOT_EMAIL));
                buttonClose.setText(CommonFunctions.getProperyMapValue("loginpage.close.button.title"));

                buttonForgotPassword.setBackgroundColor(session.getModalButtonBackgroundColor());
                buttonForgotEmail.setBackgroundColor(session.getModalButtonBackgroundColor());
                buttonClose.setBackgroundColor(session.getNegativeButtonColor());

                buttonForgotPassword.setTextColor(session.getModalButtonTextColor());
                buttonForgotEmail.setTextColor(session.getModalButtonTextColor());
                buttonClose.setTextColor(session.getNegativeButtonTextColor());

                // Both forgot buttons dismiss the dialog before notifying the host, so the dialog
                // does not stay open over whatever the host shows next.
                buttonForgotPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        emailListener.onForgotPassClicked();
                    }
                });
                buttonForgotEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        emailListener.onForgotEmailClicked();
                    }
                });
                buttonClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

            }
        });

        // Sign up action
        textViewSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailListener.onRegisterClicked();
            }
        });

        // login action
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                login();
            }
        });

        // Tapping the label toggles the checkbox by hand. setChecked fires the change listener
        // when the state changes, so unticking here also shows the remember-me hint, and the
        // drawable is set twice: first in the listener, then on the following line.
        textViewRememberMeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkBoxRememberMe.isChecked()) {
                    checkBoxRememberMe.setChecked(false);
                    checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getUncheckedCheckBoxButtonDrawable()));
                } else {
                    checkBoxRememberMe.setChecked(true);
                    checkBoxRememberMe.setButtonDrawable(getResources().getDrawable(session.getCheckedCheckBoxButtonDrawable()));
                }
            }
        });

        // The text input layouts are bound here but only get their hints later, in
        // setUserUIValues.
        lsdkTextInputLayoutEmail = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutGsmNo);
        lsdkTextInputLayoutPass = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutPass);
        lsdkTextInputLayoutCaptcha = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutCaptcha);

        relativeLayoutHeader =(RelativeLayout) view.findViewById(R.id.lsdkRelativeLayoutHeader);
        linearLayoutHeaderTextBg = (LinearLayout)view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        linearLayoutBigHeader = (LinearLayout)view.findViewById(R.id.linearLayoutBigHeader);

        lsdkTextViewHeader = (LoginSDKFontTextView)view.findViewById(R.id.lsdkTextViewHeader);
        // A header title set on the session takes precedence; when it is null the tab title from
        // the property map is used.
        String headerText = session.getHeaderTitle() == null ? CommonFunctions.getProperyMapValue(PM_KEY_EMAIL) : session.getHeaderTitle();
        lsdkTextViewHeader.setText(headerText);
        lsdkImageViewHeaderCenter = (ImageView)view.findViewById(R.id.lsdkImageViewHeaderCenter);
        lsdkImageViewHeaderCenter.setImageResource(session.getSysabexLogoDrawable());
        lsdkImageViewHeaderLeft = (ImageView)view.findViewById(R.id.lsdkImageViewHeaderLeft);
        lsdkImageViewHeaderLeft.setImageResource(session.getBackButtonDrawable());
        // The back button is hidden only when the session's hide-close value equals true, ignoring
        // case; any other text keeps it visible.
        if(session.getHideCloseButton().equalsIgnoreCase("true"))
            lsdkImageViewHeaderLeft.setVisibility(View.GONE);

        lsdkImageViewHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation goes through the activity's onBackPressed, so the host decides
                // where it leads.
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Validates the input in a fixed order and sends the request only when every check passes:
     * both fields empty, email empty, email format, password empty, then password shorter than six
     * characters. For example, an email that passes isValidEmail with the password abc12 clears
     * the first four checks and stops at the length check, since 5 is less than 6, showing the
     * password format message. At most one validation popup appears per tap.
     */
    private void login() {

        String email = edittextEmail.getText().toString();
        String password = edittextPassword.getText().toString();
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(password)) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                    CommonFunctions.getProperyMapValue(VAL_ALL_MISSING), mActivity, null);
        } else if (TextUtils.isEmpty(email)) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                    CommonFunctions.getProperyMapValue(VAL_EMAIL_MISSING), mActivity, null);
        } else if (!CommonFunctions.isValidEmail(email)) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                    CommonFunctions.getProperyMapValue(VAL_EMAIL_FORMAT_ERROR), mActivity, null);
        } else if (TextUtils.isEmpty(password)) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                    CommonFunctions.getProperyMapValue(VAL_PASS_MISSING), mActivity, null);
        } else if (password.length() < 6) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                    CommonFunctions.getProperyMapValue(VAL_PASSWORD_FORMAT_ERROR), mActivity, null);
        } else {
            // The captcha text is sent as typed, also when the captcha row is hidden, and the
            // remember-me flag is read from the checkbox at tap time.
            dialogLoader = CommonFunctions.LoadingPopup(mActivity);
            LoginSDKRequestHelper.postServiceLogin(
                    mActivity.getApplicationContext(),
                    session.getAppId(), email,
                    password.toString(), checkBoxRememberMe.isChecked(),
                    editTextCaptcha.getText().toString(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            dialogLoader.dismiss();

                            // The reply body is mapped onto ServiceLoginResponse by a Gson
                            // instance with default settings.
                            ServiceLoginResponse serviceLoginResponses = new GsonBuilder()
                                    .create().fromJson(response.toString(),
                                            ServiceLoginResponse.class);
                            // The session id from the reply is stored only when the session has
                            // none yet, so an id set earlier is kept across later attempts.
                            if(session.getSessionId() == null)
                                session.setSessionId(serviceLoginResponses.getSessionId());
                            // A reply without a code is treated as code 104. That is not 0, 119 or
                            // 125, so it falls into the generic error branch below: the captcha
                            // flag is taken from the reply, the message is stored and shown, and
                            // setValues runs again.
                            String errorCode = "104";
                            if(!TextUtils.isEmpty(serviceLoginResponses.getCode()))
                                errorCode = serviceLoginResponses.getCode();
                            String errorMessage = "";
                            if(!TextUtils.isEmpty(serviceLoginResponses.getMessage()))
                                errorMessage = serviceLoginResponses.getMessage();

                            // Each parsed reply, success included, is reported to the analytics
                            // interface when the page name is non-empty and an interface is set;
                            // the message passed is the reply's message or an empty string.
                            String errorPageName = getString(R.string.tracking_login_error_page);
                            if(!TextUtils.isEmpty(errorPageName) && LoginSDKSession.getSession().getAnalyticsInterface() != null)
                                LoginSDKSession.getSession().getAnalyticsInterface().trackAction(errorPageName, errorMessage);

                            // Code 0 is success: the stored error code is cleared and the captcha
                            // is turned off for later screens.
                            if ("0".equals(errorCode)) {
                                session.setErrorCode(null);
                                session.setShowCaptcha(Boolean.FALSE);
                                // With remember me ticked, the remember-me token from the reply is
                                // returned; otherwise the auth token is returned. The login type
                                // depends on the session's remember-me token from the backend: a
                                // non-empty token gives the remember-me type, an empty one the
                                // service-login type, and an exception thrown while checking falls
                                // back to the remember-me type.
                                if(checkBoxRememberMe.isChecked()) {

                                    String rememberMeToken = serviceLoginResponses.getRememberMeToken();
                                    try {
                                        if(!TextUtils.isEmpty(session.getRememberMeTokenFromBackend()))
                                            mActivity.returnResult(true, "LightLogin without rememberMe Success", rememberMeToken, LoginSdk.LoginType.TcellLoginTypeRememberMe);
                                        else
                                            mActivity.returnResult(true, "ServiceLogin Success Success", rememberMeToken, LoginSdk.LoginType.TcellLoginTypeServiceLogin);
                                    } catch (Exception e) {
                                        mActivity.returnResult(true, "LightLogin without rememberMe Success", rememberMeToken, LoginSdk.LoginType.TcellLoginTypeRememberMe);
                                    }
                                    Log.i("LoginSDKMainActivity ", "ServiceLogin Success");
                                } else {
                                    mActivity.returnResult(true, "ServiceLogin Success Success", serviceLoginResponses.getAuthToken(), LoginSdk.LoginType.TcellLoginTypeServiceLogin);
                                    Log.i("LoginSDKMainActivity ", "ServiceLogin Success");
                                }
                            } else {
                                // Code 119 hands control to the host for GSM registration without
                                // storing the error. Code 125 stores and shows the message but
                                // leaves the captcha flag and the screen as they are. Any other
                                // code also updates the captcha flag from the reply and reruns
                                // setValues, so a requested captcha appears.
                                if("119".equalsIgnoreCase(errorCode)) {
                                    emailListener.onGsmRegisterRequired();
                                } else if("125".equalsIgnoreCase(errorCode)) {
                                    session.setErrorMessage(errorMessage);
                                    session.setErrorCode(errorCode);
                                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, errorMessage, mActivity, null);

                                } else {
                                    session.setShowCaptcha(serviceLoginResponses.isShowCaptcha());
                                    session.setErrorMessage(errorMessage);
                                    session.setErrorCode(errorCode);
                                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                                            errorMessage, mActivity, null);
                                    setValues();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // On a Volley failure the error is printed and a fixed failure message
                            // from resources is shown; the session's error and captcha state are
                            // left unchanged.
                            dialogLoader.dismiss();

                            System.out.println(error);
                            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                                    getString(R.string.changePassServiceOnFailure), mActivity, null);
                        }
                    });

        }
    }

    /**
     * Navigation callbacks the host activity must implement. onGsmRegisterRequired is called only
     * for response code 119; the other three come from taps on the can't-access dialog and the
     * sign-up text.
     */
    public interface EmailListener {
        public void onForgotPassClicked();
        public void onForgotEmailClicked();
        public void onRegisterClicked();
        public void onGsmRegisterRequired();
    }
}
