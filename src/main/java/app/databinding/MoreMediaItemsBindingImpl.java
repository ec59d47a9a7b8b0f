/*
 * Concrete binding for the more-media-items layout, with no variables and no observed slots. Its
 * binding cycle does nothing but manage the dirty flag. The constructor marks it dirty through
 * invalidateAll, and executeBindings resets the flag to 0. After that, hasPendingBindings reports
 * false until invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyToolbar;

public class MoreMediaItemsBindingImpl extends MoreMediaItemsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Views with these ids go to indices 1 and 2, which the constructor passes on as the
        // toolbar and the list. The root sits at index 0.
        viewsWithIds.put(AppResources.ViewIds.fizyToolbar, 1);
        viewsWithIds.put(AppResources.ViewIds.moreMediaItemsRView, 2);
    }

    @NonNull
    private final LinearLayout mRoot;
    private long mDirtyFlags = -1L;

    public MoreMediaItemsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private MoreMediaItemsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local slots, since nothing is observed.
        super(bindingComponent, root, 0
                , (FizyToolbar) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.mRoot = (LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear, because the other two views are found by
        // id.
        this.mRoot.setTag(null);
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
        // Returns true for any id and ignores the value, since there are no variables to store.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no views to update, so clearing the flag is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
