/*
 * Fills the eight child view references of the song list detail layout and binds no data. The id
 * table assigns slots 1 to 8, and mapBindings fills a nine-slot array with the root
 * ConstraintLayout in slot 0. The private constructor reads the slots in the parent's parameter
 * order. mDirtyFlags only signals pending work: invalidateAll sets 0x1, and executeBindings clears
 * it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public class SongListDetailInfoBindingImpl extends SongListDetailInfoBinding  {

    
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers do not follow the parent's parameter order; for example,
        // allSongDurationTView takes slot 8 but is the parent's first view argument.
        sViewsWithIds.put(R.id.icIView, 1);
        sViewsWithIds.put(R.id.userName, 2);
        sViewsWithIds.put(R.id.dotView1, 3);
        sViewsWithIds.put(R.id.followerTView, 4);
        sViewsWithIds.put(R.id.dotView2, 5);
        sViewsWithIds.put(R.id.songCountTView, 6);
        sViewsWithIds.put(R.id.dotView3, 7);
        sViewsWithIds.put(R.id.allSongDurationTView, 8);
    }
    
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    
    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public SongListDetailInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SongListDetailInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 5 and 7 are cast to plain View, so those three views can be of any view type in
        // the layout.
        super(bindingComponent, root, 0
            , (FizyTextView) bindings[8]
            , (View) bindings[3]
            , (View) bindings[5]
            , (View) bindings[7]
            , (FizyTextView) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (FizyTextView) bindings[6]
            , (FizyTextView) bindings[2]
            );
        
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
        // Accepts any id and ignores the value, returning true.
        return true;
    }
}
