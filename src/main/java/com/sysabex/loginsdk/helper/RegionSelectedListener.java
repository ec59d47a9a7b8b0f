/*
 * Single-method callback taking a RegionListFragment.FragmentType and a region code string.
 */
package com.sysabex.loginsdk.helper;

import com.sysabex.loginsdk.fragment.RegionListFragment;

public interface RegionSelectedListener {
    void onSelectRegionClicked(RegionListFragment.FragmentType type, String regionCode);
}
