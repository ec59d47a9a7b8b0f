/*
 * Connects a grid mood view model to the recycler list of the mood detail layout. setMoodViewModel
 * registers the model as observable field 0, sets bit 0x1 and requests a rebind, and a
 * whole-object change reported by the model sets the same bit. executeBindings copies and clears
 * the flags under a lock. It then asks the model for a new item decoration, layout manager and row
 * adapter and applies them to the list. On full invalidation (0x2) it also turns nested scrolling
 * off. With no model, a null decoration, adapter and layout manager are applied.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import app.album.GridMoodListViewModel;
import app.paging.BindingAdapters;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;
import com.sysabex.gncplay.widget.SquareImageView;
import app.binding.RecyclerBindingAdapter;

public class MoodDetailBinding extends MoodDetailBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 (the root frame) and slot 1 (the recycler list) are found through their binding
        // tags. These id entries fill slots 2 to 9.
        sViewsWithIds.put(R.id.fizyToolbar, 2);
        sViewsWithIds.put(R.id.clDetail, 3);
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.ctlDetail, 5);
        sViewsWithIds.put(R.id.rlAlbumCover, 6);
        sViewsWithIds.put(R.id.ivAlbum, 7);
        sViewsWithIds.put(R.id.feelTView, 8);
        sViewsWithIds.put(R.id.moodExpTView, 9);
    }

    /**
     * Bit 0x1 means the model was set or changed, and bit 0x2 means a full invalidation.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private RecyclerView.ItemDecoration mAppliedDecoration;

    public MoodDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0, a whole-object change, marks the binding dirty. Any other property id
     * reports no change.
     */
    private boolean onMoodViewModelChanged(GridMoodListViewModel Object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change that arrives during this pass
            // sets a fresh bit, and this pass does not clear it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        androidx.recyclerview.widget.RecyclerView.ItemDecoration moodViewModelCreateItemDecorationRecyclerViewItemDecoration = null;
        androidx.recyclerview.widget.RecyclerView.LayoutManager moodViewModelCreateLayoutManagerLayoutManager = null;
        GridMoodListViewModel moodViewModel = this.moodViewModel;
        RecyclerView.Adapter moodViewModelCreateAdapterRecyclerViewAdapterInt = null;

        // Example: after setMoodViewModel the flags are 0x1. 0x1 & 0x3 is nonzero, so the list is
        // rebuilt, but nested scrolling needs 0x2 and is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                // The create methods are called again on every such pass, and the previous objects
                // are not reused.
                if (moodViewModel != null) {
                    // read moodViewModel.decoration
                    moodViewModelCreateItemDecorationRecyclerViewItemDecoration = moodViewModel.createItemDecoration();
                    // read moodViewModel.layoutManager
                    moodViewModelCreateLayoutManagerLayoutManager = moodViewModel.createLayoutManager();
                    // read moodViewModel.adapter for the mood rows
                    moodViewModelCreateAdapterRecyclerViewAdapterInt = moodViewModel.createAdapter(R.layout.row_mood);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The result is kept so the next pass can hand it back as the old decoration.
            mAppliedDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.recyclerView, mAppliedDecoration, moodViewModelCreateItemDecorationRecyclerViewItemDecoration);
            // Without a model these values are null, so the list is left with no adapter and no
            // layout manager.
            this.recyclerView.setAdapter(moodViewModelCreateAdapterRecyclerViewAdapterInt);
            this.recyclerView.setLayoutManager(moodViewModelCreateLayoutManagerLayoutManager);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // This runs only on full invalidation, meaning at construction or after invalidateAll,
            // and never on a model change alone.
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags instead of ORing into them, so a pending 0x1 is dropped. 0x2
            // still falls in mask 0x3, so the list is rebuilt anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only local field, and setMoodViewModel registers it.
                return onMoodViewModelChanged((GridMoodListViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted. Any other id returns false and stores nothing.
        if (7 == variableId) {
            setMoodViewModel((GridMoodListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMoodViewModel(@Nullable GridMoodListViewModel MoodViewModel) {
        // Moves the observer at slot 0 from the previous model to this one. A null model leaves
        // that slot unobserved.
        updateRegistration(0, MoodViewModel);
        this.moodViewModel = MoodViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that property 7 changed. The views themselves wait for
        // the rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    private MoodDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 1 gives one observable slot, for the view model.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[4]
            , (CoordinatorLayout) bindings[3]
            , (CollapsingToolbarLayout) bindings[5]
            , (FizyTextView) bindings[8]
            , (FizyToolbar) bindings[2]
            , (FrameLayout) bindings[0]
            , (SquareImageView) bindings[7]
            , (FizyTextView) bindings[9]
            , (RecyclerView) bindings[1]
            , (ConstraintLayout) bindings[6]
            );

        // Clears the tags left by the layout on the views that mapBindings located through them.
        this.flContainer.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


}
