package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;
import followedartists.FollowedArtistsChunk;

/**
 * mDirtyFlags bits: 0x1 means emptyVisibility changed, 0x2 means viewModel was set or changed,
 * and 0x4 means a full invalidation. emptyVisibility-driven views use mask 0x7, while the adapter
 * and layout manager use 0x6, so an emptyVisibility change alone keeps the current adapter.
 */
public class SearchLayoutBinding extends SearchLayoutBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are indexes into the mapBindings array. Indexes 0 to 2 hold the root, rvMyArtists
        // and textViewSearch.
        sViewsWithIds.put(R.id.fizyToolbar, 3);
        sViewsWithIds.put(R.id.appBar, 4);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 5);
        sViewsWithIds.put(R.id.textViewSearch, 6);
        // R.id.clear fills clear at index 7.
        sViewsWithIds.put(R.id.clear, 7);
        sViewsWithIds.put(R.id.ivOrderType, 8);
    }

    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    private long mDirtyFlags = -1L;

    public SearchLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 covers indexes 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0 marks the model dirty. Any other property id returns false, and no rebind
     * follows.
     */
    private boolean onChangeViewModel(FollowedArtistsChunk viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelEmptyVisibility(ObservableInt viewModelEmptyVisibility, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int recyclerViewImportantForAccessibility = 0;
        RecyclerView.Adapter viewModelGetItemAdapterRecyclerViewAdapterInt = null;
        FollowedArtistsChunk viewModel = this.viewModel;
        int viewModelEmptyVisibilityGet = 0;
        androidx.recyclerview.widget.RecyclerView.LayoutManager viewModelGetLayoutManagerLayoutManager = null;
        androidx.databinding.ObservableInt viewModelEmptyVisibility = null;
        boolean viewModelEmptyVisibilityIntViewGONE = false;

        // Example: an emptyVisibility change sets 0x1. 0x1 & 0x7 is nonzero, so visibility is
        // redone, but 0x1 & 0x6 is 0, so the adapter block below is skipped.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.emptyVisibility
                    viewModelEmptyVisibility = viewModel.getEmptyVisibility();
                }
                // Moves the listener at field 0 to the current emptyVisibility. A null one leaves
                // nothing observed there.
                updateRegistration(0, viewModelEmptyVisibility);


                // With no model or no emptyVisibility, the value stays 0, which is View.VISIBLE.
                if (viewModelEmptyVisibility != null) {
                    // read viewModel.emptyVisibility.get()
                    viewModelEmptyVisibilityGet = viewModelEmptyVisibility.get();
                }


                // Accessibility follows emptyVisibility: YES only when it equals View.GONE, NO for
                // every other value.
                viewModelEmptyVisibilityIntViewGONE = viewModelEmptyVisibilityGet == View.GONE;
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModelEmptyVisibilityIntViewGONE) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                if (viewModelEmptyVisibilityIntViewGONE) {
                    recyclerViewImportantForAccessibility = RecyclerView.IMPORTANT_FOR_ACCESSIBILITY_YES;
                } else {
                    recyclerViewImportantForAccessibility = RecyclerView.IMPORTANT_FOR_ACCESSIBILITY_NO;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.layoutManager
                    viewModelGetLayoutManagerLayoutManager = viewModel.getLayoutManager();
                    // read viewModel.adapter for the followed artist rows
                    viewModelGetItemAdapterRecyclerViewAdapterInt = viewModel.getItemAdapter(R.layout.row_followed_artist);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The emptyVisibility value is passed straight to setVisibility, so it must hold
            // VISIBLE, INVISIBLE or GONE.
            this.textViewSearch.setVisibility(viewModelEmptyVisibilityGet);

            // setImportantForAccessibility exists only from API 16.
            if (getBuildSdkInt() >= 16) {
            this.rvMyArtists.setImportantForAccessibility(recyclerViewImportantForAccessibility);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null viewModel, both the adapter and the layout manager are set to null.
            this.rvMyArtists.setAdapter(viewModelGetItemAdapterRecyclerViewAdapterInt);
            this.rvMyArtists.setLayoutManager(viewModelGetLayoutManagerLayoutManager);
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
            // 0x4 alone falls in both masks, so a full invalidation redoes every bound view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((FollowedArtistsChunk) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is viewModel's variable id. Any other id returns false so callers know nothing was
        // set.
        if (7 == variableId) {
            setViewModel((FollowedArtistsChunk) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FollowedArtistsChunk ViewModel) {
        // Replaces the listener at field 1 before the field changes, so old-model events stop
        // marking this binding dirty.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    private SearchLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (AppBarLayout) bindings[4]
            , (ImageView) bindings[7]
            , (CollapsingToolbarLayout) bindings[5]
            , (FizyTextView) bindings[2]
            , (FizyToolbar) bindings[3]
            , (ImageView) bindings[8]
            , (RecyclerView) bindings[1]
            , (AppCompatEditText) bindings[6]
            );

        this.textViewSearch.setTag(null);
        // The root is not among the base-class fields, so it is kept here from index 0.
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.rvMyArtists.setTag(null);
        setRootTag(root);
        // Schedules the first pass with flag 0x4.
        invalidateAll();
    }


}
