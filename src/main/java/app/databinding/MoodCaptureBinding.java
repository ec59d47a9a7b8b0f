/*
 * Holds view references for a mood capture layout that has no binding variables or expressions.
 * The constructor maps twelve views: eleven by id through sViewsWithIds, which it passes to the
 * superclass, and the root ConstraintLayout at slot 0 by its tag. The dirty-flag methods only
 * track whether the single empty pass is still pending, and executeBindings just clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysabex.gncplay.AppResources;

public class MoodCaptureBinding extends MoodBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.blurIView, 1);
        sViewsWithIds.put(AppResources.ViewIds.appbarLayout, 2);
        sViewsWithIds.put(AppResources.ViewIds.collapsingToolbarLayout, 3);
        sViewsWithIds.put(AppResources.ViewIds.moodIViewLayout, 4);
        sViewsWithIds.put(AppResources.ViewIds.moodIView, 5);
        sViewsWithIds.put(AppResources.ViewIds.moodTView, 6);
        sViewsWithIds.put(AppResources.ViewIds.moodSubTView, 7);
        sViewsWithIds.put(AppResources.ViewIds.moodListRView, 8);
        sViewsWithIds.put(AppResources.ViewIds.reTakeFailBtn, 9);
        sViewsWithIds.put(AppResources.ViewIds.toolbar, 10);
        sViewsWithIds.put(AppResources.ViewIds.reCaptureLayout, 11);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public MoodCaptureBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 for the tagged root, 1 to 11 from the id table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MoodCaptureBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local ids, so this binding observes nothing.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (com.sysabex.gncplay.widget.FizyButton) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks one pass as pending; that pass writes no views.
        invalidateAll();
    }
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
     * Reports every variable id as set but stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }



    /**
     * With no local ids registered, this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only resets the flag, so hasPendingBindings turns false after the first pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
