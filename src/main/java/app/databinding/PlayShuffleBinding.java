/*
 * Binds a layout with a ConstraintLayout root and two ImageViews, with no bound variables and no
 * observed fields. The constructor locates three views, hands the two image views to the
 * superclass and schedules one pass. That pass only clears the dirty bit, and afterwards only
 * invalidateAll sets it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;

public class PlayShuffleBinding extends ShufflePlayButtonBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // These two views have no binding tags, so their resource ids place them at array indexes
        // 1 and 2 for mapBindings.
        viewsWithIds.put(R.id.playShuffleBtn, 1);
        viewsWithIds.put(R.id.playPauseIView, 2);
    }
    @NonNull
    private final ConstraintLayout root;
    private long dirtyFlags = -1;

    public PlayShuffleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root0) {
        this(bindingComponent, root0, ViewDataBinding.mapBindings(bindingComponent, root0, 3, includes, viewsWithIds));
    }

    private PlayShuffleBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Zero observation slots, since onFieldChange handles none. Index 2 (playPauseIView) is
        // passed first, then index 1 (playShuffleBtn).
        super(bindingComponent, root0, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
        );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root0);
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
        // Returns true for every id without storing anything, because the layout declares no
        // variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending bit, so hasPendingBindings returns false after the first pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
