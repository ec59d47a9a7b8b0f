/*
 * Binds an error-state layout to an icon view, a text view and a container, which it passes to the
 * base binding class. It declares no variables and registers no observables, so no data reaches
 * these views. The constructor maps three views from the root and clears the container's tag. It
 * then calls invalidateAll, and executeBindings only resets the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public class ErrorStateBinding extends AbstractCoverItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These numbers are slots in the array that mapBindings returns. Slot 0 is the root, which
        // is passed on as the container.
        sViewsWithIds.put(R.id.errorIcon, 1);
        sViewsWithIds.put(R.id.errorText, 2);
    }

    /**
     * -1 keeps every bit dirty until the constructor's invalidateAll sets the flags to 1.
     */
    private long mDirtyFlags = -1L;

    public ErrorStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    
    
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0 and nothing is registered, so no field change can mark this
        // binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }


    private ErrorStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The icon, text and container views are cast from fixed slots 1, 2 and 0, so those slots
        // must match the sViewsWithIds entries above.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (FizyTextView) bindings[2]
            , (RelativeLayout) bindings[0]
            );

        this.container.setTag(null);
        setRootTag(root);
        // This marks the binding dirty and requests the first pass, which runs executeBindings
        // once.
        invalidateAll();
    }
}
