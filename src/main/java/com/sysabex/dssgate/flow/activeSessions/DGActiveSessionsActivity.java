/*
 * Builds the active sessions fragment from the account list in the intent extras. When there are
 * no extras it uses an empty list. It hands the fragment to McLoginResultPresenter and
 * ActiveSessionsPresenter, and ActiveSessionsPresenter sets itself as the fragment's presenter.
 * Then it shows the fragment.
 */
package com.sysabex.dssgate.flow.activeSessions;

import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.client.model.Account;
import com.sysabex.dssgate.flow.mcLogin.McLoginResultPresenter;

import java.util.ArrayList;
import java.util.List;

public class DGActiveSessionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Account> accountList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null)
            accountList = (List<Account>) getIntent().getExtras().getSerializable("bundle.key.item");

        ActiveSessionsFragment fragment = ActiveSessionsFragment.newInstance(accountList);
        new McLoginResultPresenter(fragment);
        // Both presenters are created before showFragment, so presenter2 is already set when the
        // fragment's click listeners are wired.
        new ActiveSessionsPresenter(fragment);
        showFragment(fragment,false);
    }
}
