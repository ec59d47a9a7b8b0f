package com.sysabex.dssgate.flow.resetPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.client.model.RegionCode;

/**
 * Hosts the password reset screen. The two texts prefill its e-mail and phone fields; the region
 * is the one the phone number belongs to.
 */
public class DGResetPasswordActivity extends BaseActivity {

    public static Intent createIntent(Context context, String email, String gsm, RegionCode regionCode) {
        Intent intent = new Intent(context, DGResetPasswordActivity.class);
        intent.putExtra("bundle.key.item", email);
        intent.putExtra("bundle.key.item.two", gsm);
        intent.putExtra("bundle.key.item.three", regionCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        ResetPasswordFragment fragment = ResetPasswordFragment.newInstance(
                getIntent().getStringExtra("bundle.key.item"),
                getIntent().getStringExtra("bundle.key.item.two"),
                getIntent().getExtras() == null ? null : (RegionCode) getIntent().getExtras().get("bundle.key.item.three"));
        // The presenter registers itself with the fragment.
        new ResetPasswordPresenterImpl(fragment);
        showFragment(fragment, false);
    }
}
