/*
 * Binds a layout of a search container, a text view, a recycler and a plain view, with no
 * variables and no observed fields. Its flags only track whether an executeBindings pass has run
 * since the last invalidation. invalidateAll sets 0x1, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;

public class WipSearchBinding extends RecyclerLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(AppResources.ViewIds.wipView, 2);
        VIEW_ID_MAP.put(AppResources.ViewIds.searchDirection, 3);
        VIEW_ID_MAP.put(AppResources.ViewIds.masterRecycler, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    private final android.widget.LinearLayout searchContainer;

    private long mDirtyFlags = -1L;

    public WipSearchBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0, the root, and slot 1, the search container, come from layout tags,
        // and slots 2 to 4 come from VIEW_ID_MAP.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_ID_MAP));
    }

    private WipSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable can be registered, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
                , (com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions) bindings[4]
                , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
                , (View) bindings[2]
        );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.searchContainer = (android.widget.LinearLayout) bindings[1];
        this.searchContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Every id is reported as set and the value is dropped, because this binding keeps no
        // variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass. hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
