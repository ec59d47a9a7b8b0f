/*
 * Fills the six child view references of the popup card and binds no data. The id table gives each
 * id a slot from 1 to 6, and the public constructor has mapBindings fill a seven-slot array with
 * the root card in slot 0. The private constructor then reorders those slots into the parent's
 * parameter order. Pending work is tracked only in mDirtyFlags: invalidateAll sets 0x1, and
 * executeBindings resets it to 0 without touching any view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

public class PremiumPopUpBindingImpl extends PremiumPopUpBinding  {

    
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot order here differs from the parent's parameter order, so a new id needs both a slot
        // here and the matching index in the private constructor.
        sViewsWithIds.put(R.id.ivMediaCover, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvSubtitle, 3);
        sViewsWithIds.put(R.id.cross_icon, 4);
        sViewsWithIds.put(R.id.dialog_custom_confirm, 5);
        sViewsWithIds.put(R.id.dialog_custom_content, 6);
    }
    
    private final androidx.cardview.widget.CardView cardRoot;
    
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public PremiumPopUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PremiumPopUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor order; for example, slot 4, the cross_icon view,
        // becomes crossIcon.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (FizyButton) bindings[5]
            , (FizyTextView) bindings[6]
            , (FizyImageCoverView) bindings[1]
            , (FizyTextView) bindings[3]
            , (FizyTextView) bindings[2]
            );
        
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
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
        // Accepts and ignores any id, returning true.
        return true;
    }
}
