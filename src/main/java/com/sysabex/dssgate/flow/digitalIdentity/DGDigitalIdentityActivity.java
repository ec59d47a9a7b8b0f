/*
 * Reads four values from the launching intent, builds the digital identity fragment from them and
 * shows it with the close button hidden. The presenter is created only for its side effect,
 * because its constructor registers itself on the fragment.
 */
package com.sysabex.dssgate.flow.digitalIdentity;

import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;

public class DGDigitalIdentityActivity extends BaseActivity {

	private String item;
	private String itemTwo;
	private String itemThree;
	private Integer itemFour;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hideCloseButton();

		item = getIntent().getStringExtra("bundle.key.item");
		itemTwo = getIntent().getStringExtra("bundle.key.item.two");
		itemThree = getIntent().getStringExtra("bundle.key.item.three");
		// A missing int extra falls back to 0, and that value is later used as the region index
		// when the region is shown.
		itemFour = getIntent().getIntExtra("bundle.key.item.four", 0);

		DigitalIdentityFragment fragment = DigitalIdentityFragment.newInstance(item, itemTwo, itemThree, itemFour);
		new DigitalIdentityPresenter(fragment);
		showFragment(fragment, false);
	}
}
