/*
 * Concrete binding for the premium layout that only maps views. premiumText and premiumBtn are
 * found by id into slots 1 and 2, and the ConstraintLayout root fills slot 0 and is kept
 * privately. With no variables or observed fields, invalidateAll sets one bit and executeBindings
 * clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public class PremiumBindingImpl extends PremiumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.premiumText, 1);
        sViewsWithIds.put(R.id.premiumBtn, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // state variables
    private long mDirtyFlags = -1L;

    public PremiumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PremiumBindingImpl(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // Slot 2 (premiumBtn) becomes premiumButton and slot 1 becomes premiumText, following the
        // base constructor's parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (FizyTextView) bindings[2]
            , (FizyTextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's mapping tag; the two text views were found by id and are not touched.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Every variable id is reported as set, though nothing is stored.
            return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
