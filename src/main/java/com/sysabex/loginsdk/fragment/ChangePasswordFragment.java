/*
 * Shows a change-password form inside the login flow and submits it through
 * LoginSDKRequestHelper.postChangePassword. onCreateView reads the optional region and MSISDN
 * arguments, then calls initViews to bind and style the views and attach the submit logic, and
 * then setDefautValues to fill texts, hints and the region code; this order matters because
 * setDefautValues uses views bound in initViews. Submitting checks the new password, picks an
 * MSISDN validation mode from the shown region code, and posts the request. The server's response
 * code decides whether a success popup leads to the login page, the form is rebuilt with a
 * captcha, or an error is shown. The toolbar's navigation button and the back key both return to
 * the conversational login fragment.
 */
package com.sysabex.loginsdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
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
import com.sysabex.loginsdk.fragment.conv.ConvLoginFragment;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.CommonFunctions.MsisdnValidationType;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSDKRequestHelper;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.helper.RegionSelectedListener;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.pojo.RegionItem;
import com.sysabex.loginsdk.service.response.ChangePasswordResponse;

import org.json.JSONObject;

public class ChangePasswordFragment extends BaseFragment {

    /**
     * Argument bundle keys. The factories write these keys and onCreateView reads them back.
     */
    private final static String KEY_REGION_ITEM = "key.region.item";
    private final static String KEY_MSISDN = "key.msisdn";

    /**
     * Root view inflated in onCreateView. onResume and every findViewById call in initViews use
     * it.
     */
    private View view;
    /**
     * Host activity captured in onAttach. It serves as the Context for requests and popups and is
     * cast to the region listener and to LoginSDKMainActivity.
     */
    private Activity mActivity;

    private LinearLayout linearLayoutBaseChangePassword;
    private LinearLayout linearLayoutNormalLogin;
    private RelativeLayout relativeLayoutHeaderLogin;
    private LoginSdkButton buttonChangePassword;
    private LoginSDKFontEdittext editTextChangePassMsisdn;
    private TextInputLayout lsdkTextInputLayoutMsisdn;
    /**
     * Loading popup shown just before a request is sent. Both the success and the error callbacks
     * dismiss it.
     */
    private Dialog dialogLoader;
    /**
     * Success popup, kept in a field so that its own button listener can dismiss it.
     */
    private Dialog dialog;
    private Toolbar lsdktoolbar;
    private ImageView imageViewChangePassBack;
    private TextInputLayout lsdkTextInputLayoutPassNew;
    private TextInputLayout lsdkTextInputLayoutPassNewRe;
    private TextInputLayout lsdkTextInputLayoutPassOld;
    private TextInputLayout lsdkTextInputLayoutCaptcha;
    private LoginSDKFontEdittext editTextChangePassNew;
    private LoginSDKFontEdittext editTextChangePassNewRe;
    private LoginSDKFontEdittext editTextChangePassOld;
    private LoginSDKFontTextView textViewHeaderLogin;
    private ImageView imageViewChangePassLogo;
    private LinearLayout linearChangePasswordCaptcha;
    private ImageView imageviewChangePasswordCaptcha;
    private LoginSDKFontEdittext editTextChangePasswordCaptcha;
    private RelativeLayout relativeLayoutMsisdnContainer;
    private ImageView imageviewChangePasswordCaptchaRefresh;
    private RegionSelectedListener regionSelectedListener;
    private LoginSDKFontTextView textViewRegionCode;
    /**
     * Number passed in as an argument, or the one captured when the region picker is opened. The
     * submit handler uses its own local copy of the number.
     */
    private String msisdn;
    /**
     * Region passed by the factory, if any. When set, it takes priority over the session's region
     * codes in setDefautValues.
     */
    private RegionItem regionItem;

    /**
     * Field, not a local, so it is never reset to TR_VALIDATION within this instance. Once a +380
     * submission sets UA_VALIDATION, later clicks on the same fragment keep it.
     */
    private MsisdnValidationType validationType = MsisdnValidationType.TR_VALIDATION;

    /**
     * Keys looked up with CommonFunctions.getProperyMapValue to get the title, the button text and
     * the field hints.
     */
    public static final String PM_KEY_TITLE = "changepassword.title";
    public static final String PM_KEY_SUBMIT = "changepassword.submit.button.title";

    public static final String PM_KEY_HINT_PASSWORD_OLD = "changepassword.oldpasswordtext.hint";
    public static final String PM_KEY_HINT_PASSWORD = "changepassword.passwordtext.hint";
    public static final String PM_KEY_HINT_PASSWORD_RE = "changepassword.repasswordtext.hint";
    public static final String PM_KEY_HINT_GSM = "changepassword.msisdntext.hint";
    public static final String PM_KEY_HINT_CAPTCHA = "changepassword.captchatext.hint";
    public static final String PM_KEY_REQUIER_GSM_DESC = "requireregisterpage.gsm.description";
    /**
     * Keys for validation messages, read with getPropertyMapValue when input is rejected.
     */
    public static final String VAL_380_FORMAT_ERROR = "gsm.validation.380.gsmformaterror";
    public static final String VAL_KEY_PASS_NO_MATCH = "registration.validation.passwordsnotmatch";

    /**
     * Factory with an empty bundle. It is used to rebuild the form after response code 4 or 5, so
     * the rebuilt form starts with no region and no prefilled number.
     */
    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory that passes a chosen region. setDefautValues shows its code instead of the session's
     * code.
     */
    public static ChangePasswordFragment newInstance(RegionItem regionItem) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_REGION_ITEM, regionItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory that passes a region and the number typed so far, so the MSISDN field is filled
     * again when the form comes back.
     */
    public static ChangePasswordFragment newInstance(RegionItem regionItem, String msisdn) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_REGION_ITEM, regionItem);
        args.putSerializable(KEY_MSISDN, msisdn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Keeps the activity reference because onCreateView and the request callbacks run later
        // and need it.
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls the superclass onCreate with the saved state before inflating.
        super.onCreate(savedInstanceState);

        view = inflater.inflate(R.layout.login_sdk_change_password_fragment, null);

        // getArguments() is dereferenced directly. This works because every factory sets a bundle,
        // even an empty one.
        if (getArguments().containsKey(KEY_REGION_ITEM)) {
            regionItem = (RegionItem) getArguments().getSerializable(KEY_REGION_ITEM);
        }

        if (getArguments().containsKey(KEY_MSISDN)) {
            msisdn = getArguments().getString(KEY_MSISDN);
        }

        // The host activity must implement RegionSelectedListener, or this cast throws
        // ClassCastException.
        regionSelectedListener = (RegionSelectedListener) mActivity;

        initViews();

        setDefautValues();

        return view;
    }

    /**
     * Must run after initViews, because every view it touches is bound there. The property-map
     * title set here replaces whatever header text initViews chose.
     */
    private void setDefautValues() {
        textViewHeaderLogin.setText(CommonFunctions.getProperyMapValue(PM_KEY_TITLE));
        buttonChangePassword.setText(CommonFunctions.getProperyMapValue(PM_KEY_SUBMIT));
        lsdktoolbar.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
        lsdkTextInputLayoutMsisdn.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_GSM));
        lsdkTextInputLayoutPassOld.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_PASSWORD_OLD));
        lsdkTextInputLayoutPassNew.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_PASSWORD));
        lsdkTextInputLayoutPassNewRe.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_PASSWORD_RE));
        lsdkTextInputLayoutCaptcha.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_CAPTCHA));


        // Prefills the field only when the factory supplied a number.
        if (msisdn != null) {
            editTextChangePassMsisdn.setText(msisdn);
        }

        // Region code source, in order of priority: the factory argument, then the session's
        // current region code, then the session's default region code. The last one is
        // concatenated with an empty string to turn it into text.
        if (regionItem != null) {
            textViewRegionCode.setText(regionItem.getRegionCode());
        } else {
            if (LoginSDKSession.getSession().getCurrentRegionCode() != null) {
                textViewRegionCode.setText(LoginSDKSession.getSession().getCurrentRegionCode());
            } else {
                textViewRegionCode.setText("" + LoginSDKSession.getSession().getDefaultRegionCode());
            }
        }


        // Tapping the region code opens the region picker. It first copies the typed number into
        // the msisdn field, so the number travels with the request together with the
        // CHANGE_PASS_PAGE page type.
        textViewRegionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (editTextChangePassMsisdn.getText() != null) {
                    msisdn = editTextChangePassMsisdn.getText().toString();
                }

                regionSelectedListener.onSelectRegionClicked(RegionListFragment.FragmentType.CHANGE_PASS_PAGE, msisdn);
            }
        });

        // The region code is made visible only when the session allows it. The submit handler
        // checks this visibility before it chooses a validation mode.
        if (LoginSDKSession.getSession().isShowRegion()) {
            textViewRegionCode.setVisibility(View.VISIBLE);
        }

    }

    private void initViews() {
        // Clears any error code left from an earlier screen each time the view is built.
        LoginSDKSession.getSession().setErrorCode(null);

        linearLayoutBaseChangePassword = (LinearLayout) view.findViewById(R.id.linearLayoutBaseChangePassword);
        linearLayoutBaseChangePassword.setBackgroundColor(LoginSDKSession.getSession().getPageBackgroundColor());

        textViewHeaderLogin = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
        // The session's header title is used when it is non-empty; otherwise a string resource is
        // used. setDefautValues later overwrites this text.
        if (!TextUtils.isEmpty(LoginSDKSession.getSession().getHeaderTitle())) {
            textViewHeaderLogin.setText(LoginSDKSession.getSession().getHeaderTitle());
        } else {
            textViewHeaderLogin.setText(getString(R.string.lsdkchangePasswordHeader));
        }
        textViewHeaderLogin.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());

        linearChangePasswordCaptcha = (LinearLayout) view.findViewById(R.id.linearChangePasswordCaptcha);

        imageviewChangePasswordCaptcha = (ImageView) view.findViewById(R.id.imageviewChangePasswordCaptcha);

        // Boolean.TRUE.equals treats a null flag as false. The captcha row appears, and an image
        // is loaded, only when the session flag is explicitly TRUE. The flag is set after response
        // code 4 or 5.
        if (Boolean.TRUE.equals(LoginSDKSession.getSession().getShowCaptchaChangePass())) {
            linearChangePasswordCaptcha.setVisibility(View.VISIBLE);

            LoginSDKRequestHelper.getCaptcha(mActivity, imageviewChangePasswordCaptcha);

            imageviewChangePasswordCaptchaRefresh = (ImageView) view.findViewById(R.id.imageviewChangePasswordCaptchaRefresh);
            imageviewChangePasswordCaptchaRefresh.setImageResource(LoginSDKSession.getSession().getCaptchaButtonDrawable());
            // The refresh button fetches a new captcha into the same ImageView. It is bound only
            // when the captcha row is shown.
            imageviewChangePasswordCaptchaRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginSDKRequestHelper.getCaptcha(mActivity, imageviewChangePasswordCaptcha);

                }
            });

        }

        lsdkTextInputLayoutMsisdn = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutMsisdn);
        lsdkTextInputLayoutPassOld = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutPassOld);
        lsdkTextInputLayoutPassNew = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutPassNew);
        lsdkTextInputLayoutPassNewRe = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutPassNewRe);
        lsdkTextInputLayoutCaptcha = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutCaptcha);

        relativeLayoutMsisdnContainer = (RelativeLayout) view.findViewById(R.id.msisdnContainer);

        editTextChangePassNewRe = (LoginSDKFontEdittext) view.findViewById(R.id.editTextChangePassNewRe);
        // Masks the three password fields. The captcha and MSISDN fields keep plain text.
        editTextChangePassNewRe.setTransformationMethod(new PasswordTransformationMethod());
        editTextChangePassNewRe.setHintTextColor(LoginSDKSession.getSession().getHintTextColor());

        editTextChangePassNew = (LoginSDKFontEdittext) view.findViewById(R.id.editTextChangePassNew);
        editTextChangePassNew.setTransformationMethod(new PasswordTransformationMethod());
        editTextChangePassNew.setHintTextColor(LoginSDKSession.getSession().getHintTextColor());

        editTextChangePassOld = (LoginSDKFontEdittext) view.findViewById(R.id.editTextChangePassOld);
        editTextChangePassOld.setTransformationMethod(new PasswordTransformationMethod());
        editTextChangePassOld.setHintTextColor(LoginSDKSession.getSession().getHintTextColor());

        editTextChangePasswordCaptcha = (LoginSDKFontEdittext) view.findViewById(R.id.editTextChangePasswordCaptcha);
        editTextChangePasswordCaptcha.setHintTextColor(LoginSDKSession.getSession().getHintTextColor());

        editTextChangePassMsisdn = (LoginSDKFontEdittext) view.findViewById(R.id.editTextChangePassMsisdn);
        editTextChangePassMsisdn.setHintTextColor(LoginSDKSession.getSession().getHintTextColor());

        // The MSISDN input, its layout and its container are made visible only when the session
        // has no masked MSISDN. Otherwise their visibility is left as the layout defines it.
        if (TextUtils.isEmpty(LoginSDKSession.getSession().getMaskedMsisdn())) {
            editTextChangePassMsisdn.setVisibility(View.VISIBLE);
            lsdkTextInputLayoutMsisdn.setVisibility(View.VISIBLE);
            relativeLayoutMsisdnContainer.setVisibility(View.VISIBLE);
        }

        buttonChangePassword = (LoginSdkButton) view.findViewById(R.id.buttonChangePassword);
        buttonChangePassword.setBackgroundColor(LoginSDKSession.getSession().getPositiveButtonColor());
        buttonChangePassword.setTextColor(LoginSDKSession.getSession().getPositiveButtonTextColor());
        buttonChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs in this order: new password length, then password match, then
                // region mode, then MSISDN. Only the first failing check shows a popup.
                // isUaCountryCode starts as TRUE and stays TRUE when the region code is hidden or
                // is +90.
                Boolean isUaCountryCode = Boolean.TRUE;
                String encryptedMsisdn = LoginSDKSession.getSession().getEncMsisdn();

                // A new password must have at least 6 characters, so a 5-character entry fails
                // here before the repeat field is compared.
                if (editTextChangePassNew.getText().toString().length() < 6) {
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, getPropertyMapValue("gsm.validation.passwordformaterror"), mActivity, null);
                } else if (!editTextChangePassNewRe.getText().toString().equals(editTextChangePassNew.getText().toString())) {
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, getPropertyMapValue(VAL_KEY_PASS_NO_MATCH), mActivity, null);
                } else {
                    String msisdn = editTextChangePassMsisdn.getText().toString();
                    // Only a visible region code other than +90 changes the mode. +380 selects UA
                    // validation. Any other code, for example +49, sets isUaCountryCode to FALSE
                    // and leaves validationType unchanged.
                    if (textViewRegionCode.getVisibility() == View.VISIBLE && (!"+90".equalsIgnoreCase(textViewRegionCode.getText().toString()))) {
                        if ("+380".equalsIgnoreCase(textViewRegionCode.getText().toString())) {
                            isUaCountryCode = Boolean.TRUE;
                            validationType = MsisdnValidationType.UA_VALIDATION;
                        } else {
                            isUaCountryCode = Boolean.FALSE;
                        }
                    }
                    // Empty number field: the request can go out only when the session holds an
                    // encrypted MSISDN. The empty msisdn string is sent as is, and no format check
                    // runs.
                    if (TextUtils.isEmpty(editTextChangePassMsisdn.getText().toString())) {
                        if (TextUtils.isEmpty(encryptedMsisdn)) {
                            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, getString(R.string.changePassInvalidUserName), mActivity, null);
                        } else {
                            // The loader is shown before posting. Both callbacks dismiss it, so
                            // neither callback may return before doing so.
                            dialogLoader = CommonFunctions.LoadingPopup(mActivity);

                            LoginSDKRequestHelper.postChangePassword(mActivity, msisdn, editTextChangePassOld.getText().toString(), editTextChangePassNew.getText().toString(), editTextChangePasswordCaptcha.getText().toString(), new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    dialogLoader.dismiss();
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    Gson gson = gsonBuilder.create();

                                    // Parses the raw JSON into ChangePasswordResponse with a
                                    // default Gson, then reads code and message from it.
                                    ChangePasswordResponse responseParam = gson.fromJson(jsonObject.toString(), ChangePasswordResponse.class);
                                    String code;
                                    if (!TextUtils.isEmpty(responseParam.getCode())) {
                                        code = responseParam.getCode();
                                    } else {
                                        // A missing or empty code becomes "104". That value is
                                        // neither "0", "4" nor "5", so it falls through to the
                                        // generic error popup.
                                        code = "104";
                                    }
                                    if ("0".equals(code)) {

                                        // Code "0" means success. The popup's button dismisses it
                                        // and asks LoginSDKMainActivity to show the login page.
                                        dialog = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypePositive, responseParam.getMessage(), mActivity, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                ((LoginSDKMainActivity)mActivity).showLoginPage();
                                            }
                                        });

                                        LoginSDKSession.getSession().setErrorCode(null);
                                    }
                                    // display error message
                                    else if ("4".equals(code) || "5".equals(code)) {
                                        // Codes "4" and "5" switch the captcha flag on and replace
                                        // this fragment with a fresh one. The new instance's
                                        // initViews reads the flag and shows the captcha row, but
                                        // it drops any region or number that was passed before.
                                        LoginSDKSession.getSession().setShowCaptchaChangePass(Boolean.TRUE);
                                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, responseParam.getMessage(), mActivity, null);
                                        ((LoginSDKMainActivity) mActivity).getSupportFragmentManager()
                                                .beginTransaction()
                                                .replace(R.id.container, ChangePasswordFragment.newInstance()).commitAllowingStateLoss();
                                    } else {
                                        // Only this generic error branch passes the server message
                                        // through CommonFunctions.fixEncoding before showing it.
                                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.fixEncoding(responseParam.getMessage()), mActivity, null);
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // On a network error the loader is closed and an error popup
                                    // is shown.
                                    dialogLoader.dismiss();
                                    // The Volley error is printed to standard output before the
                                    // popup is shown.
                                    System.out.println(volleyError);
                                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, mActivity.getString(R.string.changePassServiceOnFailure), mActivity, null);
                                }
                            });
                        }

                    } else if (((TextUtils.isEmpty(encryptedMsisdn)) && !(TextUtils.isEmpty(editTextChangePassMsisdn.getText().toString()))) || ((TextUtils.isEmpty(msisdn)) && (TextUtils.isEmpty(encryptedMsisdn)))) {


                        // Reached only when the number field is non-empty, so the second half of
                        // the condition above can never hold. The branch therefore runs only when
                        // no encrypted MSISDN is stored. When one is stored and the field is
                        // filled, the click does nothing further.
                        if (!CommonFunctions.isValidMsisdn(msisdn, isUaCountryCode, validationType)) {
                            // The failure message depends on the mode: the +380 format message for
                            // UA validation, the generic GSM format message otherwise.
                            if (validationType == MsisdnValidationType.UA_VALIDATION) {
                                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getPropertyMapValue(VAL_380_FORMAT_ERROR), mActivity, null);
                            } else {
                                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getPropertyMapValue("gsm.validation.gsmformaterror"), mActivity, null);
                            }
                        } else {
                            if (validationType == MsisdnValidationType.UA_VALIDATION) {
                                // Builds an international prefix by dropping the leading "+" and
                                // adding "00". For example, +380 becomes 00380. A 10-digit number
                                // starting with 0, such as 0501234567, loses that 0 and becomes
                                // 00380501234567. A number such as 501234567 is prefixed
                                // unchanged, which gives the same result.
                                String countryCode = "00" + textViewRegionCode.getText().toString().substring(1);
                                if (msisdn.length() == 10 && msisdn.charAt(0) == '0') {
                                    msisdn = countryCode + msisdn.substring(1);
                                } else {
                                    msisdn = countryCode + msisdn;
                                }
                            }

                            // Same loader rule as the encrypted-MSISDN path: both callbacks below
                            // dismiss it.
                            dialogLoader = CommonFunctions.LoadingPopup(mActivity);

                            // Posts the possibly prefixed number with the old password, the new
                            // password and the captcha text. The captcha text is empty when the
                            // captcha row is hidden. Response handling is identical to the other
                            // path.
                            LoginSDKRequestHelper.postChangePassword(mActivity, msisdn, editTextChangePassOld.getText().toString(), editTextChangePassNew.getText().toString(), editTextChangePasswordCaptcha.getText().toString(), new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    dialogLoader.dismiss();
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    Gson gson = gsonBuilder.create();

                                    ChangePasswordResponse responseParam = gson.fromJson(jsonObject.toString(), ChangePasswordResponse.class);
                                    String code;
                                    if (!TextUtils.isEmpty(responseParam.getCode())) {
                                        code = responseParam.getCode();
                                    } else {
                                        code = "104";
                                    }
                                    // Code "0" shows the success popup, whose button returns to
                                    // the login page, and clears the session error code.
                                    if ("0".equals(code)) {
                                        dialog = CommonFunctions.showPopupOneButton(CommonFunctions.popupTypePositive, responseParam.getMessage(), mActivity, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                ((LoginSDKMainActivity) mActivity).showLoginPage();
                                            }
                                        });

                                        LoginSDKSession.getSession().setErrorCode(null);
                                    }
                                    // display error message
                                    else if ("4".equals(code) || "5".equals(code)) {
                                        // Codes "4" and "5" turn on the captcha flag and rebuild
                                        // the form, which then loads a captcha through initViews.
                                        LoginSDKSession.getSession().setShowCaptchaChangePass(Boolean.TRUE);
                                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeInformation, responseParam.getMessage(), mActivity, null);
                                        ((LoginSDKMainActivity) mActivity).getSupportFragmentManager()
                                                .beginTransaction()
                                                .replace(R.id.container, ChangePasswordFragment.newInstance()).commitAllowingStateLoss();
                                    } else {
                                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.fixEncoding(responseParam.getMessage()), mActivity, null);
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // The loader is closed before the failure popup so that the
                                    // two do not stack.
                                    dialogLoader.dismiss();
                                    System.out.println(volleyError);
                                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, mActivity.getString(R.string.changePassServiceOnFailure), mActivity, null);
                                }
                            });
                        }
                    }

                }


            }
        });

        // The toolbar's navigation button returns to the conversational login fragment, the same
        // as the back key.
        lsdktoolbar = (Toolbar) view.findViewById(R.id.lsdk_toolbar);
        lsdktoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLoginPage();
            }
        });
        // Bound at the very end of initViews. The submit listener and setDefautValues use it only
        // after initViews has returned.
        textViewRegionCode = (LoginSDKFontTextView) view.findViewById(R.id.regionCode);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on ACTION_UP, so one press triggers a single navigation instead of
                // one for the down event and one for the up event. Returning true consumes the
                // key. Other keys return false and are passed on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    goToLoginPage();
                    return true;
                }
                return false;
            }
        });
    }

    public void goToLoginPage() {
        // Replaces the container with a ConvLoginFragment for the session's UX type. A second
        // instance is created only to read its class simple name, which is used as the transaction
        // tag. commitAllowingStateLoss lets the commit go through even after the activity has
        // saved its state.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ConvLoginFragment.newInstance(LoginSDKSession.getSession().getUxType()),ConvLoginFragment.newInstance(LoginSDKSession.getSession().getUxType()).getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    protected String getScreenName() {
        // Screen name reported for tracking, read from a string resource.
        return getResources().getString(R.string.tracking_change_password_page);
    }
}
