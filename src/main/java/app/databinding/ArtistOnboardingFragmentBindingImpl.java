/*
 * Builds the artist onboarding binding from an inflated view tree. A static table gives each view
 * id its slot, mapBindings fills an eleven-slot array, and the constructor casts each slot into
 * the superclass fields. Nothing is observed, so the dirty flag only records that a rebind was
 * requested, and executeBindings clears it without writing to any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ArtistOnboardingFragmentBindingImpl extends ArtistOnboardingFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 10 come from these view ids, and slot 0 is not listed here; the constructor
        // reads it as rootFrame. Field names need not match the ids: textView3 sits in slot 3,
        // which the constructor passes as titleTextView.
        sViewsWithIds.put(com.sysabex.gncplay.R.id.rootContainer, 1);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.closeBtn, 2);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.textView3, 3);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.onboarding_sub_title, 4);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.searchDirection, 5);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.selectedArtists, 6);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.container, 7);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.viewDisableLayout, 8);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.buttonContinue, 9);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.progressBar, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public ArtistOnboardingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ArtistOnboardingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable is ever registered, so onFieldChange has
        // nothing to receive.
        super(bindingComponent, root, 0
            , (com.sysabex.gncplay.widget.FizyButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions) bindings[7]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[5]
            , (com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions) bindings[6]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            , (android.view.View) bindings[8]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Leaves the root FrameLayout with no tag once mapBindings has used it.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flag value with the single bit 0x1 and asks for a rebind.
        // hasPendingBindings then reports true until executeBindings runs.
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

    /**
     * Returns true for any id without storing the value, since executeBindings reads no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
