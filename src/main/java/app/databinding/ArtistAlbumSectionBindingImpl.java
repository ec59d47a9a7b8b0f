/*
 * Pushes a PlaylistCarousel into the artist album section. The model supplies the RecyclerView's
 * item decoration, layout manager and adapter, and its progressVisibility shows or hides the
 * container. Setters and change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * bits are set. The model is observed in slot 1 and its progressVisibility in slot 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.PlaylistCarousel;
import app.paging.BindingAdapters;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import app.binding.RecyclerBindingAdapter;

/**
 * Binds a PlaylistCarousel to the section. Bit 1 is the view model's progressVisibility, bit 2
 * the view model and bit 4 a full invalidate.
 */
public class ArtistAlbumSectionBindingImpl extends ArtistAlbumSectionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 4, which
     * every mask in executeBindings includes, so the first pass binds everything.
     */
    private long mDirtyFlags = -1;

    /**
     * Holds the decoration returned by the last replaceItemDecoration call, which is passed back
     * in as the old value on the next call.
     */
    @Nullable
    private RecyclerView.ItemDecoration mItemDecoration;

    static {
        // Only the title and the button are found by id, at indices 2 and 3. The container and the
        // list, at indices 0 and 1, are located through layout tags, which the private constructor
        // clears.
        sViewsWithIds.put(R.id.tvArtistAlbumTitle, 2);
        sViewsWithIds.put(R.id.btnShowAll, 3);
    }

    public ArtistAlbumSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        RecyclerView.ItemDecoration theItemDecoration;
        RecyclerView.LayoutManager theLayoutManager;
        int viewModelProgressVisibilityGet;
        RecyclerView.Adapter recyclerViewAdapter;
        long dirtyFlags;
        // The flags are read and zeroed in one locked step. A change that arrives during the bind
        // therefore sets fresh bits and gets another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlaylistCarousel viewModel = this.viewModel;
        if ((dirtyFlags & 7) != 0) {
            // Adapter, layout manager and decoration are rebuilt only when the model itself
            // changed or everything was invalidated. A progressVisibility change alone (bit 1)
            // leaves them null here and they are not applied.
            if ((dirtyFlags & 6) != 0) {
                if (viewModel != null) {
                    theItemDecoration = viewModel.createItemDecoration();
                    theLayoutManager = viewModel.getLayoutManager();
                    recyclerViewAdapter = viewModel.createAdapter(R.layout.row_user_special_radios);
                } else {
                    recyclerViewAdapter = null;
                    theItemDecoration = null;
                    theLayoutManager = null;
                }
            } else {
                theItemDecoration = null;
                recyclerViewAdapter = null;
                theLayoutManager = null;
            }
            ObservableInt viewModelProgressVisibility;

            if (viewModel != null) {
                viewModelProgressVisibility = viewModel.progressVisibility; // the carousel's visibility (VISIBLE once it has playlists)
            }
            else {
                viewModelProgressVisibility=null;
            }

            // Registered on any change so the listener follows the current view model's
            // progressVisibility; a null model unregisters slot 0.
            updateRegistration(0, viewModelProgressVisibility);

                if (viewModelProgressVisibility != null) {
                    viewModelProgressVisibilityGet = viewModelProgressVisibility.get();
                } else {
                    viewModelProgressVisibilityGet = 0;
                }
        } else {
            theItemDecoration = null;
            theLayoutManager = null;
            viewModelProgressVisibilityGet = 0;
            recyclerViewAdapter = null;
        }
        if ((dirtyFlags & 7) != 0) {
            View view = this.container;
            // The progressVisibility value goes straight to setVisibility, so it must hold
            // View.VISIBLE, INVISIBLE or GONE. With no view model it is 0, which shows the section.
            view.setVisibility(viewModelProgressVisibilityGet);
        }
        // Example: after setViewModel the flags hold 2, and 2 & 6 is nonzero, so a new decoration,
        // adapter and layout manager are installed. After only a progressVisibility change the
        // flags hold 1, 1 & 6 is 0, and the list keeps what it has.
        if ((dirtyFlags & 6) != 0) {
            mItemDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.recyclerView, mItemDecoration, theItemDecoration);
            this.recyclerView.setAdapter(recyclerViewAdapter);
            this.recyclerView.setLayoutManager(theLayoutManager);
        }
        // Nested scrolling is switched off only on a full invalidate, because no model value feeds
        // it.
        if ((dirtyFlags & 4) != 0) {
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelProgressVisibility((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModel((PlaylistCarousel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is the generated id of the viewModel variable. Any other id is not handled and false
        // is returned.
        if (7 == variableId) {
            setViewModel((PlaylistCarousel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private boolean onChangeViewModelProgressVisibility(ObservableInt viewModelProgressVisibility, int fieldId) {
        // Only field id 0, meaning the whole observable changed, marks bit 1. Other ids return
        // false and leave the flags alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModel(PlaylistCarousel viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable PlaylistCarousel viewModel) {
        // Registering first moves the slot-1 listener from the old model to the new one, or
        // removes it when the model is null.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Reports property 7 as changed to this binding's own observers, then schedules the rebind
        // that applies bit 2.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    private ArtistAlbumSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed slots: progressVisibility and the view model.
        super(bindingComponent, root, 2, (FizyButton) bindings[3], (RelativeLayout) bindings[0], (RecyclerView) bindings[1], (FizyTextView) bindings[2]);
        // Clears the tags mapBindings used to find these views. setRootTag then tags the root with
        // this binding, and invalidateAll schedules the first full bind.
        this.container.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
