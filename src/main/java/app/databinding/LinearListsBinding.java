/*
 * Binds a page state object and a songs-list view model onto a toolbar, title text, action button
 * and RecyclerView inside a LinearLayout root. Setters and observable-change callbacks only OR
 * bits into dirtyFlags and request a rebind. executeBindings later snapshots and clears those
 * bits, then pushes only the values whose bits are set. The page and view model occupy observation
 * slots 1 and 2. The view model's two ObservableInt fields use slots 0 and 3, which
 * executeBindings re-registers whenever the view model changes. A nested click listener is reused
 * across passes and forwards action-button clicks to the current view model.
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

import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.VMSongsLinearLists;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * Binds a ViewStateModel page and a VMSongsLinearLists viewModel to a toolbar, title, list and
 * action button. Dirty bits: 0x1 progressVisibility, 0x2 page, 0x4 viewModel, 0x8
 * playButtonVisibility, 0x10 page field 6, 0x20 page field 4, 0x40 full rebind.
 */
public class LinearListsBinding extends LinearListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout root;
    /**
     * Created on the first pass that has a non-null view model and reused afterwards; each such
     * pass repoints it at the current view model.
     */
    private LinearListsBinding.ListClickListener listClickListener;
    // Bits of the bindings that still have to be evaluated
    private long dirtyFlags = -1;

    public LinearListsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root0) {
        // mapBindings locates five views by their binding tags into an array. Index 0 is the root
        // and indexes 1 to 4 feed the superclass fields.
        this(bindingComponent, root0, ViewDataBinding.mapBindings(bindingComponent, root0, 5, includes, viewsWithIds));
    }

    private LinearListsBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // The 4 reserves four observation slots in the base class, matching the localFieldId cases
        // 0 to 3 handled in onFieldChange.
        super(bindingComponent, root0, 4
                , (FizyButton) bindings[4]
                , (FizyToolbar) bindings[1]
                , (RecyclerView) bindings[3]
                , (FizyTextView) bindings[2]
        );
        // The views were located through their binding tags; clearing those tags afterwards leaves
        // each view's tag free for other use.
        this.actionButton.setTag(null);
        this.toolbar.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root0);
        // Marks everything dirty so the first executeBindings pass sets every view, even before
        // any variable is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: 0x40 is contained in every mask tested in
            // executeBindings, so this single bit forces every view update.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including one set by a callback after the last pass, means a pass
            // is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only ids 1 and 7 are accepted; any other id returns false and leaves state untouched,
        // which tells the caller the variable does not belong to this layout.
        if (1 == variableId) {
            setPage((ViewStateModel) variable);
        } else if (7 == variableId) {
            setViewModel((VMSongsLinearLists) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPage(@Nullable ViewStateModel page) {
        // Moving slot 1 to the new page makes later property changes on it arrive through
        // onChangePage; passing null drops observation of the old page.
        updateRegistration(1, page);
        this.page = page;
        synchronized (this) {
            // Bit 0x2 lies in masks 0x72, 0x62 and 0x52, so a new page recomputes both the toolbar
            // visibility and the title/button visibility.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable VMSongsLinearLists viewModel) {
        // Only slot 2 moves here. The observables inside the view model (slots 0 and 3) are
        // re-registered in the next executeBindings, because 0x4 hits masks 0x45 and 0x4c.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a slot number to its handler. A handler returns true only for field ids it
        // recognises, and true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgressVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangePage((ViewStateModel) object, fieldId);
            case 2 :
                return onChangeViewModel((VMSongsLinearLists) object, fieldId);
            case 3 :
                return onChangeViewModelPlayButtonVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelProgressVisibility(ObservableInt viewModelProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePage(ViewStateModel page, int fieldId) {
        // Field id 0 means every property changed, so it sets the same bit as replacing the page.
        // Ids 6 and 4 set narrower bits that refresh only the toolbar or only the title and
        // button.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(VMSongsLinearLists viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayButtonVisibility(ObservableInt viewModelPlayButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a change arriving mid-pass sets a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewStateModel page = this.page;
        VMSongsLinearLists viewModel = this.viewModel;
        int pageFirstVisibility;
        int pageFifthVisibility;

        // Page getters run only when their bits are set. Example: a page field-4 change gives
        // 0x20, which hits 0x72 and 0x62 but not 0x52. Only getFirstVisibility runs and the fifth
        // value stays 0, which is unused because the 0x52 toolbar block is skipped.
        if ((dirtyFlags & 0x72L) != 0) {
            if ((dirtyFlags & 0x62L) != 0 && page != null) {
                pageFirstVisibility = page.getFirstVisibility();
            } else {
                pageFirstVisibility = 0;
            }
            pageFifthVisibility = (dirtyFlags & 0x52L) != 0 && page != null ? page.getFifthVisibility() : 0;
        } else {
            pageFifthVisibility = 0;
            pageFirstVisibility = 0;
        }
        RecyclerView.LayoutManager viewModelGetLayoutManager;
        RecyclerView.Adapter viewModelCreateAdapterResult;
        LinearListsBinding.ListClickListener viewModelShowAllClick;
        int viewModelProgressVisibilityGetVisibility;
        int viewModelPlayButtonVisibilityGetVisibility;
        // 0x4d covers full rebind, viewModel, playButtonVisibility and progressVisibility.
        if ((dirtyFlags & 0x4dL) != 0) {
            // The layout manager, adapter and listener depend only on the view model itself, so
            // visibility-only changes (0x1, 0x8) do not rebuild the adapter. A null view model
            // yields nulls that clear the RecyclerView and the button's listener.
            if ((dirtyFlags & 0x44L) != 0 && viewModel != null) {
                viewModelGetLayoutManager = viewModel.getLayoutManager();
                viewModelCreateAdapterResult = viewModel.createAdapter(R.layout.row_latest_listened_list);
                LinearListsBinding.ListClickListener listener = this.listClickListener;
                if (listener == null) {
                    listener = new LinearListsBinding.ListClickListener();
                    this.listClickListener = listener;
                }
                viewModelShowAllClick = listener.setValue(viewModel);
            } else {
                viewModelCreateAdapterResult = null;
                viewModelShowAllClick = null;
                viewModelGetLayoutManager = null;
            }
            if ((dirtyFlags & 0x45L) != 0) {
                ObservableInt viewModelProgressVisibility;
                if (viewModel != null) {
                    viewModelProgressVisibility = viewModel.progressVisibility;
                } else {
                    viewModelProgressVisibility = null;
                }
                // Re-registering slot 0 on every viewModel change stops the previous viewModel's
                // progressVisibility from triggering rebinds.
                updateRegistration(0, viewModelProgressVisibility);
                if (viewModelProgressVisibility != null) {
                    viewModelProgressVisibilityGetVisibility = viewModelProgressVisibility.get();
                } else {
                    viewModelProgressVisibilityGetVisibility = 0;
                }
            } else {
                viewModelProgressVisibilityGetVisibility = 0;
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                ObservableInt viewModelPlayButtonVisibility;
                if (viewModel != null) {
                    viewModelPlayButtonVisibility = viewModel.playButtonVisibility;
                } else {
                    viewModelPlayButtonVisibility = null;
                }
                // Slot 3 follows the current view model's playButtonVisibility, in the same way
                // slot 0 follows progressVisibility.
                updateRegistration(3, viewModelPlayButtonVisibility);
                if (viewModelPlayButtonVisibility != null) {
                    viewModelPlayButtonVisibilityGetVisibility = viewModelPlayButtonVisibility.get();
                } else {
                    viewModelPlayButtonVisibilityGetVisibility = 0;
                }
            } else {
                viewModelPlayButtonVisibilityGetVisibility = 0;
            }
        } else {
            viewModelPlayButtonVisibilityGetVisibility = 0;
            viewModelProgressVisibilityGetVisibility = 0;
            viewModelCreateAdapterResult = null;
            viewModelShowAllClick = null;
            viewModelGetLayoutManager = null;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // A new adapter is created on every view-model or full-rebind pass and replaces the
            // previous one on the RecyclerView.
            this.actionButton.setOnClickListener(viewModelShowAllClick);
            this.recyclerView.setAdapter(viewModelCreateAdapterResult);
            this.recyclerView.setLayoutManager(viewModelGetLayoutManager);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // When bits 0x62 and 0x4c are both set, as on a full rebind, the action button gets
            // the page's first visibility here. The play-button visibility applied below then
            // overwrites it, so the later call decides.
            this.actionButton.setVisibility(pageFirstVisibility);
            this.titleText.setVisibility(pageFirstVisibility);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            PageBindingAdapters.bindVisibility(this.actionButton, viewModelPlayButtonVisibilityGetVisibility);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.toolbar.setVisibility(pageFifthVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // The whole root follows the view model's progressVisibility. Without a view model it
            // gets 0, which is View.VISIBLE.
            this.root.setVisibility(viewModelProgressVisibilityGetVisibility);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The argument is a constant, so this runs only on a full rebind.
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }

    /**
     * A single click handler whose target is swapped by setValue, instead of allocating a new
     * listener on each pass.
     */
    public static class ListClickListener implements android.view.View.OnClickListener{
        private VMSongsLinearLists value;
        public ListClickListener setValue(VMSongsLinearLists value) {
            this.value = value;
            // Returning null for a null target gives the button no listener at all, rather than
            // one whose onClick would dereference a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShowAllClick(arg0);
        }
    }
}
