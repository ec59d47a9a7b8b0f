/*
 * Starts the password login screen. It copies the captcha flag, mobile number, country code,
 * region code and captcha label from the intent into the fragment, wires a PasswordLoginPresenter
 * to it and shows it.
 */
package com.sysabex.dssgate.flow.passwordLogin;

import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.client.model.RegionCode;

public class DGPasswordLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The captcha flag falls back to false when the extra is missing.
        PasswordLoginFragment passwordLoginFragment = PasswordLoginFragment.newInstance(getIntent().getBooleanExtra("bundle.key.item", false),
                getIntent().getStringExtra("bundle.key.item.two"),
                getIntent().getStringExtra("bundle.key.item.three"),
                getIntent().getExtras() == null ? null : (RegionCode) getIntent().getExtras().get("bundle.key.item.four"),
                getIntent().getStringExtra("bundle.key.item.five"));
        // The presenter is created before the fragment is shown, so the fragment holds it before
        // setupView can ask for a captcha.
        new PasswordLoginPresenter(passwordLoginFragment);
        showFragment(passwordLoginFragment, false);
    }
}
