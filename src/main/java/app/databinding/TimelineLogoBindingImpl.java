/*
 * Holds the views of a fixed layout: an image, a logo and a tag text inside a ConstraintLayout
 * root. It has no variables or observed fields, so a bind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;

public class TimelineLogoBindingImpl extends StoryShareLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout constraintRoot;
    /**
     * Starts as -1, and the constructor's invalidateAll sets it to 1. executeBindings sets it back
     * to 0, so hasPendingBindings is true only until the first pass after a construction or an
     * invalidate.
     */
    private long mDirtyFlags = -1;

    static {
        // The image, the logo and the tag text are found by id at indices 1 to 3. The root, at
        // index 0, comes from its layout tag.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.logoIView, 2);
        sViewsWithIds.put(R.id.timelineTag, 3);
    }

    public TimelineLogoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true for any variable id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No slot is ever registered, so no field change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private TimelineLogoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots and the three id-mapped views. The root's layout tag is
        // cleared before the binding tags the root and schedules its bind.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (AppCompatTextView) bindings[3]);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
