/*
 * Binds the radio item card layout with four view slots: three views found by id plus the root
 * ConstraintLayout, all handed to the superclass fields. There are no included layouts, no
 * variables and no observed fields. The only state is a dirty flag, which executeBindings clears
 * without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.NestedCircleView;

public class RadioItemBinding extends CoverCardBinding5 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no include tags, mapBindings needs only the id table. Slot 0 is the root and holds
        // no id entry.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioBg, 1);
        sViewsWithIds.put(R.id.nestedCircleView, 2);
        sViewsWithIds.put(R.id.ivCover, 3);
    }

    /**
     * Starts at -1 so hasPendingBindings reports true before invalidateAll narrows the value to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public RadioItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private RadioItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 agrees with onFieldChange, which has no cases and always
        // returns false.
        super(bindingComponent, root, 0
                , (CircularImageView) bindings[3]
                , (NestedCircleView) bindings[2]
                , (CardView) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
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
            // Bit 0x1 is the only dirty bit, and once executeBindings clears it nothing sets it again until invalidateAll
            // runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and its value ignored, since this layout declares nothing to
        // store.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass changes no views. It only marks the binding clean, which is what
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
