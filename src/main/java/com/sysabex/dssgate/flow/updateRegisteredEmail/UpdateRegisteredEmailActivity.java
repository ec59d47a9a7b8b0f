/*
 * Opens the screen for changing the registered email and carries the current address in the intent
 * so the fragment can pre-fill it. onCreate builds the fragment from that extra, attaches a
 * presenter to it, and then shows it.
 */
package com.sysabex.dssgate.flow.updateRegisteredEmail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;

/**
 * Activity to request a resend email
 */
public class UpdateRegisteredEmailActivity extends BaseActivity {

    public static Intent createIntent(final Context context, String currentEmail) {
        final Intent intent = new Intent(context, UpdateRegisteredEmailActivity.class);
        // onCreate reads this extra back under the same key. A missing extra gives a fragment with
        // no pre-filled email.
        intent.putExtra("bundle.key.item", currentEmail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UpdateRegisteredEmailFragment updateRegisteredEmailFragment =
                UpdateRegisteredEmailFragment.newInstance(getIntent().getStringExtra("bundle.key.item"));
        // Nothing here keeps the presenter. Its constructor calls setPresenter on the fragment,
        // which holds it from then on.
        new UpdateRegisteredEmailPresenter(updateRegisteredEmailFragment);
        showFragment(updateRegisteredEmailFragment, false);
    }
}
