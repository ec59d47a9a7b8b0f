/*
 * Hosts RegionSelectFragment and passes it the region id to treat as selected; createIntent stores
 * that id under the same key that onCreate reads.
 */
package com.sysabex.dssgate.flow.regionSelect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.LoginSession;

public class DGRegionSelectActivity extends BaseActivity {

    public static Intent createIntent(Context context, int selectedRegionId) {
        Intent intent = new Intent(context, DGRegionSelectActivity.class);
        intent.putExtra("bundle.key.item", selectedRegionId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        RegionSelectFragment regionSelectFragment = RegionSelectFragment.newInstance();
        // Set before showFragment so that the adapter built later in setupView sees it; with no
        // extra, the id of LoginSession's default region is used.
        regionSelectFragment.setSelectedRegionId(getIntent().getIntExtra("bundle.key.item", LoginSession.getInstance().getDefaultRegion().getId()));
        showFragment(regionSelectFragment,false);

    }
}
