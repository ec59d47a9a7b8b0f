/*
 * Opens the fast-login options screen: it unwraps the nested bundle from the intent extras, wires
 * a result presenter to the fragment and shows it.
 */
package com.sysabex.dssgate.flow.mcLogin.option;

import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.flow.mcLogin.McLoginResultPresenter;

public class DGMCLoginOptionsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bundle is read without a null check, so the activity needs extras to start.
        Bundle extras = getIntent().getExtras();

        McLoginOptionsFragment viewe = McLoginOptionsFragment.newInstance((Bundle)extras.get("bundle.key.item"));
        // The presenter is not stored here; the fragment holds it once the constructor calls
        // setPresenter.
        new McLoginResultPresenter(viewe);

        showFragment(viewe, false);
    }
}
