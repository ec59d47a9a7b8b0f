/*
 * Binds a search screen under a CoordinatorLayout to an EpisodeListAdapter view model, set through
 * setViewModel or setVariable(7). executeBindings reads the model's emptyStateVisibility and count
 * ObservableInts, observing them as local ids 0 and 1, and also reads its layout manager and a
 * row_mylist adapter. It writes these into the title visibility, the fab visibility, the list's
 * accessibility importance, its adapter and its layout manager. Dirty bits are 0x1 for the empty
 * state, 0x2 for count, 0x4 for the model and 0x8 for invalidate-all. Each group of views is
 * refreshed only when a bit in its mask is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;

import app.sybetra.ui.EpisodeListAdapter;

public class SearchBinding extends CollapsingToolbarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 to 9 are found by id, while slots 1 to 3 (recycler view, title text, fab) are
        // found by tag and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fizyToolbar, 4);
        sViewsWithIds.put(R.id.appBar, 5);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 6);
        sViewsWithIds.put(R.id.textViewSearch, 7);
        sViewsWithIds.put(R.id.clear, 8);
        sViewsWithIds.put(R.id.ivOrderType, 9);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout mRootView;

    public SearchBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 covers local ids 0 (emptyStateVisibility), 1 (count) and 2 (the view model
        // itself).
        super(bindingComponent, view, 3, (com.google.android.material.appbar.AppBarLayout) bindings[5], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3], (android.widget.ImageView) bindings[8], (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6], (com.sysabex.gncplay.widget.FizyTextView) bindings[2], (com.sysabex.gncplay.widget.FizyToolbar) bindings[4], (android.widget.ImageView) bindings[9], (androidx.recyclerview.widget.RecyclerView) bindings[1], (androidx.appcompat.widget.AppCompatEditText) bindings[7]);
        this.fab.setTag(null);
        this.titleText.setTag(null);
        this.mRootView = (CoordinatorLayout) bindings[0];
        this.mRootView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * ViewDataBinding#invalidateAll()
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask used in executeBindings (0xd, 0xe, 0xc), so a full
            // invalidation refreshes every view group.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Each case casts to the type that was registered under that id. Any other id returns
        // false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEmptyStateVisibility((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModel((EpisodeListAdapter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEmptyStateVisibility(ObservableInt viewModelEmptyStateVisibility, int fieldId) {
        // Only field id 0 counts as a change of the whole observable, setting its bit and
        // returning true.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCount(ObservableInt viewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(EpisodeListAdapter viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt viewModelCount = null;
        androidx.databinding.ObservableInt viewModelEmptyStateVisibility = null;
        app.sybetra.ui.EpisodeListAdapter viewModel = this.mViewModel;
        RecyclerView.LayoutManager viewModelLayoutManager = null;
        RecyclerView.Adapter viewModelGetItemAdapterRowMylist = null;
        int viewModelCountGet = 0;
        int recyclerViewImportantForAccessibility = 0;
        boolean viewModelEmptyStateVisibilityGetViewGone = false;
        int viewModelEmptyStateVisibilityGet = 0;

        // 0xf covers all four input bits, so a pass with none of them set reads nothing.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8, 0x4 and 0x1 together. For example, a change of count alone (0x2) skips
            // this block and leaves the title untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.emptyStateVisibility
                    viewModelEmptyStateVisibility = viewModel.getEmptyStateVisibility();
                }
                // Pointing local id 0 at the current ObservableInt, or at null, moves observation
                // off any earlier instance.
                updateRegistration(0, viewModelEmptyStateVisibility);
                if (viewModelEmptyStateVisibility != null) {
                    // read viewModel.emptyStateVisibility.get()
                    viewModelEmptyStateVisibilityGet = viewModelEmptyStateVisibility.get();
                }


                // With no model or no observable the value stays 0 (VISIBLE), so the list is
                // treated as not gone.
                viewModelEmptyStateVisibilityGetViewGone = (viewModelEmptyStateVisibilityGet) == (View.GONE);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelEmptyStateVisibilityGetViewGone) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // the list is only announced by accessibility services while the empty state is hidden
                recyclerViewImportantForAccessibility = ((viewModelEmptyStateVisibilityGetViewGone) ? (View.IMPORTANT_FOR_ACCESSIBILITY_YES) : (View.IMPORTANT_FOR_ACCESSIBILITY_NO));
            }
            // 0xc is the model or full-invalidation bits, so changes to the observable fields
            // alone do not ask for a new adapter or layout manager.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.layoutManager
                    viewModelLayoutManager = viewModel.getLayoutManager();
                    // read viewModel.createAdapter(R.layout.row_mylist)
                    viewModelGetItemAdapterRowMylist = viewModel.createAdapter(R.layout.row_mylist);
                }
            }


            // 0xe is count, model or full invalidation. Example: when emptyStateVisibility changes
            // alone (0x1), count is neither reread nor re-registered.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getCount();
                }
                updateRegistration(1, viewModelCount);
                if (viewModelCount != null) {
                    // read viewModel.count.get()
                    viewModelCountGet = viewModelCount.get();
                }

            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The int read from count is used directly as the fab's visibility, and a null model
            // gives 0 (VISIBLE).
            this.fab.setVisibility(viewModelCountGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // When emptyStateVisibility is GONE, the title is hidden and the list's accessibility
            // importance is set to YES.
            this.titleText.setVisibility(viewModelEmptyStateVisibilityGet);

            // setImportantForAccessibility is only available from API 16, hence the build check.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 16) {
                this.recyclerView.setImportantForAccessibility(recyclerViewImportantForAccessibility);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null model, both the adapter and the layout manager are set to null.
            this.recyclerView.setAdapter(viewModelGetItemAdapterRowMylist);
            this.recyclerView.setLayoutManager(viewModelLayoutManager);
        }
    }

    /**
     * ViewDataBinding#hasPendingBindings()
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * ViewDataBinding#setVariable(int, Object)
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is the variable id for the view model, the same id that setViewModel announces.
        if (7 == variableId) {
            setViewModel((app.sybetra.ui.EpisodeListAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.sybetra.ui.EpisodeListAdapter ViewModel) {
        // Observes the model as local id 2, so its field-0 changes set bit 0x4 through
        // onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 matches the masks 0xd, 0xc and 0xe, so all three view groups reread from the new
            // model.
            mDirtyFlags |= 0x4L;
        }
        // Listeners of this binding are told that variable 7 changed before a rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
}
