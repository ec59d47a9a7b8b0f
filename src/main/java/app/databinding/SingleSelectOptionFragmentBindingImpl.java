/*
 * Concrete binding for the single-select option layout, with no variables or observed fields.
 * mapBindings fills eight slots: the root ConstraintLayout at 0 and seven id-mapped views at 1 to
 * 7. The private constructor casts each slot to the type the base expects. It ends with
 * invalidateAll, so the binding stays pending until executeBindings clears its one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

public class SingleSelectOptionFragmentBindingImpl extends SingleSelectOptionFragmentBinding {

    // Fields
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    // == Initialization =============================================================================================
    public SingleSelectOptionFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids in the static block, so the count must exceed
        // the largest index, which is 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions, so this only clears the mask.
            mDirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so nothing is observed and this always returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and ignored.
        return true;
    }

    private SingleSelectOptionFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order follows the base class, not the slot order. The root at slot 0 becomes
        // rootLayout, and the cancel button, for example, comes from slot 7.
        super(bindingComponent, root, 0
                , (Barrier) bindings[5]
                , (FizyButton) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[6]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (RecyclerView) bindings[4]
                , (FizyTextView) bindings[3]
        );

        // Call view-references from bindings
        this.rootLayout.setTag(null);
        // Links the binding to the root after the root's tag is cleared, then schedules the first
        // pass.
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.ivBackground, 1);
        sViewsWithIds.put(AppResources.ViewIds.ivClose, 2);
        sViewsWithIds.put(AppResources.ViewIds.tvMoreOptionsTitle, 3);
        sViewsWithIds.put(AppResources.ViewIds.rvFilters, 4);
        sViewsWithIds.put(AppResources.ViewIds.barrier, 5);
        sViewsWithIds.put(AppResources.ViewIds.divider, 6);
        sViewsWithIds.put(AppResources.ViewIds.btnCancel, 7);

    }
}
