/*
 * Shows a form where the user types a phone number so the host activity can start recovering the
 * account's email. onCreateView reads an optional region item and number from the arguments before
 * initViews, because initViews uses the region item to pick the region code label. setUserUIValues
 * runs after that, since it uses the session that initViews fetches. Tapping the region code
 * passes the typed number to the host's region selector, so the three newInstance overloads can
 * carry the region and the number back in. The continue button validates the number against the
 * shown region code, then hands it to the activity through ForgotEmailListener. The header back
 * icon and the hardware back key both replace this screen with the forgot-password hub.
 */
package com.sysabex.loginsdk.fragment.conv;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sysabex.loginsdk.R;
import com.sysabex.loginsdk.activity.LoginSDKMainActivity;
import com.sysabex.loginsdk.fragment.BaseFragment;
import com.sysabex.loginsdk.fragment.RegionListFragment;
import com.sysabex.loginsdk.helper.CommonFunctions;
import com.sysabex.loginsdk.helper.LoginSDKFontEdittext;
import com.sysabex.loginsdk.helper.LoginSDKFontTextView;
import com.sysabex.loginsdk.helper.LoginSdkButton;
import com.sysabex.loginsdk.helper.RegionSelectedListener;
import com.sysabex.loginsdk.pojo.LoginSDKSession;
import com.sysabex.loginsdk.pojo.RegionItem;

public class ConvForgotEmailFragment extends BaseFragment {

    /**
     * Keys looked up through CommonFunctions.getProperyMapValue for the header, description, hint
     * and button texts, and for the error shown when a number fails under UA_VALIDATION.
     */
    public static final String PM_KEY_TITLE = "requirepasswordpage.email.title";
    public static final String PM_KEY_FORGOT_EMAIl_DESC = "requirepasswordpage.email.description";
    public static final String PM_KEY_HINT_GSM = "requirepasswordpage.gsmtext.hint";
    public static final String PM_KEY_SUBMIT_BUTTON_TEXT = "requirepasswordpage.submit.button.title";
    public static final String VAL_380_FORMAT_ERROR = "gsm.validation.380.gsmformaterror";
    /**
     * Argument keys written by newInstance and read back in onCreateView; an absent key leaves the
     * matching field null.
     */
    private final static String KEY_REGION_ITEM = "key.region.item";
    private final static String KEY_MSISDN = "key.msisdn";
    private RegionItem regionItem;
    private RegionSelectedListener regionSelectedListener;
    //New UI Components
    private RelativeLayout relativeLayoutHeader;
    private LinearLayout linearLayoutHeaderTextBg;
    private ImageView imageViewHeaderLeft;
    private ImageView imageViewHeaderCenter;
    private LoginSDKFontTextView textViewHeader;
    private LoginSDKFontTextView textViewEmail;
    private LoginSDKFontTextView textViewDescription;
    private LoginSDKFontEdittext editTextGsmNo;
    private LoginSdkButton buttonContinue;
    private LoginSDKFontTextView textViewRegionCode;
    private TextInputLayout lsdkTextInputLayoutGsmNo;
    private LoginSDKMainActivity mActivity;
    private LoginSDKSession session;
    private ForgotEmailListener forgotEmailListener;
    /**
     * Starts as TR_VALIDATION and is switched to UA_VALIDATION by the continue handler when the
     * region code reads "+380"; the value is kept in this field, not in a local, so it also
     * decides which format error is shown.
     */
    private CommonFunctions.MsisdnValidationType validationType = CommonFunctions.MsisdnValidationType.TR_VALIDATION;
    private String msisdn;

    @Override
    protected String getScreenName() {
        return getString(R.string.tracking_forgot_email_page);
    }

    public static ConvForgotEmailFragment newInstance() {
        Bundle bundle = new Bundle();
        ConvForgotEmailFragment fragment = new ConvForgotEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ConvForgotEmailFragment newInstance(RegionItem regionItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_REGION_ITEM, regionItem);
        ConvForgotEmailFragment fragment = new ConvForgotEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ConvForgotEmailFragment newInstance(RegionItem regionItem, String msisdn) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_REGION_ITEM, regionItem);
        bundle.putString(KEY_MSISDN, msisdn);
        ConvForgotEmailFragment fragment = new ConvForgotEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.login_sdk_fragment_conv_forgotemail, container, false);
        view.setBackgroundColor(LoginSDKSession.getSession().getPageBackgroundColor());

        // getArguments() is not null-checked; every newInstance overload sets a Bundle, so
        // building the fragment through them keeps this safe.
        if (getArguments().containsKey(KEY_REGION_ITEM)) {
            regionItem = (RegionItem) getArguments().getSerializable(KEY_REGION_ITEM);
        }
        if (getArguments().containsKey(KEY_MSISDN)) {
            msisdn = getArguments().getString(KEY_MSISDN);
        }
        initViews(view);
        setUserUIValues();

        return view;
    }

    private void setUserUIValues() {
        textViewHeader.setText(CommonFunctions.getProperyMapValue(PM_KEY_TITLE));
        textViewDescription.setText(CommonFunctions.getProperyMapValue(PM_KEY_FORGOT_EMAIl_DESC));
        buttonContinue.setText(CommonFunctions.getProperyMapValue(PM_KEY_SUBMIT_BUTTON_TEXT));

        relativeLayoutHeader.setBackgroundColor(LoginSDKSession.getSession().getHeaderBackgroundColor());
        linearLayoutHeaderTextBg.setBackgroundColor(LoginSDKSession.getSession().getHeaderTextBackgroundColor());
        textViewHeader.setTextColor(LoginSDKSession.getSession().getHeaderTextColor());
        buttonContinue.setBackgroundColor(session.getPositiveButtonColor());
        buttonContinue.setTextColor(session.getPositiveButtonTextColor());
        imageViewHeaderLeft.setImageResource(LoginSDKSession.getSession().getBackButtonDrawable());
        lsdkTextInputLayoutGsmNo.setHint(CommonFunctions.getProperyMapValue(PM_KEY_HINT_GSM));

        // Restores a number passed in through arguments, such as the one captured before region
        // selection was opened.
        if (msisdn != null) {
            editTextGsmNo.setText(msisdn);
        }
    }

    private void initViews(View view) {
        // The three casts require the host to be a LoginSDKMainActivity, which must also implement
        // RegionSelectedListener and ForgotEmailListener; any other host fails with
        // ClassCastException here.
        mActivity = (LoginSDKMainActivity) getActivity();
        regionSelectedListener = (LoginSDKMainActivity) getActivity();
        session = LoginSDKSession.getSession();
        forgotEmailListener = (LoginSDKMainActivity) getActivity();
        editTextGsmNo = (LoginSDKFontEdittext) view.findViewById(R.id.lsdkEditTextGsmNo);
        relativeLayoutHeader = (RelativeLayout) view.findViewById(R.id.lsdkRelativeLayoutHeader);
        linearLayoutHeaderTextBg = (LinearLayout) view.findViewById(R.id.lsdkLinearLayoutHeaderTextBg);
        imageViewHeaderLeft = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderLeft);
        imageViewHeaderCenter = (ImageView) view.findViewById(R.id.lsdkImageViewHeaderCenter);
        imageViewHeaderCenter.setImageResource(session.getSysabexLogoDrawable());
        textViewHeader = (LoginSDKFontTextView) view.findViewById(R.id.lsdkTextViewHeader);
        textViewEmail = (LoginSDKFontTextView) view.findViewById(R.id.textViewEmail);
        textViewDescription = (LoginSDKFontTextView) view.findViewById(R.id.textViewDescription);
        buttonContinue = (LoginSdkButton) view.findViewById(R.id.lsdkButtonContinue);
        lsdkTextInputLayoutGsmNo = (TextInputLayout) view.findViewById(R.id.lsdkTextInputLayoutGsmNo);
        imageViewHeaderLeft.setImageResource(R.drawable.lsdk_icon_ustbar_back);
        textViewRegionCode = (LoginSDKFontTextView) view.findViewById(R.id.regionCode);
        // Picks the shown code in this order: the region passed in, then the session's current
        // region, then the session default. The default is concatenated to "" to turn it into
        // text.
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
                // Saves the typed number before leaving, so region selection can hand it back and
                // setUserUIValues can refill the field.
                if (editTextGsmNo.getText() != null) {
                    msisdn = editTextGsmNo.getText().toString();
                }
                regionSelectedListener.onSelectRegionClicked(RegionListFragment.FragmentType.FORGOT_EMAIL_PAGE, msisdn);

            }
        });
        // Visibility is only ever set to visible here; when region display is off, the label keeps
        // its layout visibility, and the continue handler then skips its region checks.
        if (session.isShowRegion()) {
            textViewRegionCode.setVisibility(View.VISIBLE);
        }
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mGsmNo = editTextGsmNo.getText().toString();
                // isMsisdnStartWith0 stays TRUE when the label is hidden or reads "+90" or "+380".
                // Any other visible code sets it to FALSE before validation.
                Boolean isMsisdnStartWith0 = Boolean.TRUE;
                if (textViewRegionCode.getVisibility() == View.VISIBLE && !"+90".equalsIgnoreCase((textViewRegionCode.getText().toString()))) {
                    if ("+380".equalsIgnoreCase((textViewRegionCode.getText().toString()))) {
                        isMsisdnStartWith0 = Boolean.TRUE;
                        validationType = CommonFunctions.MsisdnValidationType.UA_VALIDATION;
                    } else {
                        isMsisdnStartWith0 = Boolean.FALSE;
                    }
                }
                // An empty field gets its own "missing" message; format validation only runs on
                // non-empty input.
                if (TextUtils.isEmpty(mGsmNo)) {
                    CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("gsm.validation.gsmmissing"), getActivity(), null);
                } else if (CommonFunctions.isValidMsisdn(mGsmNo, isMsisdnStartWith0, validationType)) {
                    // For UA_VALIDATION the number is rewritten to start with "00" plus the region
                    // digits. For example, with "+380", input "0501234567" (10 characters) drops
                    // its first character to give "00380501234567", and "501234567" gives the same
                    // result.
                    if (isMsisdnStartWith0 == Boolean.TRUE && validationType == CommonFunctions.MsisdnValidationType.UA_VALIDATION) {
                        String countryCode = "00" + textViewRegionCode.getText().toString().substring(1);
                        if (mGsmNo.length() == 10) {
                            mGsmNo = countryCode + mGsmNo.substring(1);
                        } else {
                            mGsmNo = countryCode + mGsmNo;
                        }
                    }
                    forgotEmailListener.onGsmEntered(mGsmNo);
                } else {

                    // The format error depends on the validationType field, so it reports the UA
                    // format once that mode has been set.
                    if (validationType == CommonFunctions.MsisdnValidationType.UA_VALIDATION) {
                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue(VAL_380_FORMAT_ERROR), getActivity(), null);
                    } else {
                        CommonFunctions.showPopupOneButton(CommonFunctions.popupTypeError, CommonFunctions.getProperyMapValue("gsm.validation.gsmformaterror"), getActivity(), null);
                    }

                }
            }
        });
        imageViewHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackToHubPage();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // support hardware back button
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_UP is handled, so one press navigates once. Returning true consumes
                // the event so the activity's own back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    goBackToHubPage();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * newInstance is called twice: one instance is shown, and the other only supplies the class
     * simple name used as the fragment tag. commitAllowingStateLoss lets the replace go through
     * even after state is saved, at the risk of it being lost on restore.
     */
    public void goToLoginPage() {
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, ConvLoginFragment.newInstance(session.getUxType()), ConvLoginFragment.newInstance(session.getUxType()).getClass().getSimpleName()).commitAllowingStateLoss();
    }

    public void goBackToHubPage() {
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, ConvForgotPasswordHubFragment.newInstance(), ConvForgotPasswordHubFragment.newInstance().getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Implemented by the host activity; it receives the validated number, rewritten with a prefix
     * in the UA_VALIDATION case.
     */
    public interface ForgotEmailListener {
        void onGsmEntered(String gsmNo);
    }
}
