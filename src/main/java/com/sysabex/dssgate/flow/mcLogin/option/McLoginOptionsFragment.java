/*
 * Lets the user pick fast login or password login. Both buttons forward the same argument bundle
 * received at creation to DGDispatcherActivity, each with its own flow type, and start the result
 * as an activity for result. The texts are localized keys, and the theme styling is applied to the
 * views found in setupView.
 */
package com.sysabex.dssgate.flow.mcLogin.option;

import android.os.Bundle;
import android.view.View;

import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.model.FlowType;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGTextView;

public class McLoginOptionsFragment extends BaseLoginFragment {

    DGTextView mcLoginTitleView;
    DGTextView mcDescriptionView;
    DGTextView passwordDescriptionView;
    DGButton passwordLoginButton;
    DGButton mcLoginButton;
    Bundle argumentsBundle;

    @Override
    protected String getScreenName() {
        return "Hızlı Giriş ayarları";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dg_fragment_mclogin_options;
    }

    @Override
    protected void initCallback(ThemeStyler styler) {
        styler.styleTitleText(mcLoginTitleView);
        styler.styleDescriptionText(mcDescriptionView);
        styler.styleDescriptionText(passwordDescriptionView);
        styler.styleRoundedButton(mcLoginButton, false);
        styler.styleRoundedButton(passwordLoginButton, true);
    }

    public static McLoginOptionsFragment newInstance(Bundle bundle) {

        Bundle args = new Bundle();
        // The caller's bundle is nested as a parcelable so it can be forwarded whole to the next
        // flow.
        args.putParcelable("bundle.key.item", bundle);

        McLoginOptionsFragment fragment = new McLoginOptionsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setupView(View view) {

        // getArguments() is not null here because newInstance always sets it.
        argumentsBundle = getArguments().getParcelable("bundle.key.item");

        mcLoginTitleView = view.findViewById(R.id.textViewTitle);
        mcDescriptionView = view.findViewById(R.id.textViewMobileConnectDescription);
        passwordDescriptionView = view.findViewById(R.id.textViewPasswordDescription);

        passwordLoginButton = view.findViewById(R.id.buttonPasswordLogin);
        mcLoginButton = view.findViewById(R.id.buttonMcLogin);

        mcLoginTitleView.setText(localize("login.selecttype.title"));
        mcDescriptionView.setText(localize("login.selecttype.mc.desc"));
        passwordDescriptionView.setText(localize("login.selecttype.password.desc"));
        passwordLoginButton.setText(localize("login.selecttype.password.button.title"));
        mcLoginButton.setText(localize("login.selecttype.mc.button.title"));

        mcLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 666 is also used by the password button and by the password
                // screen's navigation.
                startActivityForResult(DGDispatcherActivity.handleFlow(getActivity(), FlowType.SHOW_MC_LOGIN, argumentsBundle), 666);
            }
        });

        passwordLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(DGDispatcherActivity.handleFlow(getActivity(), FlowType.SHOW_PASSWORD_LOGIN, argumentsBundle), 666);
            }
        });
    }
}
