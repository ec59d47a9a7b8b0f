/*
 * Shows a registration form with phone number, e-mail and password typed twice, styles it from the
 * session, and posts it to the register service. onCreateView reads the optional region and number
 * arguments and casts the host activity to both listener interfaces. It then runs initViews,
 * setListeners and setUserUIValues in that order. A Continue tap runs checkInputs, rewrites the
 * number with the region prefix, shows a loader and calls LoginSDKRequestHelper.postRegister. A
 * response code of "0" reaches the activity through RegisterListener. The header back icon and the
 * hardware back key both replace this screen with ConvLoginFragment.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.text.InputType;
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
import com.sysabex.loginsdk.service.response.RegisterResponse;

import org.json.JSONObject;

/**
 * Fragment hosted by LoginSDKMainActivity, which must implement both RegisterListener and
 * RegionSelectedListener, or the casts in onCreateView throw ClassCastException.
 */
public class ConvRegisterFragment extends BaseFragment {
    // keys for managed property reader.
    public static final String PM_KEY_GSM_HINT = "registerpage.gsmtext.hint";
    /**
     * Each PM_KEY constant is looked up through CommonFunctions.getProperyMapValue to get the text
     * shown for that hint, title or button.
     */
    public static final String PM_KEY_EMAIL_HINT = "registerpage.emailtext.hint";
    public static final String PM_KEY_PASS_HINT = "registerpage.passwordtext.hint";
    public static final String PM_KEY_REPASS_HINT = "registerpage.repasswordtext.hint";
    public static final String PM_KEY_PASS_DONT_MATCH_ERROR = "email.registeration.passwordsnotmatch";

    public static final String PM_KEY_REGISTER_TITLE = "registerpage.title";
    public static final String PM_KEY_REGISTER_BUTTON = "registerpage.register.button.title";

    // error messages
    public static final String VAL_PASS_DONT_MATCH = "registration.validation.passwordsnotmatch";
    /**
     * Property-map key for the popup shown when all four fields are empty.
     */
    public static final String VAL_ALL_MISSING = "registration.validation.allmissing";
    /**
     * Bundle keys shared by the newInstance factories and onCreateView.
     */
    private static final String KEY_REGION_ITEM = "key.region.item";
    private static final String KEY_MSISDN = "key.msisdn";
    private ImageView imageViewHeaderCenter, imageViewHeaderLeft, lsdkImageVievShowHidePass, lsdkImageVievShowHideRePass;
    private LinearLayout linearLayoutHeaderTextBg;
    private RelativeLayout relativeLayoutHeader;
    private LoginSDKFontTextView textViewHeader, textViewRegionCode, textViewEmail;
    private LoginSdkButton buttonContinue;
    private TextInputLayout lsdkTextInputLayoutGsmNo, lsdkTextInputLayoutEmail, lsdkTextInputLayoutPassword, lsdkTextInputLayoutRePassword;


    private LoginSDKFontEdittext edittextGsmNo, edittextEMail, edittextPass, edittextRePass;
    private LoginSDKSession session;
    /**
     * True while the matching field hides its text; the show/hide icons read and flip these.
     */
    private boolean passwordMasked = true, rePasswordMasked = true;
    private RegionItem regionItem;
    private LoginSDKMainActivity mActivity;
    private String msisdn;
    /**
     * Set in checkInputs from the visible region code and read both by isValidMsisdn and by the
     * leading-zero trim in the Continue handler.
     */
    private boolean doMsisdnValidation = Boolean.TRUE;
    /**
     * Starts as TR_VALIDATION and becomes UA_VALIDATION only in checkInputs. Nothing here sets it
     * back, so it keeps its last value across taps.
     */
    private CommonFunctions.MsisdnValidationType validationType = CommonFunctions.MsisdnValidationType.TR_VALIDATION;
    /**
     * Created on each Continue tap that passes validation, and dismissed by whichever Volley
     * callback runs.
     */
    private Dialog dialogLoader;

    /**
     * Both listeners are the host activity, assigned in onCreateView.
     */
    private RegisterListener registerListener;
    private RegionSelectedListener regionSelectedListener;

    /**
     * Every factory sets a Bundle, even an empty one, so getArguments() in onCreateView is never
     * null for fragments built through them.
     */
    public static ConvRegisterFragment newInstance() {
        Bundle args = new Bundle();
        ConvRegisterFragment fragment = new ConvRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The region item fixes the code shown on the region label, ahead of the session's current or
     * default code.
     */
    public static ConvRegisterFragment newInstance(RegionItem regionItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_REGION_ITEM, regionItem);
        ConvRegisterFragment fragment = new ConvRegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also carries a phone number that setUserUIValues puts back into the number field.
     */
    public static ConvRegisterFragment newInstance(RegionItem regionItem, String msisdn) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_REGION_ITEM, regionItem);
        bundle.putString(KEY_MSISDN, msisdn);
        ConvRegisterFragment fragment = new ConvRegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before initViews, because initViews uses regionItem to choose the
        // region label text.
        View view = inflater.inflate(R.layout.login_sdk_fragment_conv_register, container, false);
        if (getArguments().containsKey(KEY_REGION_ITEM))
            regionItem = (RegionItem) getArguments().getSerializable(KEY_REGION_ITEM);
        if (getArguments().containsKey(KEY_MSISDN))
            msisdn = getArguments().getString(KEY_MSISDN);
        // The hosting activity must be a LoginSDKMainActivity, since it also supplies the fragment
        // manager used by goToLoginPage.
        mActivity = ((LoginSDKMainActivity) getActivity());
        registerListener = (RegisterListener) mActivity;
        regionSelectedListener = (RegionSelectedListener) mActivity;
        // initViews must run first: it finds every view and sets session, which setListeners and
        // setUserUIValues both use.
        initViews(view);
        setListeners();
        setUserUIValues();
        view.setBackgroundColor(LoginSDKSession.getSession().getPageBackgroundColor());
        return view;
    }

    /**
     * Runs after initViews, so the property-map title here replaces the resource title set there.
     */
    private void setUserUIValues() {
        buttonContinue.setText(CommonFunctions.getProperyMapValue(PM_KEY_REGISTER_BUTTON));
        lsdkTextInputLayoutEmail.setHint(CommonFunctions.getProperyMapValue(PM_KEY_EMAIL_HINT));
        lsdkTextInputLayoutGsmNo.setHint(CommonFunctions.getProperyMapValue(PM_KEY_GSM_HINT));
        lsdkTextInputLayoutPassword.setHint(CommonFunctions.getProperyMapValue(PM_KEY_PASS_HINT));
        lsdkTextInputLayoutRePassword.setHint(CommonFunctions.getProperyMapValue(PM_KEY_REPASS_HINT));
        relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
        linearLayoutHeaderTextBg.setBackgroundColor(LoginSDKSession.getSession().getHeaderTextBackgroundColor());
        textViewHeader.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());
        textViewHeader.setText(CommonFunctions.getProperyMapValue(PM_KEY_REGISTER_TITLE));

        buttonContinue.setBackgroundColor(session.getPositiveButtonColor());
        buttonContinue.setTextColor(session.getPositiveButtonTextColor());
        // Restores a number passed in through newInstance(regionItem, msisdn).
        if (msisdn != null)
            edittextGsmNo.setText(msisdn);
    }

    private void setListeners() {
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkInputs shows its own error popup and returns false, so a failed check sends
                // nothing.
                if (checkInputs()) {
                    String email = edittextEMail.getText().toString();
                    String gsmNo = edittextGsmNo.getText().toString();
                    // For any visible region code other than +90, the leading "+" becomes "00" and
                    // is put before the number. For example, "+44" with "7700900123" gives
                    // "00447700900123". With +90 or a hidden label, the number is sent as typed.
                    if (textViewRegionCode.getVisibility() == View.VISIBLE && !"+90".equalsIgnoreCase(textViewRegionCode.getText().toString())) {
                        String regionCode = "00" + textViewRegionCode.getText().toString().substring(1);
                        gsmNo = regionCode + gsmNo;
                    }
                    // With validation on, an 11-character number that starts with '0' keeps only
                    // its last 10 characters. For example, "05321234567" becomes "5321234567".
                    if (!TextUtils.isEmpty(gsmNo) && doMsisdnValidation == Boolean.TRUE) {
                        if (gsmNo.length() == 11 && gsmNo.charAt(0) == '0') {
                            gsmNo = gsmNo.substring(gsmNo.length() - 10, gsmNo.length());
                        }
                    }
                    String password = edittextPass.getText().toString();
                    // The loader is shown before the request starts and dismissed in both
                    // callbacks.
                    dialogLoader = CommonFunctions.LoadingPopup(mActivity);
                    // A final copy is needed so the anonymous listener can pass the sent number to
                    // onRegisterSuccess. It also shadows the msisdn field inside the callback.
                    final String msisdn = gsmNo;
                    LoginSDKRequestHelper.postRegister(getActivity(), gsmNo, email, password, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dialogLoader.dismiss();
                            Gson gson = new GsonBuilder().create();
                            String jsonOutput = response.toString();
                            LogUtils.logD("<---response :postRegister" + jsonOutput + "<---");
                            RegisterResponse registerResponse = gson.fromJson(jsonOutput, RegisterResponse.class);
                            // A code of "0" counts as success. Any other code shows the server's
                            // message and keeps the user on this form.
                            if (registerResponse.getCode().equalsIgnoreCase("0")) {
                                registerListener.onRegisterSuccess(msisdn);
                            } else {
                                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, registerResponse.getMessage(), getActivity(), null);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialogLoader.dismiss();
                            // Network or HTTP failures show a fixed resource string instead of a
                            // server message.
                            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, getString(R.string.loginServiceOnFailure), getActivity(), null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the first failing rule as a popup and returns true only if all rules pass. The checks
     * run in this order: all fields empty, number empty, e-mail empty, number format, e-mail
     * format, password under 6 characters, and passwords not equal. The number is checked as
     * typed, before the region prefix is added in the click handler.
     */
    private boolean checkInputs() {
        boolean result = false;
        String email = edittextEMail.getText().toString();
        String gsmno = edittextGsmNo.getText().toString();
        String pass = edittextPass.getText().toString();
        String repass = edittextRePass.getText().toString();
        // +380 turns on number validation with the UA rules, and any other visible non +90 code
        // turns validation off. With a hidden label or +90, both fields keep their current values.
        if (textViewRegionCode.getVisibility() == View.VISIBLE && !"+90".equalsIgnoreCase(textViewRegionCode.getText().toString())) {
            if ("+380".equalsIgnoreCase(textViewRegionCode.getText().toString())) {
                doMsisdnValidation = Boolean.TRUE;
                validationType = CommonFunctions.MsisdnValidationType.UA_VALIDATION;
            } else {
                doMsisdnValidation = Boolean.FALSE;
            }
        }
        // The combined message appears only when all four fields are empty. If any field is
        // filled, the single-field checks below take over.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(gsmno)
                && TextUtils.isEmpty(pass) && TextUtils.isEmpty(repass)) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue(VAL_ALL_MISSING), getActivity(), null);
        } else if (TextUtils.isEmpty(gsmno)) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("gsm.validation.gsmmissing"), getActivity(), null);
        } else if (TextUtils.isEmpty(email)) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("email.validation.emailmissing"), getActivity(), null);
        } else if (!CommonFunctions.isValidMsisdn(gsmno, doMsisdnValidation, validationType)) {
            // The format error text depends on the validation type last set, so the UA rules get
            // their own message.
            if (validationType == CommonFunctions.MsisdnValidationType.UA_VALIDATION) {
                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("gsm.validation.380.gsmformaterror"), getActivity(), null);
            } else {
                CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("gsm.validation.gsmformaterror"), getActivity(), null);
            }
        } else if (!CommonFunctions.isValidEmail(email)) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("email.validation.emailformaterror"), getActivity(), null);
        } else if (pass.length() < 6) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("gsm.validation.passwordformaterror"), getActivity(), null);
        } else if (!pass.equals(repass)) {
            CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue(VAL_PASS_DONT_MATCH), getActivity(), null);
        } else
            result = true;
        return result;
    }

    private void initViews(View view) {
        // session must be set here, because the region label code below and setUserUIValues both
        // read it.
        session = LoginSDKSession.getSession();
        relativeLayoutHeader = (RelativeLayout) view.findViewById(R.id.lsdkRelativeLayoutHeader);
        linearLayoutHeaderTextBg = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        linearLayoutHeaderTextBg = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        imageViewHeaderLeft = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderLeft);
        imageViewHeaderCenter = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderCenter);
        imageViewHeaderCenter.setImageResource(LoginSDKSession.getSession().getSysabexLogoDrawable());
        textViewHeader = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
        textViewEmail = (LoginSDKFontTextView) view.findViewById(R.id.textViewEmail);
        buttonContinue = (LoginSdkButton) view.findViewById(R.id.lsdkButtonContinue);
        edittextGsmNo = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextGsmNo);
        edittextEMail = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextEmail);
        edittextPass = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextPassword);
        // Both password fields take digits only, with the text masked.
        edittextPass.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        edittextRePass = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextRePassword);
        edittextRePass.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        lsdkTextInputLayoutGsmNo = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutGsmNo);
        lsdkTextInputLayoutEmail = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutEmail);
        lsdkTextInputLayoutPassword = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutPassword);
        lsdkTextInputLayoutRePassword = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutRePassword);

        imageViewHeaderLeft.setImageResource(LoginSDKSession.getSession().getBackButtonDrawable());
        // setUserUIValues later replaces this title with the property-map title.
        textViewHeader.setText(getString(R.string.lsdk_register_register_title));
        imageViewHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToLoginPage();
            }
        });
        // Prefills the e-mail field when the helper finds an address. Otherwise the field keeps
        // the layout's content.
        String email = CommonFunctions.getUserEmailAddress(getActivity());
        if (!TextUtils.isEmpty(email)) {
            edittextEMail.setText(email);
        }
        lsdkImageVievShowHidePass = (ImageView) view.findViewById(R.id.lsdkImageVievShowHidePass);
        lsdkImageVievShowHidePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch flips the flag so the next click does the opposite.
                if (passwordMasked) {
                    // A null transformation shows the plain text. The cursor is then moved to the
                    // end, since changing the transformation can reset its position.
                    edittextPass.setTransformationMethod(null);
                    lsdkImageVievShowHidePass.setImageDrawable(getResources().getDrawable(R.drawable.icon_pass_hide));
                    edittextPass.setSelection(edittextPass.getText().length());
                    passwordMasked = passwordMasked ? false : true;
                } else {
                    edittextPass.setTransformationMethod(new PasswordTransformationMethod());
                    lsdkImageVievShowHidePass.setImageDrawable(getResources().getDrawable(R.drawable.icon_pass_show));
                    edittextPass.setSelection(edittextPass.getText().length());
                    passwordMasked = passwordMasked ? false : true;
                }
            }
        });

        lsdkImageVievShowHideRePass = (ImageView) view.findViewById(R.id.lsdkImageVievShowHideRePass);
        lsdkImageVievShowHideRePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the first password field, using its own flag and icon, so each
                // field is shown or hidden on its own.
                if (rePasswordMasked) {
                    edittextRePass.setTransformationMethod(null);
                    lsdkImageVievShowHideRePass.setImageDrawable(getResources().getDrawable(R.drawable.icon_pass_hide));
                    edittextRePass.setSelection(edittextRePass.getText().length());
                    rePasswordMasked = rePasswordMasked ? false : true;
                } else {
                    edittextRePass.setTransformationMethod(new PasswordTransformationMethod());
                    lsdkImageVievShowHideRePass.setImageDrawable(getResources().getDrawable(R.drawable.icon_pass_show));
                    edittextRePass.setSelection(edittextRePass.getText().length());
                    rePasswordMasked = rePasswordMasked ? false : true;
                }
            }
        });
        textViewRegionCode = (LoginSDKFontTextView) view.findViewById(R.id.regionCode);

        // The label text is chosen in this order: the argument region, then the session's current
        // region code, then the default region code. The + "" turns the default into a String.
        if (regionItem != null)
            textViewRegionCode.setText(regionItem.getRegionCode());
        else if (session.getCurrentRegionCode() != null)
            textViewRegionCode.setText(session.getCurrentRegionCode());
        else
            textViewRegionCode.setText(session.getDefaultRegionCode() + "");
        textViewRegionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the typed number in the field and hands it to the activity, so the region
                // picker can carry it along.
                if (edittextGsmNo.getText() != null) {
                    msisdn = edittextGsmNo.getText().toString();
                }
                regionSelectedListener.onSelectRegionClicked(RegionListFragment.FragmentType.REGISTER_PAGE, msisdn);
            }
        });
        // The label is made visible only here. When it stays hidden, every region-code branch in
        // checkInputs and the click handler is skipped.
        if (session.isShowRegion())
            textViewRegionCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        View rootView = getView();
        // The root view must be focusable and focused to receive key events, so the back key
        // reaches the listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on ACTION_UP gives one navigation per press. Returning true
                // consumes the back key, so the activity's default back handling does not also
                // run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    goToLoginPage();
                    return true;
                }
                return false;
            }
        });
    }

    public void goToLoginPage() {
        // Replaces the container with a new login fragment for the session's UX type, tagged with
        // that class's simple name. commitAllowingStateLoss lets this run even after the activity
        // has saved its state.
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, ConvLoginFragment.newInstance(session.getUxType()), ConvLoginFragment.newInstance(session.getUxType()).getClass().getSimpleName()).commitAllowingStateLoss();
    }


    @Override
    protected String getScreenName() {
        // Tracking name reported for this screen through BaseFragment.
        return getString(R.string.tracking_signup_page);
    }

    /**
     * Implemented by the host activity. It receives the number exactly as it was sent, after the
     * region prefix and any leading-zero trim.
     */
    public interface RegisterListener {
        void onRegisterSuccess(String msisdn);
    }
}
