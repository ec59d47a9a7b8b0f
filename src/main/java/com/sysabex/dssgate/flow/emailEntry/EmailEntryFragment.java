/*
 * Asks for an email address, prefilled with a detected Google account email when there is one, and
 * sends it to the presenter as an update request. On success it shows the result message, and its
 * button hands the flow type to the dispatcher to choose the next screen. On failure it shows the
 * message both through AppUtils.showMessage and as an error. Any pending request is cancelled in
 * onDestroy.
 */
package com.sysabex.dssgate.flow.emailEntry;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.AppResources;
import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.client.dto.request.UpdateEmailRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateEmailResponseDto;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.util.AppUtils;
import com.sysabex.dssgate.util.EmailValidator;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

public class EmailEntryFragment extends BaseLoginFragment implements EmailEntryContract.EmailEntryView {

	/**
	 * Package-private and assigned in setupView.
	 */
	DGTextView titleView, descriptionView;
	TextInputLayout emailWrapper;
	DGEditText emailField;
	DGButton continueButton;
	private EmailEntryContract.EmailEntryPresenterContract presenter;
	private String googleEmail;

	public static EmailEntryFragment newInstance() {
		return new EmailEntryFragment();
	}

	// Hata varsa mesajı gösterip true döner
	private boolean validateEmail() {
		// Checks empty input first. An empty field gives "fields.are.empty", while text such as
		// "abc" that fails EmailValidator gives "email.is.not.valid".
		if (TextUtils.isEmpty(emailField.getText())) {
			showErrorMessage(localize("fields.are.empty"));
			return true;
		}
		if (EmailValidator.isValid(emailField.getText())) {
			return false;
		}
		showErrorMessage(localize("email.is.not.valid"));
		return true;
	}

	@Override
	protected int getLayoutRes() {
		return AppResources.layout.dg_fragment_email_entry;
	}

	@Override
	protected String getScreenName() {
		return "E-mail kayıt ekranı";
	}

	@Override
	public void onDestroy() {
		BasePresenter presenter = this.presenter;
		if (presenter != null)
			presenter.cancel();
		super.onDestroy();
	}

	@Override
	protected void setupView(View view) {
		titleView = view.findViewById(AppResources.Ids.textViewEmailEntryTitle);
		descriptionView = view.findViewById(AppResources.Ids.textViewEmailEntryDescription);
		emailWrapper = view.findViewById(AppResources.Ids.textInputLayoutEmailWrapper);
		emailField = view.findViewById(AppResources.Ids.editTextEmail);
		continueButton = view.findViewById(AppResources.Ids.buttonEmailEntryContinue);

		titleView.setText(localize("emailentry.title"));
		descriptionView.setText(localize("emailentry.description"));
		emailWrapper.setHint(localize("emailentry.email.hint"));
		continueButton.setText(localize("emailentry.button.title"));

		googleEmail = AppUtils.getGoogleAccountEmail(getContext());
		if (!TextUtils.isEmpty(googleEmail)) {
			emailField.setText(googleEmail);
		}

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A true result means an error has already been shown, so the request is not sent.
				if (validateEmail()) {
					return;
				}
				UpdateEmailRequestDto dto = new UpdateEmailRequestDto();
				// The Google flag is set only when the entered text exactly matches the detected
				// account email.
				if (emailField.getText().toString().equals(googleEmail)) {
					dto.setGoogleAccount(true);
				}
				dto.setEmail(emailField.getText().toString());
				presenter.save(dto);
			}
		});
	}

	@Override
	public void onUpdateSuccess(final UpdateEmailResponseDto response) {
		// Passes the whole response to AppUtils.showMessage before showing the info dialog.
		AppUtils.showMessage(getActivity(),response, "Email Güncelleme");

		// alertDialog is not declared here. It is kept so the button can dismiss the dialog when
		// no next screen exists.
		alertDialog = showInfoDialog(response.getResultStatus().getResultMessage(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dispatcher picks the next activity from the response's flow type, with the
				// result data bundled. A null intent means there is nowhere to go, so the dialog
				// is simply closed.
				Intent intent = DGDispatcherActivity.handleFlow(getActivity(),
						response.getResultStatus().getFlowType(), AppUtils.createResultBundle(response));
				if (intent != null) {
					startActivityForResult(intent, 666);
				} else if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void setPresenter(EmailEntryContract.EmailEntryPresenterContract presenter) {
		this.presenter = presenter;
	}

	@Override
	protected void initCallback(ThemeStyler themeStyler) {
		themeStyler.styleTitleText(titleView);
		themeStyler.styleDescriptionText(descriptionView);
		themeStyler.styleTextInputLayout(emailWrapper);
		themeStyler.stylePositiveButton(continueButton);
	}

	@Override
	public void onError(String errorMessage) {
		// Reports the error through AppUtils.showMessage and also shows it on screen.
		AppUtils.showMessage(getActivity(),errorMessage, "Email Güncelleme");
		showErrorMessage(errorMessage);
	}
}
