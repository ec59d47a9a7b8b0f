/*
 * Holds typed references to a toolbar, a tab strip and a view pager for a tabbed screen; a
 * subclass finds these views and passes them to the constructor, since the class declares no
 * inflate methods and no variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.gncplay.widget.FizyToolbar;

abstract public class TabbedPagerBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    protected TabbedPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FizyToolbar toolbar
        , TabLayout tabLayout
        , ViewPager viewPager
    ) {
        // The base constructor must run before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }


}
