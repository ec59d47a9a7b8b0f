/*
 * Concrete binding for the album search layout. It maps the inflated views into slots, hands the
 * same view model to an included layout's binding, and refreshes the views when the model or its
 * emptyVisibility3 observable changes. A new model or an observable change sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits, reads the
 * model, and pushes the adapter, layout manager, header visibility and list accessibility into the
 * views before running the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SearchListBindingImpl extends SearchListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in all; the layout in slot 0 includes offline_view, and that include's
        // binding goes in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"offline_view"},
            new int[] {3},
            new int[] {com.sysabex.gncplay.R.layout.offline_view});
        // Views found by id fill slots 4 to 11. Slots 0 to 2 (root coordinator layout, recycler
        // view, header layout) have no entry here, and their tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sysabex.gncplay.R.id.fizyToolbar, 4);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.appBar, 5);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.collapsingToolbarLayout, 6);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.textViewSearch, 7);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.clear, 8);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.ivOrderType, 9);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.fizyTextView4, 10);
        sViewsWithIds.put(com.sysabex.gncplay.R.id.tvNewReleased, 11);
    }
    @Nullable
    private final app.databinding.AlbumInfoBinding mboundView3;

    public SearchListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of watched local fields: 0 for the emptyVisibility3 observable and 1
        // for the view model, matching onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[10]
            , (com.sysabex.gncplay.widget.FizyToolbar) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[11]
            );
        // Clears the tags on the views in slots 0 to 2, then marks the root with this binding.
        this.coordinatorLayout.setTag(null);
        this.mboundView3 = (app.databinding.AlbumInfoBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.headerLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full refresh. It lies inside both the 0x7 and 0x6 masks, so
                // every section of executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7, the id setSearchViewModel also notifies, is handled; any other id returns
        // false to show it was not set.
        if (7 == variableId) {
            setSearchViewModel((app.album.AlbumListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchViewModel(@Nullable app.album.AlbumListViewModel SearchViewModel) {
        // Registers the model as local field 1 so its change notices reach
        // onChangeSearchViewModel. Bit 0x2 then marks the adapter, layout manager and visibility
        // for refresh.
        updateRegistration(1, SearchViewModel);
        this.searchViewModel = SearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchViewModelEmptyVisibility3((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeSearchViewModel((app.album.AlbumListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchViewModelEmptyVisibility3(androidx.databinding.ObservableInt searchViewModelEmptyVisibility3, int fieldId) {
        // Only field id 0 counts. It sets 0x1, which passes the 0x7 test but not 0x6, so the
        // header visibility is recomputed without creating a new adapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchViewModel(app.album.AlbumListViewModel searchViewModel, int fieldId) {
        // A field-0 change on the model sets 0x2, which passes both masks, so the adapter and
        // layout manager are fetched again too.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock; a change that arrives during the bind
            // sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int searchViewModelEmptyVisibility3Get = 0;
        androidx.databinding.ObservableInt searchViewModelEmptyVisibility3 = null;
        app.album.AlbumListViewModel searchViewModel = this.searchViewModel;
        int importantForAccessibility = 0;
        boolean searchViewModelEmptyVisibility3IntViewGONE = false;
        androidx.recyclerview.widget.LinearLayoutManager recyclerViewGetLayoutManager = null;
        androidx.recyclerview.widget.RecyclerView.Adapter recyclerViewCreateAdapterRowMylist = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (searchViewModel != null) {
                    // read searchViewModel.emptyVisibility3 (the album list's empty state)
                    searchViewModelEmptyVisibility3 = searchViewModel.emptyVisibility3;
                }
                // Re-registered on every pass, so a new model's observable replaces the one
                // watched before. With a null model nothing is watched and the value read below
                // stays 0.
                updateRegistration(0, searchViewModelEmptyVisibility3);

                if (searchViewModelEmptyVisibility3 != null) {
                    // read searchViewModel.emptyVisibility3.get()
                    searchViewModelEmptyVisibility3Get = searchViewModelEmptyVisibility3.get();
                }

                // read searchViewModel.emptyVisibility3.get() == View.GONE
                searchViewModelEmptyVisibility3IntViewGONE = (searchViewModelEmptyVisibility3Get) == (View.GONE);
            if((dirtyFlags & 0x7L) != 0) {
                if(searchViewModelEmptyVisibility3IntViewGONE) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // the list is important for accessibility only while the header layout is gone
                importantForAccessibility = ((searchViewModelEmptyVisibility3IntViewGONE) ? (View.IMPORTANT_FOR_ACCESSIBILITY_YES) : (View.IMPORTANT_FOR_ACCESSIBILITY_NO));

            // The adapter and layout manager are fetched only when the model changed or everything
            // was invalidated, not on a visibility-only change. createAdapter is given the
            // row_mylist layout.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (searchViewModel != null) {
                        // read searchViewModel.layoutManager
                        recyclerViewGetLayoutManager = searchViewModel.getLayoutManager();
                        // read searchViewModel.createAdapter(R.layout.row_mylist)
                        recyclerViewCreateAdapterRowMylist = searchViewModel.createAdapter(com.sysabex.gncplay.R.layout.row_mylist);
                    }
            }
        }
        // With a null model, the adapter, the layout manager and the included binding's view model
        // all receive null.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView3.setViewModel(searchViewModel);
            this.recyclerView.setAdapter(recyclerViewCreateAdapterRowMylist);
            this.recyclerView.setLayoutManager(recyclerViewGetLayoutManager);
        }
        // With View.GONE (8), the header layout hides and the list is marked important. With a
        // null model the value stays 0 (View.VISIBLE), so the header shows and the list is marked
        // not important.
        if ((dirtyFlags & 0x7L) != 0) {

            this.headerLayout.setVisibility(searchViewModelEmptyVisibility3Get);
            // setImportantForAccessibility exists only from API 16, so older builds skip it.
            if (getBuildSdkInt() >= 16) {
                this.recyclerView.setImportantForAccessibility(importantForAccessibility);
            }
        }
        // Runs the included binding's pending work after its view model was set above.
        executeBindingsOn(mboundView3);
    }
    /**
     * Bits: 0x1 emptyVisibility3 changed, 0x2 view model changed, 0x4 full refresh. The all-ones
     * start value is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
