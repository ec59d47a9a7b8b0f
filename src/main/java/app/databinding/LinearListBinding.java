/*
 * Abstract data-binding holder for a list screen with an action button, toolbar, RecyclerView and
 * title, bound to a ViewStateModel page and a VMSongsLinearLists view model. Subclasses implement
 * both setters and the binding logic. This class keeps the views and exposes the view model for
 * reading.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.ViewStateModel;
import com.sysabex.gncplay.viewModel.VMSongsLinearLists;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class LinearListBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected ViewStateModel page;
    @Bindable
    protected VMSongsLinearLists viewModel;
    // views
    @NonNull
    public final FizyButton actionButton;
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FizyTextView titleText;

    /**
     * Stores the views found in the inflated layout, in the order the subclass passes them.
     */
    protected LinearListBinding(Object bindingComponent, View root, int localFieldCount,
            FizyButton actionButton, FizyToolbar toolbar, RecyclerView recyclerView,
            FizyTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    /**
     * Both setters accept null; implementations assign the protected fields, and getViewModel
     * simply returns the stored one.
     */
    public abstract void setPage(@Nullable ViewStateModel page);
    public abstract void setViewModel(@Nullable VMSongsLinearLists item);

    @Nullable
    public VMSongsLinearLists getViewModel() {
        return viewModel;
    }
}
