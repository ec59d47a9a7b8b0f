/*
 * Creates the email entry fragment, links a presenter to it through the presenter's constructor,
 * and shows it.
 */
package com.sysabex.dssgate.flow.emailEntry;

import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;

public class DGEmailEntryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//create a instance of fragment , view and presenter
		EmailEntryFragment fragment = EmailEntryFragment.newInstance();
		new EmailEntryPresenter(fragment);

		showFragment(fragment, false);
	}
}
