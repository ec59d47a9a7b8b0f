/*
 * Concrete binding for a layout whose ConstraintLayout root holds the circle image, name and cross
 * icon views. A static id table tells mapBindings which array slot each view lands in, and the
 * private constructor hands those slots to the superclass. The layout binds no variables and
 * observes nothing, so the dirty flag only records whether a full rebind is pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysabex.gncplay.AppResources;

public class CircleItemBinding2 extends ArtistOnboardingItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and ids fill slots 1 to 3, which is why mapBindings is asked for 4
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.circleImage, 1);
        sViewsWithIds.put(AppResources.ViewIds.nameView, 2);
        sViewsWithIds.put(AppResources.ViewIds.crossIcon, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout root;

    public CircleItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CircleItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
            );
        // Clears the layout tag on the root once mapBindings has used it.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind flag and schedules the first
        // pass; the field initializer has already run, since initializers run once super()
        // returns.
        invalidateAll();
    }

    // Invalidate flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, running the bindings only clears the flag that
            // hasPendingBindings checks.
            this.mDirtyFlags = 0L;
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
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
