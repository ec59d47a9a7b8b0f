/*
 * Holds references to the seven child views of a card-rooted layout and binds no data to them. The
 * static id table gives each view id a slot, the public constructor has mapBindings fill an
 * eight-slot array with the root card in slot 0, and the private constructor passes slots 4, 7, 5,
 * 6, 1, 3 and 2 to the parent constructor in that order. mDirtyFlags only records whether a pass
 * is pending, because executeBindings writes nothing to the views.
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

public class CustomDialogBinding2  extends CoverItemBinding4  {

    
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers here must match the indexes read in the private constructor; for example,
        // cross_icon takes slot 4, which is passed as the parent's first view argument.
        sViewsWithIds.put(R.id.ivMediaCover, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvSubtitle, 3);
        sViewsWithIds.put(R.id.cross_icon, 4);
        sViewsWithIds.put(R.id.dialog_custom_confirm, 5);
        sViewsWithIds.put(R.id.dialog_custom_content, 6);
        sViewsWithIds.put(R.id.dialog_custom_cancel, 7);
    }
    
    private final androidx.cardview.widget.CardView cardRoot;
    
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public CustomDialogBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CustomDialogBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (FizyButton) bindings[7]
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
        // Accepts any id and value and returns true; nothing is stored, and executeBindings has
        // nothing to apply.
        return true;
    }
}
