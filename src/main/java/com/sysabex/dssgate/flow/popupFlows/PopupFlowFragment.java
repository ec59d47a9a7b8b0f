/*
 * Builds a two-button popup for one FlowType2 case. newInstance packs the case and three optional
 * strings into the arguments, and setupView binds the views and dispatches on the case. Each show
 * method then sets the localized title, description and button texts and attaches the click
 * handlers. initCallback applies the theme to the same four views. Depending on the case, a button
 * closes the screen, starts the login flow or the registered-email update screen with request code
 * 666, or hands two strings to showMessage.
 */
package com.sysabex.dssgate.flow.popupFlows;

import android.os.Bundle;
import android.view.View;

import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.flow.updateRegisteredEmail.UpdateRegisteredEmailActivity;
import com.sysabex.dssgate.model.FlowType2;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGTextView;

/**
 * Two-button popup whose texts and click actions depend on the FlowType2 in its arguments. Any
 * value not handled in setupView leaves the views as inflated, with no listeners attached.
 * The register and login-page buttons start the gate's login (DGDispatcherActivity, shown with its
 * screens, not an automatic login): this gate has no register or login-page screen of its own, the
 * gateway's login pages (WebLoginActivity) offer both.
 */
public class PopupFlowFragment extends BaseLoginFragment {


    /**
     * Bound in setupView and reused by initCallback for styling; they stay null until setupView
     * runs.
     */
    DGTextView titleView;
    DGTextView descriptionView;
    DGButton negativeButton;
    DGButton positiveButton;

    /**
     * The case read back from the arguments; it selects which show method fills the views.
     */
    FlowType2 item;

    @Override
    protected int getLayoutRes() {
        return R.layout.dg_fragment_popup_flow;
    }

    @Override
    protected String getScreenName() {
        return "Email ile Şifremi Unuttum ekranı";
    }

    /**
     * two, three and four are read only for the verify-email cases: the warning uses all three as
     * message id, plain message and email, while the error uses only four as the email. Other
     * cases ignore them, so null is acceptable there.
     */
    public static PopupFlowFragment newInstance(FlowType2 item, String two, String three, String four) {

        PopupFlowFragment fragment = new PopupFlowFragment();

        // setting data to bundle
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle.key.item", item);
        bundle.putString("bundle.key.item.two", two);
        bundle.putString("bundle.key.item.three", three);
        bundle.putString("bundle.key.item.four", four);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void setupView(View view) {

        // The item must be non-null, because a Java switch on a null enum throws
        // NullPointerException before any case runs.
        item = (FlowType2) getArgumentValue("bundle.key.item");

        titleView = view.findViewById(R.id.textViewPopupFlowTitle);
        descriptionView = view.findViewById(R.id.textViewPopupFlowDescription);
        negativeButton = view.findViewById(R.id.buttonPopupFlowNegative);
        positiveButton = view.findViewById(R.id.buttonPopupFlowPositive);

        switch (item) {
            case LOGIN_REGISTERREQUIRED:
                showRegisterRequiredLogin();
                break;
            case FORGOTPASSWORD_REGISTERREQUIRED:
                showForgotPasswordRegisterRequired();
                break;
            case DIGITAL_ID_REGISTERREQUIRED:
                showDigitalIdRegisterRequired();
                break;
            case DIGITAL_ID_VERIFY_EMAIL_WARN:
                // Mapped by position onto showVerifyEmailWarn's messageId, plainMessage and email
                // parameters.
                String two = (String)getArgumentValue("bundle.key.item.two");
                String three = (String)getArgumentValue("bundle.key.item.three");
                String four = (String)getArgumentValue("bundle.key.item.four");
                showVerifyEmailWarn(two, three,four);
                break;
            case DIGITAL_ID_VERIFY_EMAIL_ERROR:
                // The error case reads the email from the same key that the warning case uses for
                // its email.
                String email= (String)getArgumentValue("bundle.key.item.four");
                showVerifyEmailError(email);
                break;
            default:
                break;
        }


    }

    /**
     * Styling relies on setupView having already bound all four views.
     */
    @Override
    protected void initCallback(ThemeStyler styler) {
        styler.styleTitleText(titleView);
        styler.styleDescriptionText(descriptionView);
        styler.stylePositiveButton(positiveButton);
        styler.styleNegativeButton(negativeButton);
    }

    /**
     * Fills the login register-required popup: positive starts the gate's login for a result, and
     * negative calls closeScreen.
     */
    private void showRegisterRequiredLogin() {
        titleView.setText(localize("login.registerrequired.title"));
        descriptionView.setText(localize("login.registerrequired.description"));
        negativeButton.setText(localize("login.registerrequired.negative.button.text"));
        positiveButton.setText(localize("login.registerrequired.positive.button.text"));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that arrives after the fragment is detached has no activity to take an
                // application context from, so it does nothing.
                if(getActivity() != null) {
                    // Every launch in this class uses request code 666, so a returned result
                    // cannot tell which button or case started it.
                    startActivityForResult(DGDispatcherActivity.createLoginIntent(getActivity().getApplicationContext(), false, false, true, false, null, null),  666);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });
    }

    /**
     * Behaves like showRegisterRequiredLogin; only the localization keys of the four texts differ.
     */
    private void showForgotPasswordRegisterRequired() {
        titleView.setText(localize("forgotpassword.registerrequired.title"));
        descriptionView.setText(localize("forgotpassword.registerrequired.description"));
        negativeButton.setText(localize("forgotpassword.registerrequired.negative.button.text"));
        positiveButton.setText(localize("forgotpassword.registerrequired.positive.button.text"));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    startActivityForResult(DGDispatcherActivity.createLoginIntent(getActivity().getApplicationContext(), false, false, true, false, null, null),  666);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });
    }

    /**
     * Unlike the other register-required cases, both buttons start the same login intent, and
     * neither calls closeScreen.
     */
    private void showDigitalIdRegisterRequired() {
        titleView.setText(localize("digitalid.registerrequired.title"));
        descriptionView.setText(localize("digitalid.registerrequired.description"));
        negativeButton.setText(localize("digitalid.registerrequired.negative.button.text"));
        positiveButton.setText(localize("digitalid.registerrequired.positive.button.text"));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(getActivity() != null) {
                    startActivityForResult(DGDispatcherActivity.createLoginIntent(getActivity().getApplicationContext(), false, false, true, false, null, null),  666);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    startActivityForResult(DGDispatcherActivity.createLoginIntent(getActivity().getApplicationContext(), false, false, true, false, null, null),  666);
                }

            }
        });

    }

    /**
     * Positive starts UpdateRegisteredEmailActivity for a result with the given email; negative
     * passes messageId and plainMessage to the inherited showMessage instead of closing.
     */
    private void showVerifyEmailWarn(String messageId, String plainMessage, String email) {
        titleView.setText(localize("digitalid.verifyemailwarn.title"));
        descriptionView.setText(localize("digitalid.verifyemailwarn.description"));
        negativeButton.setText(localize("digitalid.verifyemailwarn.negative.button.text"));
        positiveButton.setText(localize("digitalid.verifyemailwarn.positive.button.text"));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // email is captured from the method parameter, so it holds the value read from the
                // arguments when setupView ran.
                startActivityForResult(UpdateRegisteredEmailActivity.createIntent(getContext(), email), 666);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage(messageId, plainMessage);
            }
        });
    }

    /**
     * Positive opens the email update screen as in the warning case; negative starts the login
     * flow instead of showing a message.
     */
    private void showVerifyEmailError(String email) {
        titleView.setText(localize("digitalid.verifyemailerror.title"));
        descriptionView.setText(localize("digitalid.verifyemailerror.description"));
        negativeButton.setText(localize("digitalid.verifyemailerror.negative.button.text"));
        positiveButton.setText(localize("digitalid.verifyemailerror.positive.button.text"));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(UpdateRegisteredEmailActivity.createIntent(getContext(), email), 666);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    startActivityForResult(DGDispatcherActivity.createLoginIntent(getActivity().getApplicationContext(), false, false, true, false, null, null),  666);
                }
            }
        });
    }
}
