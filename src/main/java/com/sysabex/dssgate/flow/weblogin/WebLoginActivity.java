/*
 * Hosts WebLoginFragment for a given login URL, passing the URL through the intent extra and from
 * there into the fragment arguments.
 */
package com.sysabex.dssgate.flow.weblogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;

/**
 * Wraps needed fragment
 */
public class WebLoginActivity extends BaseActivity {

    public static Intent createIntent(Context context, final String loginUrl) {
        // Shortcut for createIntentWithFlag with the flag set to false.
        return createIntentWithFlag(context, loginUrl, false);
    }

    public static Intent createIntentWithFlag(Context context, final String loginUrl, boolean singleTaskFlag) {
        final Intent intent = new Intent(context, WebLoginActivity.class);
        intent.putExtra("bundle.key.item", loginUrl);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra yields null, which the fragment then passes to WebView.loadUrl.
        final String loginUrl = getIntent().getStringExtra("bundle.key.item");
        showFragment(WebLoginFragment.newInstance(loginUrl), false);
    }
}
