/*
 * Wires a checkable row layout that has no data variables. The seven child views are found by id
 * at slots 1 to 7 and the ConstraintLayout root at slot 0, and all of them are handed to the base
 * class. Binding tracks only one dirty bit, 0x1, which invalidateAll sets and executeBindings
 * clears, so a rebind never changes any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.ui.AnimatedBorderView;
import com.sysabex.gncplay.widget.FizyTextView;

public class CheckableItemBinding2 extends CheckedTextViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot numbers here fix the indices used in the constructor's cast list. Two Guidelines
        // (6, 7) and two FizyTextViews (3, 4) share a type, so a swapped index still compiles.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(AppResources.ViewIds.drawView, 1);
        viewsWithIds.put(AppResources.ViewIds.checkIView, 2);
        viewsWithIds.put(AppResources.ViewIds.checkedNameTView, 3);
        viewsWithIds.put(AppResources.ViewIds.unCheckedNameTView, 4);
        viewsWithIds.put(AppResources.ViewIds.progressBar2, 5);
        viewsWithIds.put(AppResources.ViewIds.guidelineLeft, 6);
        viewsWithIds.put(AppResources.ViewIds.guidelineRight, 7);
    }

    private long dirtyFlags = -1L;

    public CheckableItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private CheckableItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (FizyTextView) bindings[3]
                , (AnimatedBorderView) bindings[1]
                , (Guideline) bindings[6]
                , (Guideline) bindings[7]
                , (ProgressBar) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (FizyTextView) bindings[4]
        );

        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Nothing is stored for any id, and the result is true whatever id is passed.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Only the pending flag is reset, so hasPendingBindings turns false after the first pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
