/*
 * Password login screen. It collects the password and, when asked for, a captcha answer; checks
 * them locally; and sends them through the presenter. The captcha flag comes from the arguments at
 * setup. A later server response can turn it on, and each time it turns on a new captcha is
 * loaded. A successful login hands the response to DGDispatcherActivity to start the next flow,
 * while errors are tracked and shown. Change-password and reset-password screens are started with
 * the number, country, region and captcha label taken from the arguments.
 */
package com.sysabex.dssgate.flow.passwordLogin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.dto.request.PasswordLoginRequestDto;
import com.sysabex.dssgate.client.dto.response.PasswordLoginResponseDto;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.flow.changePassword.DGChangePasswordActivity;
import com.sysabex.dssgate.flow.resetPassword.DGResetPasswordActivity;
import com.sysabex.dssgate.util.AppUtils;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

public class PasswordLoginFragment extends BaseLoginFragment implements PasswordLoginContract.View2 {


    ImageView captchaImageView, captchaRefreshView;

    DGTextView loginTitleView;
    TextInputLayout passwordInputWrapper;
    DGEditText passwordInput;
    TextInputLayout captchaInputWrapper;
    DGEditText captchaInput;
    DGTextView forgotPasswordView;
    DGTextView changePasswordView;
    DGButton continueButton;

    /**
     * A boxed flag that stays null until setupView sets it. validateInput and the continue handler
     * unbox it, so they rely on setupView having run.
     */
    Boolean showCaptchaFlag;
    LinearLayout changePasswordLayout;
    LinearLayout forgotPasswordLayout;
    RegionCode regionCode;
    String mobileNumber;
    String captchaLabel;
    String countryCode;
    private PasswordLoginContract.Presenter presenter;
    private RelativeLayout captchaLayout;

    /**
     * Returns true when the input is rejected, after showing the reason. Password "abc" has length
     * 3, below 6, so it gives password.format.error. Password "abcdef" with the captcha shown and
     * empty gives fields.are.empty. An empty password gives fields.are.empty whatever the captcha
     * holds.
     */
    private boolean validateInput() {
        String errorMessage = "";
        if (!TextUtils.isEmpty(passwordInput.getText())) {
            if (passwordInput.getText().length() < 6) {
                errorMessage = localize("password.format.error");
            } else if (!showCaptchaFlag || !TextUtils.isEmpty(captchaInput.getText())) {
                return false;
            } else {
                errorMessage = localize("fields.are.empty");
            }
        } else {
            errorMessage = localize("fields.are.empty");
        }

        showErrorMessage(errorMessage);
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dg_fragment_password_login;
    }

    @Override
    protected String getScreenName() {
        return "Şifreyi girme ekranı";
    }

    @Override
    public void onCaptchaRequired() {
        showCaptchaError();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before super.onDestroy, so their callbacks do not reach a
        // destroyed screen.
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }

    public static PasswordLoginFragment newInstance(Boolean showCaptcha, String mobileNumber, String countryCode, RegionCode regionCode, String captchaLabel) {
        PasswordLoginFragment passwordLoginFragment = new PasswordLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle.key.item", showCaptcha);
        bundle.putString("bundle.key.item.two", mobileNumber);
        bundle.putString("bundle.key.item.three", countryCode);
        bundle.putSerializable("bundle.key.item.four", regionCode);
        bundle.putString("bundle.key.item.five", captchaLabel);
        passwordLoginFragment.setArguments(bundle);
        return passwordLoginFragment;
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        captchaImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void setupView(View view) {
        captchaRefreshView = view.findViewById(R.id.imageViewCaptchaRefresh);
        captchaImageView = view.findViewById(R.id.imageViewCaptcha);
        loginTitleView = view.findViewById(R.id.textViewLoginTitle);
        passwordInput = view.findViewById(R.id.editTextLoginPassword);
        captchaLayout = view.findViewById(R.id.relativeLayoutCaptcha);
        captchaInputWrapper = view.findViewById(R.id.textInputLayoutCaptcha);
        captchaInput = view.findViewById(R.id.editTextCaptcha);
        forgotPasswordView = view.findViewById(R.id.textViewForgetPassword);
        changePasswordView = view.findViewById(R.id.textViewChangePassword);
        passwordInputWrapper = view.findViewById(R.id.editTextLoginPasswordWrapper);
        continueButton = view.findViewById(R.id.buttonPasswordContinue);
        changePasswordLayout = view.findViewById(R.id.linearLayoutChangePasword);
        forgotPasswordLayout = view.findViewById(R.id.linearLayoutForgotPasword);

        captchaInputWrapper.setHint(localize("loginpage.captchatext.hint"));
        loginTitleView.setText(localize("loginpage.login.button.title"));
        passwordInputWrapper.setHint(localize("loginpage.passwordtext.hint"));
        changePasswordView.setText(localize("loginpage.changepassword.button.title"));
        forgotPasswordView.setText(localize("loginpage.forgotpassword.button.title"));
        continueButton.setText(localize("loginpage.login.button.title"));

        // Every argument falls back to null when no arguments were set.
        regionCode = getArguments() != null ? (RegionCode) getArguments().get("bundle.key.item.four") : null;
        mobileNumber = getArguments() != null ? getArguments().getString("bundle.key.item.two") : null;
        countryCode = getArguments() != null ? getArguments().getString("bundle.key.item.three") : null;
        captchaLabel = getArguments() != null ? getArguments().getString("bundle.key.item.five") : null;

        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change-password screen is passed false and the same number, country, region
                // and label this screen received.
                startActivityForResult(DGChangePasswordActivity.createIntent(getContext(), false, mobileNumber, countryCode, regionCode, captchaLabel), 666);
            }
        });

        forgotPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(DGResetPasswordActivity.createIntent(getContext(), countryCode, captchaLabel, regionCode), 666);
            }
        });

        captchaRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a fresh captcha request; any pending one is only replaced in the
                // presenter's field.
                presenter.loadCaptcha();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result means the input was rejected and the error is already shown.
                if (validateInput()) {
                    return;
                }
                PasswordLoginRequestDto requestDto = new PasswordLoginRequestDto();
                requestDto.setPassword(passwordInput.getText().toString());
                // The captcha answer is sent only while the captcha view is active.
                if (showCaptchaFlag) {
                    requestDto.setCaptcha(captchaInput.getText().toString());
                }

                presenter.requestLogin(requestDto);
            }
        });

        // This runs after the listeners are set. showCaptchaView calls the presenter, so the
        // presenter must already be set here.
        showCaptchaFlag = getArguments() != null && getArguments().getBoolean("bundle.key.item");
        if (showCaptchaFlag) {
            showCaptchaView();
        } else {
            hideCaptchaView();
        }
    }

    @Override
    public void handleLoginResponse(PasswordLoginResponseDto responseDto) {
        // The password is cleared on every response, so a retry needs fresh input.
        passwordInput.clearText();
        // When the server asks for a captcha, its message is shown and a new captcha is loaded,
        // and no navigation follows.
        if (responseDto.getShowCaptcha()) {
            showErrorMessage(responseDto.getResultStatus().getResultMessage());
            showCaptchaView();
        } else {

            AppUtils.trackLoginResult(getActivity(), responseDto, "Şifreli giriş");

            // The flow type from the response picks the next screen. buildFlowArguments is
            // computed once for the intent and again for the start options.
            Intent intent = DGDispatcherActivity.handleFlow(getActivity(), responseDto.getResultStatus().getFlowType(), AppUtils.buildFlowArguments(responseDto));
            // A null intent means the flow type maps to no screen, and the user stays here.
            if (intent != null) {
                startActivityForResult(intent, 666, AppUtils.buildFlowArguments(responseDto));
            }
        }
    }

    private void showCaptchaView() {
        // The flag is set first, so later validation and requests include the captcha.
        showCaptchaFlag = true;
        presenter.loadCaptcha();
        captchaLayout.setVisibility(View.VISIBLE);
    }

    private void hideCaptchaView() {
        showCaptchaFlag = false;
        // INVISIBLE keeps the captcha's layout space, so the screen does not shift when it
        // appears.
        captchaLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPresenter(PasswordLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initCallback(ThemeStyler styler) {
        styler.styleTitleText(loginTitleView);

        styler.styleTextInputLayout(passwordInputWrapper);
        styler.styleTextInputLayout(captchaInputWrapper);

        styler.styleDescriptionText(changePasswordView);
        styler.styleDescriptionText(forgotPasswordView);

        styler.stylePositiveButton(continueButton);
    }

    @Override
    public void handleError(String errorMessage) {
        // Errors are tracked under the same label as successful password logins, then shown with
        // the password field cleared.
        AppUtils.trackLoginError(getActivity(),errorMessage,"Şifreli giriş");
        passwordInput.clearText();
        showErrorMessage(errorMessage);
    }
}
