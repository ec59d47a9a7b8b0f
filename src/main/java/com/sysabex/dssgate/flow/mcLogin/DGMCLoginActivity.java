/*
 * Hosts the web-based fast-login screen. It carries the start URL and a verify flag as intent
 * extras and passes both unchanged to McLoginFragment as fragment arguments.
 */
package com.sysabex.dssgate.flow.mcLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;

public class DGMCLoginActivity extends BaseActivity {

    public static Intent createIntent(Context context, String url) {
        // Plain login is the verify variant with the flag false.
        return createIntentWithVerify(context, url, false);
    }

    public static Intent createIntentWithVerify(Context context, String url, boolean isVerify) {
        Intent intent = new Intent(context, DGMCLoginActivity.class);

        intent.putExtra("bundle.key.item", url);
        intent.putExtra("mcIsVerify", isVerify);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing verify extra falls back to false. A missing URL is passed on as null.
        showFragment(McLoginFragment.newInstance(getIntent().getStringExtra("bundle.key.item"), getIntent().getBooleanExtra("mcIsVerify", false)), false);
    }
}
