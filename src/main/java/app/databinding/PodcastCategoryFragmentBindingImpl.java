/*
 * Fills the toolbar and RecyclerView references from the inflated fragment layout and binds no
 * data. The id table maps the two view ids to slots 1 and 2. mapBindings fills a three-slot array
 * with the root LinearLayout in slot 0, and the private constructor passes slots 1 and 2 to the
 * parent. The dirty flags only track whether a pass is pending, and executeBindings just clears
 * them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyToolbar;

public class PodcastCategoryFragmentBindingImpl extends PodcastCategoryFragmentBinding  {

    
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fizyToolbar, 1);
        sViewsWithIds.put(R.id.podcastCategoryRView, 2);
    }
    
    private final android.widget.LinearLayout rootLayout;
    
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     * hasPendingBindings reports true until executeBindings resets them to 0.
     */
    private long mDirtyFlags = -1L;

    public PodcastCategoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PodcastCategoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FizyToolbar) bindings[1]
            , (RecyclerView) bindings[2]
            );
        
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate all to fetch data
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since there are no variables to bind.
        return true;
    }
}
