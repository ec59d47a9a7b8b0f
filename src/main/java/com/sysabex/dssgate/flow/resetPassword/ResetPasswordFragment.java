/*
 * Shows the forgot-password screen, where the user enters either an e-mail address or a GSM number
 * with a region and submits it to start a password reset. setupView binds the views and wires
 * listeners that keep only one of the two input rows visible once the user commits to it, and
 * resetInputs brings both back when a field is emptied. On submit, resolveInputState picks the
 * active field and the request goes to the presenter given through setPresenter. Its answers come
 * back through onPasswordResetStarted or onMcVerifyResult and are routed by handleFlowType, while
 * region selection and MC verification report back through onActivityResult.
 */
package com.sysabex.dssgate.flow.resetPassword;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.dto.base.BaseResponseDto;
import com.sysabex.dssgate.client.dto.request.McVerifyResultRequestDto;
import com.sysabex.dssgate.client.dto.request.PasswordResetStartRequestDto;
import com.sysabex.dssgate.client.dto.response.McVerifyResultResponseDto;
import com.sysabex.dssgate.client.dto.response.PasswordResetStartResponseDto;
import com.sysabex.dssgate.client.model.FlowType;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.flow.regionSelect.DGRegionSelectActivity;
import com.sysabex.dssgate.util.AppUtils;
import com.sysabex.dssgate.util.EmailValidator;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

public class ResetPasswordFragment extends BaseLoginFragment implements ResetPasswordContract.ResetPasswordView {

    private DGTextView titleView;
    private DGTextView descriptionView;
    private TextInputLayout emailWrapper;
    private TextInputLayout gsmWrapper;
    private DGEditText emailEditText;
    private DGButton submitButton;
    private DGEditText gsmEditText;
    private DGTextView regionTextView;
    private DGTextView dividerTextView;

    private LinearLayout gsmInputLayout;
    private LinearLayout emailInputLayout;

    /**
     * Region whose id goes out with a GSM request. setupView sets it from the arguments or the
     * session default, and a region-select result in onActivityResult replaces it.
     */
    RegionCode selectedRegion;

    /**
     * Assigned through setPresenter. The submit listener and onActivityResult call it, so it must
     * be set before the user can submit.
     */
    private ResetPasswordContract.ResetPasswordPresenter presenter;

    /**
     * Stores the prefill values under the keys setupView reads back. A null email or gsm is
     * accepted because setupView tests them with TextUtils.isEmpty, and a null region makes
     * setupView fall back to the session default.
     */
    public static ResetPasswordFragment newInstance(String email, String gsm, RegionCode regionCode) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();

            args.putString("bundle.key.item", email);


            args.putString("bundle.key.item.two", gsm);
            args.putSerializable("bundle.key.item.three", regionCode);

        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initCallback(ThemeStyler styler) {
        styler.styleTitleText(titleView);
        styler.styleDescriptionText(descriptionView);

        styler.styleTextInputLayout(emailWrapper);
        styler.styleTextInputLayout(gsmWrapper);

        styler.stylePositiveButton(submitButton);

        styler.styleDescriptionText(regionTextView);
    }


    /**
     * Hides the e-mail row with INVISIBLE, so it keeps its space in the layout, while
     * setGsmInputVisible uses GONE. Both also switch the shared divider, so the last of the two
     * calls decides its state.
     */
    private void setEmailInputVisible(boolean visible){
        if(visible){
            dividerTextView.setVisibility(View.VISIBLE);
            emailInputLayout.setVisibility(View.VISIBLE);
        }
        else {
            dividerTextView.setVisibility(View.INVISIBLE);
            emailInputLayout.setVisibility(View.INVISIBLE);
        }
    }
    private void setGsmInputVisible(boolean visible){
        if(visible){
            dividerTextView.setVisibility(View.VISIBLE);
            gsmInputLayout.setVisibility(View.VISIBLE);
        }
        else {
            dividerTextView.setVisibility(View.GONE);
            gsmInputLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getScreenName() {
        return "Şifremi unuttum ekranı";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dg_fragment_resetemail;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void setupView(final View rootView) {
        titleView = rootView.findViewById(R.id.textViewTitle);
        descriptionView = rootView.findViewById(R.id.textViewDescription);

        emailWrapper = rootView.findViewById(R.id.textInputLayoutEmailWrapper);
        gsmWrapper = rootView.findViewById(R.id.textInputLayoutGsm);

        emailEditText = rootView.findViewById(R.id.editTextEmail);
        submitButton = rootView.findViewById(R.id.buttonBottom);
        gsmEditText = rootView.findViewById(R.id.editTextGsm);
        regionTextView = rootView.findViewById(R.id.textViewGsmRegion);
        dividerTextView = rootView.findViewById(R.id.input_divider_text);



        gsmInputLayout = rootView.findViewById(R.id.linearLayoutGsmInput);
        emailInputLayout = rootView.findViewById(R.id.linearLayoutEmailInput);

        titleView.setText(localize("resetpassword.title"));
        descriptionView.setText(localize("resetpassword.description"));
        emailWrapper.setHint(localize("resetpassword.email.hint"));
        gsmWrapper.setHint(localize("loginpage.gsmtext.hint"));
        submitButton.setText(localize("resetpassword.button.title"));
        dividerTextView.setText(localize("loginpage.or.text"));

        // Without a region argument the region falls back to the session default.
        String email = "";
        // Each value is read on its own. getString gives null for an absent key, which the
        // TextUtils.isEmpty checks at the end of setupView handle.
        if (getArguments() != null) {
            email = getArguments().getString("bundle.key.item");
        }
        String gsm = "";
        if (getArguments() != null) {
            gsm = getArguments().getString("bundle.key.item.two");
        }
        RegionCode regionCode = null;
        if (getArguments() != null) {
            regionCode = (RegionCode) getArguments().get("bundle.key.item.three");
        }
        if (regionCode == null) {
            regionCode = LoginSession.getInstance().getDefaultRegion();
        }
        selectedRegion = regionCode;

        // The label shows the region's code text. Tapping it opens region selection.
        regionTextView.setText(regionCode.getRegionCode());

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasswordResetStartRequestDto requestDto = new PasswordResetStartRequestDto();
                String message = "";

                // resolveInputState decides which field counts. A valid e-mail sets the e-mail and
                // then also the GSM fields, so the GSM text, which may be empty, is sent with it.
                // NONE, meaning neither row is visible, does nothing.
                switch (resolveInputState()) {
                    case VALID_EMAIL:
                        requestDto.setEmail(emailEditText.getText().toString());
                        // falls through: the GSM fields are sent as well
                    case VALID_GSM:
                        requestDto.setMsisdn(gsmEditText.getText().toString());
                        // When the app config hides region selection, 0 is sent in place of the
                        // selected region's id.
                        requestDto.setRegionCodeId(LoginSession.getInstance().getAppConfig().isShowRegion() ? selectedRegion.getId() : 0);
                        // Returning here skips the showErrorMessage call that the error cases
                        // reach through break.
                        presenter.requestPasswordReset(requestDto);
                        return;
                    case EMPTY_FIELD:
                        message = localize("fields.are.empty");
                        break;
                    case INVALID_EMAIL_FORMAT:
                        message = localize("email.is.not.valid");
                        break;
                    default:
                        return;
                }
                showErrorMessage(message);
            }
        });

        regionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 777 is matched in onActivityResult to pick up the chosen region.
                // The current region's id is passed along with the intent.
                startActivityForResult(DGRegionSelectActivity.createIntent(getContext(), selectedRegion.getId()), 777);

            }
        });

        emailEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Pressing delete on an already empty field restores both input rows. Returning
                // false lets the field still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && emailEditText.getText().toString().length() == 0) {
                    resetInputs(rootView);
                }
                return false;
            }
        });

        gsmEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && gsmEditText.getText().toString().length() == 0) {
                    resetInputs(rootView);
                }
                return false;
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field in any way, by typing or by setText(""), brings back both
                // rows, removes the clear icons and drops focus.
                if (s.length() == 0) {
                    resetInputs(rootView);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that arrives while the field lacks focus commits the screen to e-mail: the
                // field gets focus and the clear icon, and the GSM row is hidden. The prefill at
                // the end of setupView is such a case.
                if (!emailEditText.hasFocus() && s.length() > 0) {
                    emailEditText.requestFocus();
                    setEmailClearIcon(true);
                    setGsmInputVisible(false);
                }
            }
        });

        gsmEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    resetInputs(rootView);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the e-mail watcher with the roles swapped: unfocused text commits
                // to GSM and hides the e-mail row.
                if (!gsmEditText.hasFocus() && s.length() > 0) {
                    gsmEditText.requestFocus();
                    setGsmClearIcon(true);
                    setEmailInputVisible(false);
                }
            }
        });

        emailEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, which is the clear
                // icon set by setEmailClearIcon. It is null while the icon is off, so the clear
                // test below cannot match.
                final int rightPositon = 2;
                if (emailEditText.getCompoundDrawables().length > 0) {
                    Drawable rightDrawable = emailEditText.getCompoundDrawables()[rightPositon];
                    // a touch on the clear icon empties the field
                    if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_DOWN
                            && event.getX() >= (emailEditText.getWidth() - rightDrawable.getBounds().width())) {
                        // The hit test accepts any x at or right of the field width minus the icon
                        // width. For a 600 px field with a 48 px icon, a press at x ≥ 552 clears
                        // the field.
                        emailEditText.setText("");
                        resetInputs(rootView);
                        return true;
                    }
                }

                // Any other press commits the screen to e-mail. Returning true consumes the event,
                // so focus and the keyboard are requested here by hand instead of by the view's
                // default touch handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setGsmInputVisible(false);
                    setEmailClearIcon(true);
                    emailEditText.requestFocus();
                    showKeyboard(emailEditText);

                    return true;
                }
                return false;
            }
        });

        gsmEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Mirrors the e-mail touch handling with the roles swapped. Here the e-mail row is
                // hidden with INVISIBLE, whereas the GSM row disappears with GONE.
                final int rightPositon = 2;
                if (gsmEditText.getCompoundDrawables().length > 0) {
                    Drawable rightDrawable = gsmEditText.getCompoundDrawables()[rightPositon];
                    // a touch on the clear icon empties the field
                    if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_DOWN
                            && event.getX() >= (gsmEditText.getWidth() - rightDrawable.getBounds().width())) {
                        gsmEditText.setText("");
                        resetInputs(rootView);
                        return true;
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setEmailInputVisible(false);
                    setGsmClearIcon(true);
                    gsmEditText.requestFocus();
                    showKeyboard(gsmEditText);
                    return true;
                }
                return false;
            }
        });

        // Prefill runs after every listener is attached, so the text watchers fire and hide the
        // other row. When both values are given, the e-mail wins.
        if (!TextUtils.isEmpty(email)) {
            emailEditText.setText(email);
        } else if (!TextUtils.isEmpty(gsm)) {
            gsmEditText.setText(gsm);
        }
    }

    /**
     * Returns the screen to its neutral state: both rows and the divider visible, no clear icons,
     * keyboard hidden and neither field focused. Both visibility calls set the divider to VISIBLE,
     * so their order doesn't matter here.
     */
    private void resetInputs(View rootView) {
        setGsmInputVisible(true);

        setGsmClearIcon(false);
        setEmailClearIcon(false);
        setEmailInputVisible(true);

        hideKeyboard(rootView);
        emailEditText.clearFocus();
        gsmEditText.clearFocus();
    }

    /**
     * The clear icon is the right compound drawable that the touch listeners hit-test. Passing
     * false removes all compound drawables of the field.
     */
    private void setGsmClearIcon(boolean byCancel) {
        if (byCancel) {
            gsmEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dg_icon_carpi_sml, 0);
        } else {
            gsmEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void setEmailClearIcon(boolean byCancel) {
        if (byCancel) {
            emailEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dg_icon_carpi_sml, 0);

        } else {
            emailEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void showError(String errorMessage) {
        showErrorMessage(errorMessage);
    }

    /**
     * Reads the mode from row visibility, not from focus. The GSM row is checked first, so while
     * both rows are visible the GSM field alone decides. An e-mail is validated only when the GSM
     * row is hidden, and text that EmailValidator rejects yields INVALID_EMAIL_FORMAT. NONE comes
     * back when neither row is visible.
     */
    private InputState resolveInputState() {
        final int visible = View.VISIBLE;
        InputState currentState = InputState.NONE;

        if (gsmInputLayout.getVisibility() == visible) {
            currentState = TextUtils.isEmpty(gsmEditText.getText()) ? InputState.EMPTY_FIELD : InputState.VALID_GSM;
        } else if (emailInputLayout.getVisibility() == visible) {
            if (TextUtils.isEmpty(emailEditText.getText())) {
                currentState = InputState.EMPTY_FIELD;
            } else if (!EmailValidator.isValid(emailEditText.getText())) {
                currentState = InputState.INVALID_EMAIL_FORMAT;
            } else {
                currentState = InputState.VALID_EMAIL;
            }
        }
        return currentState;
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void setPresenter(ResetPasswordContract.ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPasswordResetStarted(PasswordResetStartResponseDto response) {
        // Routes on the flow type the server put in the result status. The whole response is
        // passed on for the info dialog message or the MC verify bundle.
        handleFlowType(response.getResultStatus().getFlowType(), response);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 777 is the region-select request started from the region label. The chosen region comes
        // back under the same bundle key that newInstance uses for the e-mail.
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            if (data.getExtras() != null && data.hasExtra("bundle.key.item")) {
                RegionCode selectedRegion = (RegionCode) data.getExtras().get("bundle.key.item");
                this.selectedRegion = selectedRegion;
                // A region pick also commits the screen to GSM entry: the e-mail row is hidden,
                // the GSM clear icon is shown, and the GSM field gets focus and the keyboard.
                if (selectedRegion != null) {
                    regionTextView.setText(selectedRegion.getRegionCode());
                    setEmailInputVisible(false);
                    setGsmClearIcon(true);
                    gsmEditText.requestFocus();
                    showKeyboard(gsmEditText);
                }
            }
        }
        else if (requestCode == 101 && resultCode == 101) {
            presenter.requestMcVerify(new McVerifyResultRequestDto());
        }
    }

    @Override
    public void onMcVerifyResult(McVerifyResultResponseDto response) {
        handleFlowType(response.getResultStatus().getFlowType(), response);
    }

    /**
     * Maps the server's flow type to the next step. NONE shows the result message and closes the
     * screen once the dialog is dismissed. SHOW_MC_VERIFY opens the verify flow with the response
     * bundled and returns under 101. The register-required case opens its flow under 666. Any
     * other type ends this screen and hands the flow intent back with result 666. A null intent
     * from the dispatcher leaves the screen unchanged.
     */
    private void handleFlowType(FlowType flowType, BaseResponseDto baseResponseDto) {
        if (flowType == FlowType.NONE) {
            showInfoDialog(baseResponseDto.getResultStatus().getResultMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeScreen();
                }
            });
        } else if (flowType == FlowType.SHOW_MC_VERIFY) {
            Intent intent = DGDispatcherActivity.handleFlow(getActivity(), FlowType.SHOW_MC_VERIFY, AppUtils.toBundle(baseResponseDto));
            if (intent != null) {
                startActivityForResult(intent, 101);
            }
        } else if (flowType == FlowType.SHOW_FORGOTPASSWORD_REGISTERREQUIRED) {
            Intent intent = DGDispatcherActivity.createFlowIntent(getActivity(), flowType);
            if (intent != null) {
                startActivityForResult(intent, 666);
            }
        } else {
            Intent intent = DGDispatcherActivity.createFlowIntent(getActivity(), flowType);
            if (intent != null) {
                finishWithResult(666, intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any in-flight calls before teardown. The presenter can be null if setPresenter
        // was never called.
        if (presenter != null) {
            presenter.cancelRequests();
        }
        super.onDestroy();
    }

    /**
     * NONE is returned when neither input row is visible, and the submit handler ignores it.
     */
    private enum InputState {
        EMPTY_FIELD, INVALID_EMAIL_FORMAT, VALID_EMAIL, VALID_GSM, NONE
    }
}
