/*
 * Declares a toolbar plus recycler section: its toolbar, container, recycler view and title, bound
 * to a ViewStateModel and a RecentVideosFragment. ToolbarRecyclerBindingImpl fills the view fields
 * from its bindings array and implements the setters, which store the variables and schedule
 * rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.RecentVideosFragment;
import app.album.ViewStateModel;

import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class ToolbarRecyclerBinding2 extends ViewDataBinding {

    @NonNull
    public final FizyToolbar toolbar;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FizyTextView titleView;

    @Bindable
    protected ViewStateModel itemModel;

    /**
     * In ToolbarRecyclerBindingImpl this model supplies the adapter, layout manager, show-all
     * click target and two observable visibilities.
     */
    @Bindable
    protected RecentVideosFragment rowModel;


    protected ToolbarRecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount, FizyToolbar toolbar, LinearLayout container, RecyclerView recyclerView, FizyTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    /**
     * Abstract because the implementation must also register the model for change callbacks; a
     * bare field assignment would bind once and miss later property changes.
     */
    public abstract void setItemModel(@Nullable ViewStateModel itemModel);

    @Nullable
    public ViewStateModel getItemModel() {
        return itemModel;
    }

    /**
     * A null row model makes ToolbarRecyclerBindingImpl write a null adapter, layout manager and
     * listener on its next pass.
     */
    public abstract void setRowModel(@Nullable RecentVideosFragment rowModel);

    @Nullable
    public RecentVideosFragment getRowModel() {
        return rowModel;
    }

}
