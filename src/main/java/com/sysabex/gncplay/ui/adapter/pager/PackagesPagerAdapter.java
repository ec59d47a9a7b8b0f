/*
 * Supplies the packages pager with one page per title in TITLES. Each position becomes a
 * PackagesListFragment whose mode is that position, and the page's tab text is the string resource
 * at the same index.
 */
package com.sysabex.gncplay.ui.adapter.pager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.view.fragment.packages.PackagesListFragment;

/**
 * The pages of the packages pager: the listening packages (mode 0 of PackagesListFragment), under its tab title.
 */
public class PackagesPagerAdapter extends FragmentPagerAdapter {

    /**
     * Its length sets the page count, and each index is also the mode passed to
     * PackagesListFragment, so titles and modes must stay in the same order.
     */
    private static final int[] TITLES = {R.string.listening_package};

    private final Context context;

    public PackagesPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return PackagesListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
