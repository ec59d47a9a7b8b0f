/*
 * Holds the toolbar, view pager and tab layout of a tabbed screen as final fields, set once by a
 * subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class TabbedPagerBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final FizyToolbar toolbar;

    /**
     * Parameters are positional: toolbar, then pager, then tab layout.
     */
    protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyToolbar Toolbar
        , ViewPager Pager
        , TabLayout TabLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = Toolbar;
        this.pager = Pager;
        this.tabLayout = TabLayout;
    }
}
