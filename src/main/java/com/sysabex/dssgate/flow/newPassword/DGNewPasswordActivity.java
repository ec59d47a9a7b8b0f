/*
 * Hosts the new-password flow: createIntent builds the Intent that opens this activity, and
 * onCreate creates the fragment, builds a presenter around it without keeping a reference, and
 * starts the flow with it.
 */
package com.sysabex.dssgate.flow.newPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.DGBaseActivity;

public class DGNewPasswordActivity extends DGBaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, DGNewPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DGNewPasswordFragment newPasswordFlowCoordinator = DGNewPasswordFragment.newInstance();
        new DGNewPasswordPresenter(newPasswordFlowCoordinator);
        startFlow(newPasswordFlowCoordinator, false);
    }
}
