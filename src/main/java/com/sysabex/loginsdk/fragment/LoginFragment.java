/*
 * Runs the SDK's login screen. It styles each view from the shared LoginSDKSession, checks the
 * typed number and password, posts the login request, and then either hands a result to the host
 * activity or rebuilds itself. The session holds state between screen instances. A failed login
 * writes the error code, message and captcha flag into it and swaps in a fresh instance, and that
 * instance's initViews reads those values back to pick a popup and show or hide the captcha row.
 * onAttach must run before the listeners fire, because nearly all of them reach the host through
 * mActivity. Side routes lead to the change-password screen, an SMS composer for password
 * recovery, and a take-password request.
 */
package com.sysabex.loginsdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.activity.LoginSDKMainActivity;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.LoginSDKFontCheckBox;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdk;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.service.response.ServiceLoginResponse;
import com.sysabex.loginsdk.service.response.TakePasswordResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Every view is looked up and wired in initViews. Views are kept in fields so the anonymous
 * listeners created there can read their current state later, for example the checkbox value at
 * sign-in time.
 */
public class LoginFragment extends BaseFragment {
    /**
     * Set by the cast in onAttach, so attaching this fragment to any other activity type throws
     * ClassCastException. Listeners use it for returnResult, fragment transactions, popups and
     * resources.
     */
    private LoginSDKMainActivity mActivity;
    private View view;

    private LoginSDKFontTextView textViewHeaderLogin;
    private LoginSDKFontTextView buttonFreeText;
    private LoginSDKFontTextView buttonNormalLoginSignIn;
    private LoginSDKFontTextView buttonNormalLoginForgotUser;
    private LoginSDKFontTextView checkBoxHint;

    private RelativeLayout relativeLayoutHeaderLogin;
    private LinearLayout linearLayoutNormalLogin;
    private LinearLayout linearLayoutBaseLogin;
    private LinearLayout linearLoginPasswordCaptcha;

    private ImageView imageViewNormalLogin;
    private ImageView imageviewloginPasswordCaptcha;
    private ImageView imageviewloginPasswordCaptchaRefresh;

    private LoginSDKFontEdittext msisdn;
    private LoginSDKFontEdittext password;
    private LoginSDKFontEdittext editTextCaptcha;
    private LoginSDKFontCheckBox checkBox;
    private ImageView imageViewLoginExit;
    /**
     * Copied from the session in initViews. The take-password click reads this field, not the
     * session value at click time.
     */
    private String encMsisdn;

    /**
     * Loading popup shown while a login request is running. The success and error callbacks each
     * dismiss it first.
     */
    private Dialog dialogLoader;
    /**
     * Kept in a field so the password-expired popup's own click listener can dismiss it after
     * opening the change-password screen.
     */
    private Dialog infoPopup;


    /**
     * Takes no arguments because all configuration comes from the session singleton. That is why a
     * fresh instance created after a failed login picks up the new error state.
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (LoginSDKMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no layout params from the container are applied to the root.
        // initViews then looks up every child from this root.
        view = inflater.inflate(R.layout.login_sdk_fragment_main, null);
        initViews();
        return view;
    }

    private void initViews() {
        linearLayoutBaseLogin = this.view.findViewById(R.id.linearLayoutBaseLogin);
        // Every color, drawable and text used below comes from this shared session, so changes to
        // it only show once the view is built again.
        final LoginSDKSession session = LoginSDKSession.getSession();
        linearLayoutBaseLogin.setBackgroundColor(session.getPageBackgroundColor());

        relativeLayoutHeaderLogin = view.findViewById(R.id.lsdkRelativeLayoutHeader);
        relativeLayoutHeaderLogin.setBackgroundColor(session.getHeaderBackgroundColor());

        linearLayoutNormalLogin = view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        linearLayoutNormalLogin.setBackgroundColor(session.getHeaderTextBackgroundColor());

        textViewHeaderLogin = view.findViewById(R.id.lsdkTextViewHeader);
        // The built-in header string is used only when the session title is null. An empty title
        // is shown as empty.
        textViewHeaderLogin.setText((session.getHeaderTitle() == null) ? getString(R.string.lsdkloginHeader) : session.getHeaderTitle());
        textViewHeaderLogin.setTextColor(session.getHeaderTextColor());

        buttonFreeText = view.findViewById(R.id.buttonFreeText);
        String freeText = session.getFreeText();

        // The free-text button appears only for non-empty session text. Clicking it ends the flow
        // through returnResult with a success flag and a fixed marker string instead of a login.
        if (!TextUtils.isEmpty(freeText)) {
            buttonFreeText.setTextColor(session.getNegativeButtonTextColor());
            buttonFreeText.setBackgroundDrawable(session.getNegativeButtonDrawable(getContext()));
            buttonFreeText.setText(freeText);
            buttonFreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.returnResult(true, "freeTextButtonClicked");
                }
            });
        } else {
            buttonFreeText.setVisibility(View.GONE);
        }

        buttonNormalLoginSignIn = view.findViewById(R.id.buttonNormalLoginSignIn);
        buttonNormalLoginSignIn.setTextColor(session.getPositiveButtonTextColor());
        buttonNormalLoginSignIn.setBackgroundDrawable(session.getPositiveButtonDrawable(getContext()));

        msisdn = view.findViewById(R.id.editTextNormalLoginMsisdn);
        msisdn.setHintTextColor(session.getHintTextColor());
        msisdn.setBackgroundDrawable(session.getInputBackgroundColorDrawable(getContext()));

        // Show the error left by the previous login attempt
        if ("1".equals(session.getErrorCode())) {
            // Code 1 opens a popup whose button pushes the change-password screen onto the back
            // stack and then dismisses this same popup through infoPopup.
            infoPopup = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation,
                    getString(R.string.loginPasswordExpired), mActivity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.container, ChangePasswordFragment.newInstance())
                                    .addToBackStack(null)
                                    .commit();
                            infoPopup.dismiss();
                        }
                    });
        } else if ("2".equals(session.getErrorCode())) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation,
                    getString(R.string.loginInvalidCredentials), mActivity, null);
        } else if ("4".equals(session.getErrorCode())) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation,
                    getString(R.string.loginCaptchaRequired), mActivity, null);
        } else if ("5".equals(session.getErrorCode())) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation,
                    getString(R.string.loginInvalidCaptcha), mActivity, null);
        } else if (session.getErrorCode() != null) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                    TextUtils.isEmpty(session.getErrorMessage()) ? getString(R.string.changePassServiceOnFailure) : session.getErrorMessage(), mActivity, null);
        }

        msisdn.setFocusableInTouchMode(true);
        String maskedMsisdn = session.getMaskedMsisdn();
        // A masked number from the session is shown read-only. The user cannot retype it, only
        // discard it with the forgot-user button. At sign-in, this masked text is what gets
        // validated and sent.
        if (!TextUtils.isEmpty(maskedMsisdn)) {
            msisdn.setText(maskedMsisdn);
            msisdn.setFocusableInTouchMode(false);

            buttonNormalLoginForgotUser = view.findViewById(R.id.buttonNormalLoginForgotUser);
            buttonNormalLoginForgotUser.setTextColor(session.getNegativeButtonTextColor());
            buttonNormalLoginForgotUser.setBackgroundDrawable(session.getNegativeButtonDrawable(getContext()));
            buttonNormalLoginForgotUser.setVisibility(View.VISIBLE);

            buttonNormalLoginForgotUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stored account parameters and the app-specific session data, then
                    // replaces this screen with a new instance and no back-stack entry. initViews
                    // therefore runs again against the cleared session.
                    CommonFunctions.deleteAccountParams();
                    session.clearAppSpecificData();
                    mActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, LoginFragment.newInstance())
                            .commit();
                }
            });
        } else {
            msisdn.setFocusableInTouchMode(true);
        }

        password = view.findViewById(R.id.editTextNormalLoginPassword);
        password.setBackgroundDrawable(session.getInputBackgroundColorDrawable(getContext()));
        password.setHintTextColor(session.getHintTextColor());
        password.setFocusableInTouchMode(true);

        editTextCaptcha = view.findViewById(R.id.editTextCaptcha);
        editTextCaptcha.setBackgroundDrawable(session.getInputBackgroundColorDrawable(getContext()));
        editTextCaptcha.setHintTextColor(session.getHintTextColor());

        checkBox = view.findViewById(R.id.checkBoxNormalLoginRememberMe);
        checkBox.setTextColor(session.getPageTextColor());
        // The session value is a nullable Boolean, and null counts as unchecked.
        if (Boolean.TRUE.equals(session.getIsRememberMeChecked())) {
            checkBox.setChecked(true);
            checkBox.setButtonDrawable(getResources().getDrawable(session.getCheckedCheckBoxButtonDrawable()));
        } else {
            checkBox.setChecked(false);
            checkBox.setButtonDrawable(getResources().getDrawable(session.getUncheckedCheckBoxButtonDrawable()));
        }
        // Only swaps the button drawable to match the new state. The checked value itself is read
        // at sign-in time.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox.setButtonDrawable(getResources().getDrawable(session.getCheckedCheckBoxButtonDrawable()));
                } else {
                    checkBox.setButtonDrawable(getResources().getDrawable(session.getUncheckedCheckBoxButtonDrawable()));
                }
            }
        });

        checkBoxHint = view.findViewById(R.id.checkBoxNormalLoginRememberMeHint);
        Map<String, String> propertiesMap = session.getPropertiesMap();
        // Without a properties map, the default resource text is used and the hint is empty. With
        // a map, both strings come from its keys and are null when a key is absent.
        String tempText = (propertiesMap != null) ? propertiesMap.get("getLoginPageRememberMeText()") : getString(R.string.loginpage_remeberme_hint_default);
        String tempSecondText = (propertiesMap != null) ? propertiesMap.get("getLoginPageRememberMeHint()") : "";
        checkBoxHint.setText(tempText);
        checkBoxHint.setTextColor(session.getPageTextColor());

        // Copied into a final local so the anonymous click listener below can capture it.
        final String loginPageRememberMeHint = tempSecondText;
        checkBoxHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation,
                        loginPageRememberMeHint, mActivity, null);
            }
        });

        imageViewNormalLogin = view.findViewById(R.id.lsdkImageViewHeaderCenter);
        imageViewNormalLogin.setImageResource(session.getSysabexLogoDrawable());

        imageViewLoginExit = view.findViewById(R.id.lsdkImageViewHeaderLeft);
        imageViewLoginExit.setImageResource(session.getSysabexLogoDrawable());
        imageViewLoginExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit is reported as RESULT_OK, with status 0 and a fixed message in the
                // extras. Exit is therefore signalled through the status extra, not through the
                // result code.
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putString("status", "0");
                b.putString("message", "Service Login Exited");
                i.putExtras(b);
                mActivity.setResult(Activity.RESULT_OK, i);
                mActivity.finish();
            }
        });

        linearLoginPasswordCaptcha = view.findViewById(R.id.linearLloginPasswordCaptcha);
        imageviewloginPasswordCaptcha = view.findViewById(R.id.imageviewloginPasswordCaptcha);
        // The captcha row keeps its layout visibility unless the session flag is TRUE. When shown,
        // an image is requested at once, and the refresh button requests a new one into the same
        // ImageView.
        if (Boolean.TRUE.equals(session.getShowCaptcha())) {
            linearLoginPasswordCaptcha.setVisibility(View.VISIBLE);
            LoginSDKRequestHelper.getCaptcha(mActivity, imageviewloginPasswordCaptcha);
            imageviewloginPasswordCaptchaRefresh = view.findViewById(R.id.imageviewloginPasswordCaptchaRefresh);
            imageviewloginPasswordCaptchaRefresh.setImageResource(session.getCaptchaButtonDrawable());
            imageviewloginPasswordCaptchaRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginSDKRequestHelper.getCaptcha(mActivity, imageviewloginPasswordCaptcha);
                }
            });
        }

        buttonNormalLoginSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String username = msisdn.getText().toString();
                // Accepts 10 or 11 characters only. For example, a 9-character entry fails here
                // and shows the username error, while an 11-character entry passes on.
                if (!TextUtils.isEmpty(username) && username.length() >= 10 && username.length() <= 11) {
                    // The password must be at least 6 characters. A shorter or empty one shows the
                    // password error and nothing is sent.
                    if (!TextUtils.isEmpty(password.getText().toString()) && password.getText().toString().length() >= 6) {
                        String smallUsername = username;
                        // An 11-character entry is cut to its last 10 characters, so 01234567890
                        // becomes 1234567890. The request therefore always carries exactly 10
                        // characters.
                        if (username.length() > 10)
                            smallUsername = username.substring(username.length() - 10, username.length());

                        dialogLoader = CommonFunctions.LoadingPopup(mActivity);
                        // Sends the app id, the trimmed number, the password, the current
                        // remember-me state and the text of the captcha field.
                        LoginSDKRequestHelper.postServiceLogin(mActivity.getApplicationContext(), session.getAppId(),
                                smallUsername, password.getText().toString(),
                                checkBox.isChecked(), editTextCaptcha.getText().toString(),
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        dialogLoader.dismiss();
                                        // Parses the JSON body into ServiceLoginResponse with a
                                        // default Gson instance.
                                        ServiceLoginResponse res = new GsonBuilder().create().fromJson(response.toString(), ServiceLoginResponse.class);

                                        // Set only while the session has none, so the first
                                        // non-null id that arrives is kept across later attempts.
                                        if (session.getSessionId() == null) {
                                            session.setSessionId(res.getSessionId());
                                        }

                                        // A missing or empty code becomes 104. Since that is not
                                        // 0, the response takes the failure branch below.
                                        String code = (!TextUtils.isEmpty(res.getCode())) ? res.getCode() : "104";
                                        String message = (!TextUtils.isEmpty(res.getMessage())) ? res.getMessage() : "";

                                        if ("0".equals(code)) {
                                            // Clearing the error code and captcha flag stops a
                                            // later rebuild of this screen from showing a stale
                                            // popup or the captcha row.
                                            session.setErrorCode(null);
                                            session.setShowCaptcha(false);
                                            // With remember-me checked, the remember-me token is
                                            // returned instead of the auth token. The message and
                                            // login type depend on whether the session already
                                            // holds a token from the backend, and an exception
                                            // during that check falls back to the remember-me
                                            // type.
                                            if (checkBox.isChecked()) {
                                                String rememberMeToken = res.getRememberMeToken();
                                                try {
                                                    if (TextUtils.isEmpty(session.getRememberMeTokenFromBackend())) {

                                                        mActivity.returnResult(true, "ServiceLogin Success Success", rememberMeToken, LoginSdk.LoginType.TcellLoginTypeServiceLogin);
                                                    } else {
                                                        mActivity.returnResult(true, "LightLogin without rememberMe Success", rememberMeToken, LoginSdk.LoginType.TcellLoginTypeRememberMe);
                                                    }
                                                } catch (Exception e) {
                                                    mActivity.returnResult(true, "LightLogin without rememberMe Success", rememberMeToken, LoginSdk.LoginType.TcellLoginTypeRememberMe);
                                                }
                                                Log.i("LoginSDKMainActivity ", "ServiceLogin Success with remember me token");
                                            } else {
                                                // Without remember-me, the auth token is returned
                                                // with the service-login type.
                                                mActivity.returnResult(true, "ServiceLogin Success Success", res.getAuthToken(), LoginSdk.LoginType.TcellLoginTypeServiceLogin);
                                                Log.i("LoginSDKMainActivity ", "ServiceLogin Success with AuthToken");
                                            }
                                        } else {
                                            // Stores the server's captcha flag, message and code,
                                            // then replaces this fragment with a new instance.
                                            // That instance shows the matching popup and the
                                            // captcha row if flagged, and the typed password is
                                            // not carried over. commitAllowingStateLoss lets the
                                            // replace go through even if the activity state was
                                            // saved while the request was running.
                                            session.setShowCaptcha(res.isShowCaptcha());
                                            session.setErrorMessage(message);
                                            session.setErrorCode(code);
                                            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, LoginFragment.newInstance()).commitAllowingStateLoss();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // A Volley error only dismisses the loader and shows a
                                        // generic failure popup. The session error state stays as
                                        // it was.
                                        dialogLoader.dismiss();
                                        System.out.println(error);
                                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                                                mActivity.getString(R.string.changePassServiceOnFailure), mActivity, null);
                                    }
                                });
                    } else {
                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                                getString(R.string.lsdkLoginCheckPass), mActivity, null);
                    }
                } else {
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                            getString(R.string.lsdkLoginCheckUsername), mActivity, null);
                }
            }
        });

        LoginSDKFontTextView forgotPasswordButton = view.findViewById(R.id.buttonForgotPassword);
        forgotPasswordButton.setTextColor(session.getPageTextColor());
        LoginSDKFontTextView buttonChangePassword = view.findViewById(R.id.buttonChangePassword);
        buttonChangePassword.setTextColor(session.getPageTextColor());

        LoginSDKFontTextView takePasswordButton = view.findViewById(R.id.buttonTakePassword);
        takePasswordButton.setTextColor(session.getPageTextColor());
        // With no encrypted number in the session, the take-password button is hidden and
        // forgot-password stays. Otherwise changePasswordButton hides forgot-password and wires
        // take-password.
        encMsisdn = session.getEncMsisdn();
        if (session.getRememberMeTokenFromBackend() != null) {
            if (encMsisdn == null || encMsisdn.length() == 0) {
                takePasswordButton.setVisibility(View.GONE);
            } else {
                changePasswordButton(forgotPasswordButton, takePasswordButton);
            }
        } else {
            if (encMsisdn == null || encMsisdn.length() == 0) {
                takePasswordButton.setVisibility(View.GONE);
            } else {
                changePasswordButton(forgotPasswordButton, takePasswordButton);
            }
        }

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this session flag is TRUE, a full-screen dialog offers two SMS targets and
                // a close button. Otherwise the SMS composer opens at once with the first target.
                final Boolean showNonSysabexInfo = session.getShowNonSysabexInfo();
                if (Boolean.TRUE.equals(showNonSysabexInfo)) {
                    final Dialog dialog = new Dialog(mActivity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.login_sdk_forgot_password_modal);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Sizes the dialog window to fill the screen and asks for the area behind it
                    // to be blurred.
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

                    LoginSDKFontTextView button1 = dialog.findViewById(R.id.button1);
                    button1.setBackgroundDrawable(session.getPositiveButtonDrawable(getContext()));
                    button1.setTextColor(session.getPositiveButtonTextColor());
                    LoginSDKFontTextView button2 = dialog.findViewById(R.id.button2);
                    button2.setBackgroundDrawable(session.getPositiveButtonDrawable(getContext()));
                    button2.setTextColor(session.getPositiveButtonTextColor());
                    LoginSDKFontTextView button3 = dialog.findViewById(R.id.button3);
                    button3.setBackgroundDrawable(session.getNegativeButtonDrawable(getContext()));
                    button3.setTextColor(session.getNegativeButtonTextColor());

                    // Replaces the default dialog window background with a transparent one before
                    // the dialog is shown.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    // findViewById returns the same views styled above, so this only attaches the
                    // click listeners after show().
                    LoginSDKFontTextView button1F = (LoginSDKFontTextView) dialog.findViewById(R.id.button1);
                    button1F.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to
                            // the fixed number with a fixed body. startActivityIfPossible is
                            // inherited, not defined in this class.
                            Intent o = new Intent(Intent.ACTION_SENDTO);
                            o.setData(Uri.parse("smsto:" + Uri.encode("2222")));
                            o.putExtra("sms_body", "SIFRE");
                            startActivityIfPossible(o);
                            dialog.dismiss();
                        }
                    });

                    LoginSDKFontTextView button2F = (LoginSDKFontTextView) dialog.findViewById(R.id.button2);
                    button2F.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent o = new Intent(Intent.ACTION_SENDTO);
                            o.setData(Uri.parse("smsto:" + Uri.encode("5550001234")));
                            o.putExtra("sms_body", "SIFRE");
                            startActivityIfPossible(o);
                            dialog.dismiss();
                        }
                    });

                    LoginSDKFontTextView button3F = (LoginSDKFontTextView) dialog.findViewById(R.id.button3);
                    button3F.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close dialog
                            dialog.dismiss();
                        }
                    });

                } else {
                    // Same intent as the first dialog button, sent directly without a dialog.
                    Intent o = new Intent(Intent.ACTION_SENDTO);
                    o.setData(Uri.parse("smsto:" + Uri.encode("2222")));
                    o.putExtra("sms_body", "SIFRE");
                    startActivityIfPossible(o);
                }
            }
        });
        buttonChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addToBackStack lets Back return to this login screen. The error-code popup for
                // code 1 uses the same transaction.
                mActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, ChangePasswordFragment.newInstance())
                        .addToBackStack(null)
                        .commit();

            }
        });

    }

    /**
     * Hides forgot-password and makes take-password post a request for the stored encMsisdn. Code
     * 0 disables and greys the tapped view, so this screen instance cannot send the request again.
     * Any other code, a missing code (treated as 104) or a Volley error shows a generic failure
     * popup and leaves the button active.
     */
    private void changePasswordButton(LoginSDKFontTextView forgotPasswordButton, LoginSDKFontTextView takePasswordButton) {
        forgotPasswordButton.setVisibility(View.GONE);
        takePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // No loading popup is shown for this request. The tapped view v is captured so the
                // callback can disable it.
                LoginSDKRequestHelper.postTakePassword(mActivity, encMsisdn,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Parsed with a default Gson instance into TakePasswordResponse.
                                // As at sign-in, an empty code falls back to 104 and counts as
                                // failure.
                                TakePasswordResponse res = new GsonBuilder().create().fromJson(response.toString(), TakePasswordResponse.class);
                                String code = (!TextUtils.isEmpty(res.getCode())) ? res.getCode() : "104";
                                if ("0".equals(code)) {
                                    v.setClickable(false);
                                    v.setEnabled(false);
                                    ((LoginSDKFontTextView) v).setTextColor(mActivity.getResources().getColor(R.color.lsdk_black_trans));
                                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation,
                                            mActivity.getString(R.string.changePassServiceOnSuccess), mActivity, null);
                                } else {
                                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                                            mActivity.getString(R.string.changePassServiceOnFailure), mActivity, null);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                System.out.println(error);
                                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError,
                                        mActivity.getString(R.string.changePassServiceOnFailure), mActivity, null);
                            }
                        });
            }
        });
    }
}
