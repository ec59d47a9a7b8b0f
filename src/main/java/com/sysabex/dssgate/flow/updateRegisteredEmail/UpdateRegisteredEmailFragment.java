/*
 * Lets the user enter an email address, checks it locally, and hands a request to the presenter,
 * which reports back through showResult or showError. setupView looks up the views, sets localized
 * texts, wires the submit button and pre-fills the current email from the fragment arguments.
 * initCallback then styles those same views. The presenter arrives through setPresenter, and its
 * pending request is cancelled in onDestroy.
 */
package com.sysabex.dssgate.flow.updateRegisteredEmail;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.AppResources;
import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.client.dto.request.UpdateRegisteredEmailRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateRegisteredEmailResponseDto;
import com.sysabex.dssgate.util.EmailValidator;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

/**
 * Fragment to handle what user is able to on screen
 */
public class UpdateRegisteredEmailFragment extends BaseLoginFragment implements UpdateRegisteredEmailContract.UpdateRegisteredEmailView {

    public static UpdateRegisteredEmailFragment newInstance(String currentEmail) {
        UpdateRegisteredEmailFragment fragment = new UpdateRegisteredEmailFragment();
        Bundle args = new Bundle();
        args.putString("bundle.key.item", currentEmail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the email passed in through the arguments and stays null until setupView runs. An
     * input equal to it skips the format check in isEmailValid.
     */
    String currentEmail;

    private DGTextView titleView;
    private DGTextView descriptionView;
    private TextInputLayout emailLayout;
    private DGEditText emailInput;
    private DGButton submitButton;
    private Dialog dialog;

    private UpdateRegisteredEmailContract.UpdateRegisteredEmailPresenterContract presenter;



    /**
     * Returns false and shows a localized error when the input is empty or malformed. An input
     * identical to currentEmail is accepted without running EmailValidator. For example, with
     * currentEmail "x" and the field still holding "x", the second branch returns true.
     */
    private boolean isEmailValid() {
        String message = "";
        if (TextUtils.isEmpty(emailInput.getText())) {
            message = "fields.are.empty";
            showErrorMessage(localize(message));
        } else if (emailInput.getText().toString().equals(currentEmail)) {
            return true;
        } else if (!EmailValidator.isValid(emailInput.getText())) {
            message = "email.is.not.valid";
            showErrorMessage(localize(message));
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return AppResources.layout.dg_fragment_updateregisteredemail;
    }

    @Override
    public void onDestroy() {
        // Cancels the request started by the last submit. presenter is null only if no presenter
        // was ever attached.
        if (presenter != null)
            presenter.cancel();
        super.onDestroy();
    }

    @Override
    protected void setupView(View view) {
        titleView = view.findViewById(AppResources.Ids.textViewTitle);
        descriptionView = view.findViewById(AppResources.Ids.textViewDescription);
        emailLayout = view.findViewById(AppResources.Ids.textInputLayoutEmailWrapper);
        emailInput = view.findViewById(AppResources.Ids.editTextEmail);
        submitButton = view.findViewById(AppResources.Ids.buttonBottom);

        titleView.setText(localize("resendmailpage.title"));
        descriptionView.setText(localize("resendmailpage.description"));
        emailLayout.setHint(localize("subtitle.email"));
        submitButton.setText(localize("resendmail.button.text"));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // isEmailValid has already shown any validation error, so the click simply stops
                // here.
                if (!isEmailValid())
                    return;

                UpdateRegisteredEmailRequestDto requestDto = new UpdateRegisteredEmailRequestDto();
                requestDto.setEmail(emailInput.getText().toString());
                // presenter must have been set through setPresenter before the first click, or
                // this line throws a NullPointerException.
                presenter.submit(requestDto);
            }
        });
        // Read after the listener is wired. The field is pre-filled only for a non-empty value, so
        // a missing argument leaves it as laid out.
        currentEmail = (String) getArgumentValue("bundle.key.item");
        if (!TextUtils.isEmpty(currentEmail)) {
            emailInput.setText(currentEmail);
        }
    }

    @Override
    protected String getScreenName() {
        return "Kayıtlı E-mail güncelleme ekranı";
    }


    @Override
    public void showResult(final UpdateRegisteredEmailResponseDto responseDto) {
        // The listener reads the dialog field at click time, when it holds the dialog returned
        // here. It dismisses that dialog and then closes the screen.
        dialog = showInfoDialog(responseDto.getResultStatus().getResultMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                closeScreen();
            }
        });
    }

    @Override
    public void setPresenter(UpdateRegisteredEmailContract.UpdateRegisteredEmailPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initCallback(final ThemeStyler themeStyler) {
        // Uses the views found in setupView, so they must already be assigned when this is called.
        themeStyler.styleTitleText(titleView);
        themeStyler.styleDescriptionText(descriptionView);
        themeStyler.styleTextInputLayout(emailLayout);
        themeStyler.stylePositiveButton(submitButton);
    }

    @Override
    public void showError(String message) {
        showErrorMessage(message);
    }
}
