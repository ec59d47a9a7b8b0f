/*
 * Concrete binding for the double select options layout with no variables and no observed fields,
 * so it only locates its views and tracks whether a rebind is pending. The public constructor maps
 * nine view slots from the inflated tree. It hands them to the private constructor, which reorders
 * them into the superclass's parameter order and then invalidates. executeBindings only clears the
 * dirty state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public class FiltersAndOrdersBinding extends DoubleSelectOptionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps a view to its slot in the bindings array; slot 0, the root scroll view, has
        // no id entry here.
        sViewsWithIds.put(AppResources.ViewIds.constraintDs, 1);
        sViewsWithIds.put(AppResources.ViewIds.ivBackgroundDs, 2);
        sViewsWithIds.put(AppResources.ViewIds.barrierDs, 3);
        sViewsWithIds.put(AppResources.ViewIds.dividerClose, 4);
        sViewsWithIds.put(AppResources.ViewIds.tvMoreFiltersTitle, 5);
        sViewsWithIds.put(AppResources.ViewIds.rvFiltersDs, 6);
        sViewsWithIds.put(AppResources.ViewIds.tvMoreOrdersTitleDs, 7);
        sViewsWithIds.put(AppResources.ViewIds.rvOrdersDs, 8);
    }

    @NonNull
    private final NestedScrollView scrollView;
    /**
     * Starts with all bits set, so hasPendingBindings reports true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FiltersAndOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The array size of 9 covers slots 0 through 8 from the id map above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * @return true if the binding has pending changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;

    }

    /**
     * Marks all binding expressions as dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier flags; any nonzero value means a rebind is pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldIndex, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    private FiltersAndOrdersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the superclass signature: for example, slot 3 becomes barrier
        // and slot 1 becomes constraintLayout. The local field count is 0 because nothing is
        // observed.
        super(bindingComponent, root, 0
                , (Barrier) bindings[3]
                , (ConstraintLayout) bindings[1]
                , (View) bindings[4]
                , (ImageView) bindings[2]
                , (RecyclerView) bindings[6]
                , (RecyclerView) bindings[8]
                , (FizyTextView) bindings[5]
                , (FizyTextView) bindings[7]
        );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so the first scheduled rebind runs.
        invalidateAll();
    }

}
