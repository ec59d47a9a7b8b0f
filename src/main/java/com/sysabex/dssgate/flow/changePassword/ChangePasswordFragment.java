/*
 * Shows a change-password form, checks its input locally, and hands a ChangePasswordRequestDto to
 * the presenter. The presenter calls the service and reports back through
 * showChangePasswordResult, showCaptchaImage, showMessage and onEmpty. Arguments written by
 * newInstance are read in setupView to prefill the email, GSM and region, and to decide whether a
 * description message is shown. The region can later be replaced through the region-selection
 * screen via onActivityResult. Once the service asks for a captcha, captchaRequired stays true and
 * later submissions must carry the typed captcha. setPresenter must run before the user taps
 * submit or refresh, because both listeners call the presenter directly.
 */
package com.sysabex.dssgate.flow.changePassword;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.AppResources;
import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.ChangePasswordRequestDto;
import com.sysabex.dssgate.client.dto.response.ChangePasswordResponseDto;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.flow.regionSelect.DGRegionSelectActivity;
import com.sysabex.dssgate.util.AppUtils;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

public class ChangePasswordFragment extends BaseLoginFragment implements ChangePasswordContract.ChangePasswordContractView {

    private RelativeLayout captchaLayout;
    private ImageView captchaImage;
    private ImageView captchaRefreshButton;
    private DGTextView regionText;
    /**
     * Region whose id goes into the request. It can be null when region display is off and no
     * region came with a GSM argument; the request then has no region id.
     */
    private RegionCode selectedRegion;
    private DGTextView titleText;
    private DGTextView orText;
    private TextInputLayout captchaWrapper;
    private DGEditText captchaEdit;
    private TextInputLayout gsmWrapper;
    private TextInputLayout emailWrapper;
    private DGEditText gsmEdit;
    private DGEditText emailEdit;
    private TextInputLayout currentPasswordWrapper;
    private DGEditText currentPasswordEdit;
    private TextInputLayout passwordWrapper;
    private DGEditText passwordEdit;
    private TextInputLayout passwordRepeatWrapper;
    private DGEditText passwordRepeatEdit;

    private DGButton submitButton;

    private ChangePasswordContract.ChangePasswordContractPresenter presenter;

    /**
     * Set to true only in showChangePasswordResult when the response asks for a captcha. Nothing
     * in this class sets it back to false, so once needed, the captcha stays required for the life
     * of the fragment.
     */
    private boolean captchaRequired = false;

    /**
     * The bundle keys are the same strings DGChangePasswordActivity uses for its extras, and the
     * same ones setupView and onActivityResult read back.
     */
    public static ChangePasswordFragment newInstance(boolean isDescriptionShown, String title, String email,
                                                     RegionCode selectedRegion, String gsm) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle.key.item", isDescriptionShown);
        bundle.putString("bundle.key.item.two", title);
        bundle.putString("bundle.key.item.three", email);
        bundle.putSerializable("bundle.key.item.four", selectedRegion);
        bundle.putString("bundle.key.item.five", gsm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return "Şifre değiştirme ekranı";
    }

    @Override
    protected int getLayoutRes() {
        return AppResources.layout.dg_fragment_changepassword;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bolge secim ekranindan donen bolge
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            RegionCode regionCode = (RegionCode) data.getExtras().get("bundle.key.item");
            // selectedRegion takes the returned value even when it is null, but the label is only
            // updated for a non-null region.
            selectedRegion = regionCode;
            if (regionCode != null) {
                regionText.setText(regionCode.getRegionCode());
            }
        }
    }

    @Override
    protected void setupView(View view) {
        this.captchaImage = (ImageView) view.findViewById(AppResources.Ids.imageViewCaptcha);
        this.captchaRefreshButton = (ImageView) view.findViewById(AppResources.Ids.imageViewCaptchaRefresh);
        this.submitButton = (DGButton) view.findViewById(AppResources.Ids.buttonBottom);
        this.titleText = (DGTextView) view.findViewById(AppResources.Ids.textViewTitle);
        this.orText = (DGTextView) view.findViewById(AppResources.Ids.textViewOr);
        this.regionText = (DGTextView) view.findViewById(AppResources.Ids.textViewGsmRegion);
        this.gsmWrapper = (TextInputLayout) view.findViewById(AppResources.Ids.textInputLayoutGsmWrapper);
        this.emailWrapper = (TextInputLayout) view.findViewById(AppResources.Ids.textInputLayoutEmailWrapper);
        this.currentPasswordWrapper = (TextInputLayout) view.findViewById(AppResources.Ids.textInputLayoutCurrentPasswordWrapper);
        this.passwordWrapper = (TextInputLayout) view.findViewById(AppResources.Ids.textInputLayoutPasswordWrapper);
        this.passwordRepeatWrapper = (TextInputLayout) view.findViewById(AppResources.Ids.textInputLayoutPasswordRepeatWrapper);

        this.emailEdit = (DGEditText) view.findViewById(AppResources.Ids.editTextEmail);
        this.gsmEdit = (DGEditText) view.findViewById(AppResources.Ids.editTextGsm);
        this.currentPasswordEdit = (DGEditText) view.findViewById(AppResources.Ids.editTextCurrentPassword);
        this.passwordEdit = (DGEditText) view.findViewById(AppResources.Ids.editTextPassword);
        this.passwordRepeatEdit = (DGEditText) view.findViewById(AppResources.Ids.editTextPasswordRepeat);

        this.captchaLayout = (RelativeLayout) view.findViewById(AppResources.Ids.relativeLayoutCaptcha);
        this.captchaWrapper = (TextInputLayout) view.findViewById(AppResources.Ids.textInputLayoutCaptcha);
        this.captchaEdit = (DGEditText) view.findViewById(AppResources.Ids.editTextCaptcha);

        // The app config decides whether a region is used at all. When it is, the session's
        // default region is selected first and tapping the label opens the region picker.
        if (LoginSession.getInstance().getAppConfig().isShowRegion()) {
            selectedRegion = LoginSession.getInstance().getDefaultRegion();
            regionText.setVisibility(View.VISIBLE);
            regionText.setText(selectedRegion.getRegionCode());
            regionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(DGRegionSelectActivity.createIntent(getContext(), selectedRegion.getId()), 777);
                }
            });
        } else {
            regionText.setVisibility(View.GONE);
        }

        // Starts as an empty string so a missing arguments bundle behaves like "no email passed".
        // TextUtils.isEmpty below also treats a null from getString as empty.
        String email = "";
        if (getArguments() != null) {
            email = getArguments().getString("bundle.key.item.three");
        }

        String gsm = "";
        if (getArguments() != null) {
            gsm = getArguments().getString("bundle.key.item.five");
        }
        // A passed-in region replaces the current one only when a GSM is also passed. Otherwise
        // selectedRegion keeps its earlier value, and that value's code is shown when it is set.
        if (!TextUtils.isEmpty(gsm)) {
            RegionCode regionCode = null;
            if (getArguments() != null) {
                regionCode = (RegionCode) getArguments().get("bundle.key.item.four");
            }
            if (regionCode != null) {
                selectedRegion = regionCode;
            }
            if (selectedRegion != null) {
                regionText.setText(selectedRegion.getRegionCode());
            }
            gsmEdit.setText(gsm);
        }

        if (!TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
        }

        titleText.setText(localize("changepassword.title"));
        orText.setText(localize("changepassword.or.text"));
        submitButton.setText(localize("changepassword.buttontitle"));
        gsmWrapper.setHint(localize("changepassword.gsm.hint"));
        emailWrapper.setHint(localize("changepassword.email.hint"));
        currentPasswordWrapper.setHint(localize("changepassword.currentpassword.hint"));
        passwordWrapper.setHint(localize("changepassword.newpassword.hint"));
        passwordRepeatWrapper.setHint(localize("changepassword.newrepeatpassword.hint"));
        captchaWrapper.setHint(localize("changepassword.captcha.hint"));

        // Asks the presenter for a new captcha image. The image arrives later through
        // showCaptchaImage.
        captchaRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadCaptcha();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless validateFields passes. Both GSM and email are sent as
                // typed, so an empty one goes out as an empty string.
                if (validateFields()) {
                    ChangePasswordRequestDto requestDto = new ChangePasswordRequestDto();
                    String gsmEditText = gsmEdit.getText().toString();
                    String emailEditText = emailEdit.getText().toString();
                    String currentPasswordText = currentPasswordEdit.getText().toString();
                    String newPasswordText = passwordEdit.getText().toString();
                    requestDto.setMsisdn(gsmEditText);
                    requestDto.setEmail(emailEditText);
                    if (selectedRegion != null) {
                        requestDto.setRegionCodeId(selectedRegion.getId());
                    }

                    // The captcha token is only added after the server has asked for one, as
                    // tracked by captchaRequired.
                    if (captchaRequired) {
                        requestDto.setCaptchaToken(captchaEdit.getText().toString());
                    }
                    requestDto.setOldPassword(currentPasswordText);
                    requestDto.setNewPassword(newPasswordText);
                    presenter.changePassword(requestDto);
                }
            }
        });

        // The "bundle.key.item" flag decides whether the explanatory description is shown as an
        // info message when the view is built.
        if (getArguments() != null && getArguments().getBoolean("bundle.key.item")) {
            showInfoMessage(localize("changepassword.dialog.description"));
        }
    }

    /**
     * Returns true only when every check passes. The checks run in a fixed order and only the
     * first failure is reported. For example, new "abcdef" with repeat "abcdeg" reports the
     * mismatch, even if the email is also malformed.
     */
    private boolean validateFields() {

        // When a captcha is required and its field is empty, this returns false without showing
        // any message.
        if (captchaRequired) {
            if (TextUtils.isEmpty(captchaEdit.getText().toString())) {
                return false;
            }
        }

        String gsmText = gsmEdit.getText().toString();
        String emailText = emailEdit.getText().toString();

        String currentPasswordText = currentPasswordEdit.getText().toString();
        String newPasswordText = passwordEdit.getText().toString();
        String repeatPasswordText = passwordRepeatEdit.getText().toString();


        String message;
        // At least one of GSM or email must be filled; the current, new and repeated passwords are
        // all mandatory.
        if ((TextUtils.isEmpty(gsmText) && TextUtils.isEmpty(emailText)) ||
                TextUtils.isEmpty(currentPasswordText) ||
                TextUtils.isEmpty(newPasswordText) ||
                TextUtils.isEmpty(repeatPasswordText)) {
            message = "fields.are.empty";
        } else if (!TextUtils.equals(newPasswordText, repeatPasswordText)) {
            message = "password.fields.are.not.same";
        } else if (!TextUtils.isEmpty(emailText) && !AppUtils.isValidEmail((CharSequence) emailText)) {
            // Sadece gsm girildiyse e-posta kontrolu yapilmaz
            message = "email.is.not.valid";
        } else if (repeatPasswordText.length() < 6) {
            message = "password.format.error";
        } else {
            return true;
        }

        // The message keys above are passed through localize, which supplies the text the user
        // sees.
        showErrorMessage(localize(message));

        return false;
    }

    @Override
    public void showChangePasswordResult(ChangePasswordResponseDto responseDto) {
        currentPasswordEdit.clearText();
        passwordEdit.clearText();
        if (responseDto.getShowCaptcha()) {
            captchaRequired = true;
            showCaptcha();
        } else {
            showInfoDialog(responseDto.getResultStatus().getResultMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeScreen();
                }
            });
        }
    }

    @Override
    public void setPresenter(ChangePasswordContract.ChangePasswordContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initCallback(ThemeStyler styler) {
        styler.styleTitleText(titleText);
        styler.styleDescriptionText(orText);
        styler.styleTextInputLayout(gsmWrapper);
        styler.styleTextInputLayout(emailWrapper);
        styler.styleTextInputLayout(currentPasswordWrapper);
        styler.styleTextInputLayout(passwordRepeatWrapper);
        styler.styleTextInputLayout(passwordWrapper);
        styler.stylePositiveButton(submitButton);
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter's pending change-password and captcha calls when the fragment is
        // destroyed.
        if (presenter != null) {
            presenter.cancelRequests();
        }
        super.onDestroy();
    }

    /**
     * Makes the captcha area visible and immediately fetches the first image.
     */
    private void showCaptcha() {
        captchaLayout.setVisibility(View.VISIBLE);
        presenter.loadCaptcha();
    }

    @Override
    public void showCaptchaImage(Bitmap captchaBitmap) {
        captchaImage.setImageBitmap(captchaBitmap);
    }

    @Override
    public void showMessage(String message) {
        showErrorMessage(message);
    }

    @Override
    public void onEmpty() {

    }
}
