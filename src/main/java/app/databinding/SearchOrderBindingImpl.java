/*
 * Concrete binding for a search bar layout with a search text view and an order-type icon; it
 * binds no variables and observes nothing. invalidateAll sets bit 1 to mark a pending pass,
 * executeBindings only clears it, and hasPendingBindings reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public class SearchOrderBindingImpl extends ToolbarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout root;

    public SearchOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout, the search text and the order icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed slots, so every field change is ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any variable id while storing nothing.
        return true;
    }

    private SearchOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (ivOrderType) and slot 1 (textViewSearch) are passed in the order the base
        // constructor expects, icon first.
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[2], (FizyTextView)bindings[1]);
        this.root = (ConstraintLayout)bindings[0];
        this.root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewSearch, 1);
        sViewsWithIds.put(R.id.ivOrderType, 2);
    }
}
