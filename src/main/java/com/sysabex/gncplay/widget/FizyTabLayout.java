/*
 * Swaps each tab's default view for an inflated FizyTextView once the superclass has built the
 * tabs from a ViewPager's adapter. A single page gets one full-width tab view. With more pages,
 * the first, last and middle tabs each get their own layout. Adapter page titles are copied into
 * these views only when non-empty, so a null or empty title leaves the layout's own text in place.
 */
package com.sysabex.gncplay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.gncplay.R;

public class FizyTabLayout extends TabLayout {

    public FizyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean addOnPageChangeListener) {
        // The superclass runs first because it creates the tabs from the adapter, and the getTabAt
        // calls below need those tabs to exist.
        super.setupWithViewPager(viewPager, addOnPageChangeListener);
        // With no pager or no adapter there are no pages to style, so the default tabs built by
        // the superclass are kept.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        if (viewPager.getAdapter().getCount() == 1){
            TabLayout.Tab tab = getTabAt(0);
            // Inflated against this layout but not attached to it; setCustomView below places it
            // in the tab.
            FizyTextView customTabView = (FizyTextView) LayoutInflater.from(getContext()).inflate(R.layout.row_archive_tab_only, this, false);

            CharSequence charSequence = viewPager.getAdapter().getPageTitle(0);
            String title = charSequence == null ? null : charSequence.toString();
            if (!TextUtils.isEmpty(title)) {
                customTabView.setText(title);
            }

            tab.setCustomView(customTabView);
            // Stretches the only tab's view across the full width, since no other tab shares the
            // row.
            customTabView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            tab.i();
        }
        //the first tab, the last tab and the tabs between them each get their own layout
        else {
            // Example: with three pages, index 0 gets the first layout, index 2 the last and index
            // 1 the middle one. With two pages there is no middle tab.
            for (int index = 0; index<viewPager.getAdapter().getCount(); index++){

                TabLayout.Tab tab = getTabAt(index);
                FizyTextView customTabView;

                if (index == 0) {
                    customTabView = (FizyTextView) LayoutInflater.from(getContext()).inflate(R.layout.row_archive_tab_first, this, false);
                }
                else if (index == getTabCount() - 1){
                    customTabView = (FizyTextView) LayoutInflater.from(getContext()).inflate(R.layout.row_archive_tab_last, this, false);
                }
                else {
                    customTabView = (FizyTextView) LayoutInflater.from(getContext()).inflate(R.layout.row_archive_tab_middle, this, false);
                }

                CharSequence charSequence = viewPager.getAdapter().getPageTitle(index);
                String title = charSequence == null ? null : charSequence.toString();
                if (!TextUtils.isEmpty(title)) {
                    customTabView.setText(title);
                }

                tab.setCustomView(customTabView);
                tab.i();
            }
        }
    }
}
