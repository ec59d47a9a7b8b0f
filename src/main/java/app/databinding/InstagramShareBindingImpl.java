/*
 * Concrete binding for the share card layout. The layout has no variables and no observed fields,
 * so a binding pass only clears the dirty flag. Its work is locating the seven views at
 * construction and handing them to the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public class InstagramShareBindingImpl extends InstagramShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Six child views are found by id into slots 1 to 6; slot 0, the CardView root, is found
        // through its tag.
        sViewsWithIds.put(AppResources.ViewIds.coverIView, 1);
        sViewsWithIds.put(AppResources.ViewIds.titleTView, 2);
        sViewsWithIds.put(AppResources.ViewIds.subTitleTView, 3);
        sViewsWithIds.put(AppResources.ViewIds.fizyLogo, 4);
        sViewsWithIds.put(AppResources.ViewIds.appNameTView, 5);
        sViewsWithIds.put(AppResources.ViewIds.bottomTView, 6);
    }

    public InstagramShareBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Nothing is read or applied; clearing the flag is all a pass does, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks a pending pass; 1 is enough because no mask is ever tested.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the local field count is 0), so no change is ever
        // reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything.
        return true;
    }

    private InstagramShareBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The slots follow the id map ([0] card, [1] cover, [2] title, [3] subtitle, [4] logo, [5]
        // app name, [6] bottom text) and are reordered here into the superclass parameter order.
        super(component, root, 0, (FizyTextView) bindings[5], (FizyTextView) bindings[6], (CardView) bindings[0], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[4], (FizyTextView) bindings[3], (FizyTextView) bindings[2]);
        this.cardView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
