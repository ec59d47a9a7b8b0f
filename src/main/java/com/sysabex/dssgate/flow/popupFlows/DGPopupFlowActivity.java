/*
 * Hosts PopupFlowFragment: copies the FlowType2 and the three string extras of the launching
 * intent into a new fragment, shows it through showFragment and then hides the close button.
 */
package com.sysabex.dssgate.flow.popupFlows;

import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.model.FlowType2;

public class DGPopupFlowActivity extends BaseActivity {

    FlowType2 item;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        item = (FlowType2) getIntentExtra("bundle.key.item");
        String two = getIntent().getStringExtra("bundle.key.item.two");
        String three = getIntent().getStringExtra("bundle.key.item.three");
        String four = getIntent().getStringExtra("bundle.key.item.four");
        showFragment(PopupFlowFragment.newInstance(item, two, three, four), false);
        hideCloseButton();
    }
}
