/*
 * Binds the car mode layout, which binds no variables and observes nothing, so it only supplies
 * the view references its base class exposes. mapBindings fills an eight-slot array with the root
 * ConstraintLayout at index 0 and the seven views listed by id at the indexes given in
 * sViewsWithIds. The constructor passes those views to the base class by position. The dirty flag
 * only records that a pass is pending, and executeBindings just clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;

public class CarModeBindingImpl extends CarModeDisableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array; index 0 is kept for the root.
        sViewsWithIds.put(R.id.carModeTitle, 1);
        sViewsWithIds.put(R.id.carmodeIView, 2);
        sViewsWithIds.put(R.id.carModeDesc, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.settingsTView, 5);
        sViewsWithIds.put(R.id.cancelCarModeBtn, 6);
        sViewsWithIds.put(R.id.dismissBtn, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CarModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CarModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed. Each cast must match its index; for
        // example, bindings[6] becomes cancelCarModeBtn.
        super(bindingComponent, root, 0
            , (com.sysabex.gncplay.widget.FizyButton) bindings[6]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.sysabex.gncplay.widget.FizyButton) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so it replaces the all-ones start value with 0x1
        // and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no observed change can ever request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
