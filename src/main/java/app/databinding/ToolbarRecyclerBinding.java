/*
 * Holds a toolbar and a recycler view for a layout whose bindable model is a playlist grid
 * carousel. setViewModel is abstract and there is no getter here, so storing mViewModel and
 * requesting a rebind are up to the subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.sysabex.gncplay.widget.FizyToolbar toolbar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    // variables
    @Bindable
    protected app.album.PlaylistGridCarousel mViewModel;
    protected ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.sysabex.gncplay.widget.FizyToolbar toolbar
            , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable app.album.PlaylistGridCarousel viewModel);
}
