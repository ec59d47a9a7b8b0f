/*
 * Binds a row layout's three id-found views (two text views and a dot view) to the fields of the
 * parent binding, with no variables and no observed fields. The constructor maps the view tree
 * into a four-slot array, hands slots 1 to 3 to the superclass and marks the binding dirty. A
 * rebind then only clears the flag in executeBindings and never touches the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysabex.gncplay.R;

public class MediaItemRowBinding extends MediaItemViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These slot numbers must match the indices the private constructor reads: 1 artist name,
        // 2 media name, 3 dot view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.artistNameTView, 1);
        sViewsWithIds.put(R.id.mediaNameTView, 2);
        sViewsWithIds.put(R.id.dotView1, 3);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootView;

    public MediaItemRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The 4 is the array size: slot 0 for the root plus the three id slots.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private MediaItemRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange can return false
        // for every id.
        super(bindingComponent, view, 0, (com.sysabex.gncplay.widget.FizyTextView) bindings[1], (android.view.View) bindings[3], (com.sysabex.gncplay.widget.FizyTextView) bindings[2]);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * ViewDataBinding#invalidateAll()
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit used here, and any nonzero value makes hasPendingBindings
            // report true.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * ViewDataBinding#hasPendingBindings()
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * ViewDataBinding#setVariable(int, Object)
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and every variable id is reported as accepted.
        return true;
    }

}
