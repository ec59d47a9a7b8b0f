/*
 * Holds typed references to the views of the toolbar layout: a progress bar, a content layout, the
 * Toolbar widget and a title text view. It declares no bindable variables, so it exposes views
 * only. The static inflate methods create the layout together with a concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

abstract public class FizyToolbarBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ProgressBar progressBarBelow;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FizyTextView titleView;

    protected FizyToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBarBelow
        , ConstraintLayout contentLayout
        , Toolbar toolbar
        , FizyTextView titleView
    ) {
        // The base constructor must run before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBarBelow = progressBarBelow;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }


    @NonNull
    public static FizyToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component registered through
        // DataBindingUtil.setDefaultComponent, if any.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FizyToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates layout_fizy_toolbar and returns its binding; with attachToRoot false the new
        // view is not added to root.
        return (FizyToolbarBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_fizy_toolbar, root, attachToRoot, component);
    }

}
