/*
 * Hosts the change-password screen. createIntent packs the description flag, title, email, region
 * and GSM into extras under fixed keys. onCreate copies these into the fragment's arguments,
 * creates the presenter so it binds itself to the fragment, and then shows the fragment.
 */
package com.sysabex.dssgate.flow.changePassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.client.model.RegionCode;

public class DGChangePasswordActivity extends BaseActivity {

    /**
     * The extra keys must match those ChangePasswordFragment.newInstance writes and setupView
     * reads, since onCreate forwards them unchanged.
     */
    public static Intent createIntent(Context context, boolean showDescription, String title, String email,
                                      RegionCode selectedRegion, String gsm) {
        Intent intent = new Intent(context, DGChangePasswordActivity.class);
        intent.putExtra("bundle.key.item", showDescription);
        intent.putExtra("bundle.key.item.two", title);
        intent.putExtra("bundle.key.item.three", email);
        intent.putExtra("bundle.key.item.four", selectedRegion);
        intent.putExtra("bundle.key.item.five", gsm);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing description flag defaults to false. Missing string extras come through as
        // null, which the fragment treats as empty. The region is read from getExtras only when
        // extras exist, otherwise null is passed.
        ChangePasswordFragment changeActivationFragment =
                ChangePasswordFragment.newInstance(getIntent().getBooleanExtra("bundle.key.item", false),
                        getIntent().getStringExtra("bundle.key.item.two"),
                        getIntent().getStringExtra("bundle.key.item.three"),
                        (getIntent().getExtras() == null ? null : (RegionCode) getIntent().getExtras().get("bundle.key.item.four")),
                        getIntent().getStringExtra("bundle.key.item.five"));
        // Presenter kendini fragment'a bagladigi icin burada referans tutulmuyor.
        new ChangePasswordPresenter(changeActivationFragment);

        showFragment(changeActivationFragment, false);
    }


}
