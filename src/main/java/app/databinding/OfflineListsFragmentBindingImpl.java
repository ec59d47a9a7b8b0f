/*
 * Concrete binding for the offline lists layout that only locates views. Five views are found by
 * id into fixed slots, and the root CoordinatorLayout fills slot 0; all six are handed to the
 * abstract base. With no variables or observables, executeBindings merely clears the dirty flags,
 * so a binding pass leaves every view untouched. hasPendingBindings is true only between
 * construction or invalidateAll and that pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public class OfflineListsFragmentBindingImpl extends OfflineListsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id-to-slot pair fixes the index a view lands in; slot 0 is not listed here and
        // receives the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvOfflineLists, 1);
        sViewsWithIds.put(R.id.emptyStateScroller, 2);
        sViewsWithIds.put(R.id.rlEmptyState, 3);
        sViewsWithIds.put(R.id.tvOpenMyLists, 4);
        sViewsWithIds.put(R.id.tvPopulerList, 5);
    }
    // state variables
    private long mDirtyFlags = -1L;

    public OfflineListsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OfflineListsFragmentBindingImpl(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (ScrollView) bindings[2]
            , (CoordinatorLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[1]
            , (FizyTextView) bindings[4]
            , (FizyTextView) bindings[5]
            );
        // Only the root was located by its tag rather than by id, so only its tag is cleared.
        this.coordinatorLayout.setTag(null);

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
                // The single bit 1 requests a full pass, which here does nothing but clear the
                // flags.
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
            // No variable is stored, yet every id is reported as set.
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
