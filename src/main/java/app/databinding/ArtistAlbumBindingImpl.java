/*
 * Binds a related-artists section: a RelatedArtistsList view model supplies the list's adapter,
 * item decoration and layout manager, and its progressVisibility observable sets the section
 * root's visibility. setViewModel and onFieldChange only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits, clears them, and updates just the
 * views whose bits are set. Bit 1 is the observable, bit 2 the view model and bit 4 a full
 * invalidate, so a visibility change alone never rebuilds the list.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

import app.album.RelatedArtistsList;
import app.paging.BindingAdapters;
import app.binding.RecyclerBindingAdapter;

public class ArtistAlbumBindingImpl extends RecyclerSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces that with the
     * full-rebind bit 4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private RecyclerView.ItemDecoration mItemDecoration;
    @NonNull
    private final LinearLayout root;

    public ArtistAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Reached through local field 1, the view model itself; field id 0 means the whole object
     * changed, which sets bit 2 so the adapter, decoration and layout manager are fetched again.
     */
    private boolean onChangeViewModel(RelatedArtistsList viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= (long)2;
                return true;
            }
        }
    }

    /**
     * Only field id 0 marks the observable dirty.
     */
    private boolean onChangeViewModelProgressVisibility(ObservableInt viewModelProgressVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= (long)1;
                return true;
            }
        }
    }

    @Override
    protected void executeBindings() {
        RecyclerView.Adapter viewModelAdapter = null;
        RecyclerView.ItemDecoration viewModelItemDecoration = null;
        RecyclerView.LayoutManager viewModelLayoutManager = null;
        int viewModelProgressVisibilityGet = 0;
        long dirtyFlags;
        // The snapshot and clear happen under the lock, so a change made while bindings run sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        RelatedArtistsList viewModel = this.viewModel;
        ObservableInt viewModelProgressVisibility = null;
        if ((7L & dirtyFlags) != 0L) {
            // Only a view-model or full change (mask 6) re-reads the list parts; with a null view
            // model they stay null and are applied as null below.
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                viewModelAdapter = viewModel.getAdapter(R.layout.row_linear_circle_item);

                viewModelItemDecoration = viewModel.getSpacingDecoration();
                viewModelLayoutManager = viewModel.getLayoutManager();
            }

            if (viewModel != null) {
                viewModelProgressVisibility = viewModel.progressVisibility; // the section's visibility (VISIBLE once it has artists)
            }

            // Slot 0 is re-registered on the current observable every pass, so after a view-model
            // swap onFieldChange hears the new object's changes.
            this.updateRegistration(0, viewModelProgressVisibility);
            if (viewModelProgressVisibility != null) {
                viewModelProgressVisibilityGet = viewModelProgressVisibility.get();
            }
        }

        // The observable value is used directly as the section's visibility
        if ((dirtyFlags & 7L) != 0L) {
            // With a null view model the value stays 0, which is View.VISIBLE. Example: only bit 1
            // is set, so this line runs, but 1 & 6 is 0 and the list block below is skipped.
            this.root.setVisibility(viewModelProgressVisibilityGet);
        }

        // Runs for bit 2 or 4 only; flags 4 after construction pass this check and the
        // nested-scrolling check below, while flags 1 pass neither.
        if ((dirtyFlags & 6L) != 0L) {
            this.mItemDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.list, this.mItemDecoration, viewModelItemDecoration);
            this.list.setAdapter(viewModelAdapter);
            this.list.setLayoutManager(viewModelLayoutManager);
        }

        if ((dirtyFlags & 4L) != 0L) {
            // Nested scrolling is turned off only on a full invalidate, so at construction and on
            // any later invalidateAll.
            BindingAdapters.bindNestedScrolling(this.list, false);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = (long)4;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the progressVisibility observable and slot 1 the view model, matching the two
        // updateRegistration calls; any other slot reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            } else {
                return this.onChangeViewModel((RelatedArtistsList) object, fieldId);
            }
        } else {
            return this.onChangeViewModelProgressVisibility((ObservableInt)object, fieldId);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 7 is the only variable this binding accepts; any other id returns false so the caller
        // knows it was not set.
        if (7 == variableId) {
            this.setViewModel((RelatedArtistsList) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RelatedArtistsList viewModel) {
        // Slot 1 watches the view model object, so its later whole-object notifications mark bit 2
        // through onChangeViewModel.
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= (long)2;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    private ArtistAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 3 of bindings are the root layout, list, title and button; 2 is the number of
        // observed slots used above.
        super(bindingComponent, root, 2, (com.sysabex.gncplay.widget.FizyButton)bindings[3], (RecyclerView)bindings[1], (FizyTextView)bindings[2]);
        this.root = (LinearLayout)bindings[0];
        this.root.setTag(null);
        this.list.setTag(null);
        // setRootTag gets the View parameter; the LinearLayout field of the same name is reached
        // only as this.root.
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvArtistAlbumTitle, 2);
        sViewsWithIds.put(R.id.btnShowAll, 3);
    }

}
