/*
 * Binds an artist album section by watching two observables, the view model itself and its
 * progressVisibility value. Setting the view model, or a whole-object change on it, marks list
 * work. A progressVisibility change marks only the root visibility. executeBindings then applies
 * just the parts whose dirty bits are set. The lock on this guards mDirtyFlags, which the change
 * handlers set and executeBindings reads and clears.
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

import app.album.ArtistAlbumsViewModel;
import app.paging.BindingAdapters;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import app.binding.RecyclerBindingAdapter;

/**
 * Binds an ArtistAlbumsViewModel to a section. Root visibility comes from progressVisibility, and
 * the list's adapter, decoration and layout manager come from the view model.
 */
public class ArtistAppearsOnBinding extends BaseSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // 0x1 progressVisibility, 0x2 view model, 0x4 full rebind.
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Holds the decoration added on the last rebind, so the next rebind can pass it to
     * replaceItemDecoration as the one to replace.
     */
    @Nullable
    private RecyclerView.ItemDecoration mSpacingDecoration;

    static {
        sIncludes = null;
        // Only the title and the show-all button are found by id, in slots 2 and 3; the root and
        // the list in slots 0 and 1 are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.ViewIds.tvArtistAlbumTitle, 2);
        sViewsWithIds.put(AppResources.ViewIds.btnShowAll, 3);
    }

    public ArtistAppearsOnBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings walks root into a four-slot array (0 root layout, 1 list, 2 title, 3
        // button), matching the casts in the private constructor.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 1 listener: a whole-object change (field id 0) sets bit 2, which rebuilds the adapter,
     * decoration and layout manager; a property-specific id returns false and schedules nothing.
     */
    private boolean onChangeViewModel(ArtistAlbumsViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProgressVisibility(ObservableInt viewModelProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        RecyclerView.Adapter adapter;
        int visibility;
        RecyclerView.ItemDecoration spacingDecoration;
        RecyclerView.LayoutManager layoutManager;
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets its bit again and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ArtistAlbumsViewModel viewModel = this.viewModel;
        ObservableInt viewModelProgressVisibility = null;
        // 7 means progressVisibility, the view model or a full rebind changed. List setup uses 6,
        // so a progressVisibility change alone does not rebuild the adapter.
        if ((7L & dirtyFlags) != 0L) {
            // With bit 2 or 4 set but no view model, all three stay null, so the list gets a null
            // adapter and layout manager and its old decoration is swapped for null.
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                adapter = viewModel.getAdapter(AppResources.layout.row_artist_appearson);
                spacingDecoration = viewModel.getSpacingDecoration();
                layoutManager = viewModel.getLayoutManager();
            } else {
                spacingDecoration = null;
                adapter = null;
                layoutManager = null;
            }
            if (viewModel != null) {
                viewModelProgressVisibility = viewModel.progressVisibility; // the section's visibility (VISIBLE once it has albums)
            }
            // Registration follows the current view model's progressVisibility. With no view model,
            // null drops the listener.
            this.updateRegistration(0, viewModelProgressVisibility);
            // The progressVisibility value goes straight to setVisibility. Without it the value is
            // 0, which equals View.VISIBLE.
            visibility = viewModelProgressVisibility != null ? viewModelProgressVisibility.get() : 0;
        } else {
            visibility = 0;
            adapter = null;
            spacingDecoration = null;
            layoutManager = null;
        }
        if ((7L & dirtyFlags) != 0L) {
            this.rootLayout.setVisibility(visibility);
        }
        if ((dirtyFlags & 6L) != 0L) {
            // All three list parts are applied together whenever bit 2 or 4 is set, so they always
            // come from the same view model read.
            this.mSpacingDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.recyclerView, this.mSpacingDecoration, spacingDecoration);
            this.recyclerView.setAdapter(adapter);
            this.recyclerView.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 4L) != 0L) {
            // Bit 4 is set only by invalidateAll, so nested scrolling is switched off once after
            // construction and again on each full invalidation.
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from the -1 initial value and the constructor's invalidateAll until the
            // first pass clears the flags.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced, not ORed, with bit 4; every mask in executeBindings (7, 6
            // and 4) contains it, so a single pass rebinds everything.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is progressVisibility (bit 1) and slot 1 the view model (bit 2).
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelProgressVisibility((ObservableInt) object, fieldId);
            case 1:
                return this.onChangeViewModel((ArtistAlbumsViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 7 is the view model; any other id returns false and changes nothing.
        if (7 == variableId) {
            this.setViewModel((ArtistAlbumsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ArtistAlbumsViewModel viewModel) {
        // Registering slot 1 before storing the field moves the listener off any earlier view
        // model, so only the current one can set bit 2.
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    private ArtistAppearsOnBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 2, (FizyButton) bindings[3], (RecyclerView) bindings[1], (FizyTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root and list views have their binding tags cleared once mapped.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
