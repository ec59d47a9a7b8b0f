/*
 * Locates the views of a section layout once and hands them to the MediaItemsFlowBinding
 * superclass. The root ConstraintLayout comes from its layout tag in slot 0, and the title, flow
 * and more-title views come from sViewsWithIds in slots 1 to 3. Dirty flags only drive
 * hasPendingBindings and the rebind request, because executeBindings writes nothing into the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;

/**
 * Binding with no variables or observables. onFieldChange ignores every field, setVariable accepts any id without
 * storing it, and executeBindings only clears the dirty flags.
 */
public class MediaSectionBinding extends MediaItemsFlowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each view id maps to its slot in the array that mapBindings fills; the size 4 passed
        // below covers slots 0 to 3.
        sViewsWithIds.put(AppResources.ViewIds.titleTView, 1);
        sViewsWithIds.put(AppResources.ViewIds.mediaItemsFlow, 2);
        sViewsWithIds.put(AppResources.ViewIds.moreTitleTView, 3);
    }

    /**
     * -1L keeps hasPendingBindings true until the first executeBindings. The constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public MediaSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MediaSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches the absence of any updateRegistration call, so no observable
        // can reach onFieldChange.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.helper.widget.Flow) bindings[2]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[1]
            );
        // The root layout was found through its layout tag; the tag is cleared once the view is
        // captured.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing under the same monitor that hasPendingBindings and invalidateAll use keeps the
        // three from seeing a half-updated value.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
