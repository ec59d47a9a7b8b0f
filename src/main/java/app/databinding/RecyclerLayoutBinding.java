/*
 * Abstract binding base for a titled list section: a recycler view, its title text and a divider
 * view, stored for a subclass that maps them from the layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FixedRecyclerViewForScrollingConditions recyclerView;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final View divider;

    /**
     * _localFieldCount sets the number of observer slots for the subclass; the views are kept
     * exactly as passed.
     */
    protected RecyclerLayoutBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, FixedRecyclerViewForScrollingConditions recyclerView,
                                    FizyTextView titleText, View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.divider = divider;
    }

}
