/*
 * Concrete binding for the podcast trailer layout. The constructor maps the views into the base
 * class fields and marks the binding dirty. Since there are no variables or observed slots,
 * executeBindings only clears the flag, and setVariable and onFieldChange handle nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public class PodcastTrailerBindingImpl extends PodcastTrailerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Views with these ids fill indices 1 to 5. The constructor passes index 3, the view with
        // trailerExplicitIcon, on as image, and index 2 on as playButton.
        viewsWithIds.put(AppResources.ViewIds.trailerTitleTView, 1);
        viewsWithIds.put(AppResources.ViewIds.trailerPlayBtn, 2);
        viewsWithIds.put(AppResources.ViewIds.trailerExplicitIcon, 3);
        viewsWithIds.put(AppResources.ViewIds.trailerTView, 4);
        viewsWithIds.put(AppResources.ViewIds.durationInfoTView, 5);
    }

    private long mDirtyFlags = -1L;
    public PodcastTrailerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 entries: the root container at index 0, plus the five views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private PodcastTrailerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FizyTextView) bindings[1]
            , (ImageView) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (FizyTextView) bindings[4]
            , (FizyTextView) bindings[5]
            );
        // The container is the root, at index 0, and it is the only view here with a binding tag
        // to clear.
        this.container.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a pass, which only clears it again.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for any id and stores nothing, since this layout has no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views depend on variables, so resetting the flag is all the pass does.
            mDirtyFlags = 0;
        }
    }
}
