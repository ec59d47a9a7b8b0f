/*
 * Binds a popular-items list layout. A header of type AlbumCarousel2 drives the recycler view's
 * adapter, layout manager and item decoration, the action button's click and the root's
 * visibility, while a ViewStateModel drives visibility of the toolbar, title and action button.
 * Setters and observable callbacks only set bits in dirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits and touches only the views whose inputs
 * changed. Each header observable has its own local slot, re-registered whenever that part is
 * rebound, so a new header takes over from the old one's listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumCarousel2;
import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;
import com.sysabex.gncplay.R;
import app.binding.RecyclerBindingAdapter;

public class PopularListBindingImpl extends ContentListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Click handler for the action button; bind stores the header and returns null for a null
     * header, so the button then gets no listener instead of one that would call onShowAllClicked
     * on null.
     */
    public static class RowClickListener implements View.OnClickListener{
        private AlbumCarousel2 item;

        public RowClickListener bind(AlbumCarousel2 item) {
            this.item = item;
            return item == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            item.onShowAllClicked(view);
        }
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    private RowClickListener clickListener;
    /**
     * Decoration currently attached to the recycler view; executeBindings passes it back to
     * replaceItemDecoration as the previous one and stores whatever that call returns.
     */
    private RecyclerView.ItemDecoration boundItemDecoration;

    /**
     * Pending work bits: 0x1 header.rootVisibility, 0x2 sortOptions replaced, 0x4 header replaced,
     * 0x8 header.buttonVisibility, 0x10 and 0x20 sortOptions properties 6 and 4, 0x40 full rebind.
     * It starts at -1, but the constructor's invalidateAll narrows it to 0x40, which every mask in
     * executeBindings includes.
     */
    private long dirtyFlags = -1L;

    public PopularListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views in layout order; sViewsWithIds is null, so none of them
        // is looked up by id.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopularListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // Four local observable slots: 0 header.rootVisibility, 1 sortOptions, 2 header, 3
        // header.buttonVisibility, matching onFieldChange. views[0] is the root layout, kept here
        // instead of passed up.
        super(bindingComponent, root, 4
            , (com.sysabex.gncplay.widget.FizyButton) views[4]
            , (com.sysabex.gncplay.widget.FizyToolbar) views[1]
            , (androidx.recyclerview.widget.RecyclerView) views[3]
            , (com.sysabex.gncplay.widget.FizyTextView) views[2]
            );
        // mapBindings located these views through their tags; the tags are cleared once the views
        // are held in fields.
        this.actionButton.setTag(null);
        this.toolbar.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The first rebind after construction runs with only 0x40 set, so every view is bound
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing, so earlier bits are dropped; 0x40 alone already satisfies
            // every block.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (1 == variableId) {
            setSortOptions((app.album.ViewStateModel) variable);
        }
        else if (7 == variableId) {
            setHeader((app.album.AlbumCarousel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderRootVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeSortOptions((app.album.ViewStateModel) object, fieldId);
            case 2 :
                return onChangeHeader((app.album.AlbumCarousel2) object, fieldId);
            case 3 :
                return onChangeHeaderButtonVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the id an observable reports for a whole-value change; any other id is ignored
     * here.
     */
    private boolean onChangeHeaderRootVisibility(androidx.databinding.ObservableInt headerRootVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSortOptions(app.album.ViewStateModel sortOptions, int fieldId) {
        // Only ids 0, 6 and 4 matter: a whole change marks 0x2, which re-reads both visibilities,
        // id 6 marks 0x10, reaching only the fifth visibility through mask 0x52, and id 4 marks
        // 0x20, reaching only the first through mask 0x62.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(app.album.AlbumCarousel2 header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderButtonVisibility(androidx.databinding.ObservableInt headerButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSortOptions(@Nullable app.album.ViewStateModel SortOptions) {
        // updateRegistration moves slot 1's listener to the new object, or drops it for null,
        // before the field is stored and the rebind requested.
        updateRegistration(1, SortOptions);
        this.sortOptions = SortOptions;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Same id that setVariable maps to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Setting a header marks 0x4, which the 0x44, 0x45 and 0x4c masks all include, so adapter,
     * layout manager, listener, root and button visibility are all read again from the new header.
     */
    @Override
    public void setHeader(@Nullable app.album.AlbumCarousel2 Header) {
        updateRegistration(2, Header);
        this.header = Header;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change landing while binding runs sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.album.ViewStateModel sortOptions = this.sortOptions;
        app.album.AlbumCarousel2 header = this.header;
        // Locals keep their defaults when the source is null: visibility 0 is View.VISIBLE and the
        // rest are null, so a null header clears adapter, layout manager and click listener and
        // leaves the root visible.
        int sortOptionsFirstVisibility = 0;
        int sortOptionsFifthVisibility = 0;
        androidx.recyclerview.widget.LinearLayoutManager headerLayoutManager = null;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration headerItemDecoration = null;
        androidx.recyclerview.widget.RecyclerView.Adapter headerAdapter = null;
        RowClickListener headerClickListener = null;
        int headerRootVisibility = 0;
        int headerButtonVisibility = 0;

        // 0x72 gathers every bit that needs a sortOptions read; for example flags 0x10 pass here
        // and at 0x52 but not at 0x62, so only the fifth visibility is fetched.
        if ((dirtyFlags & 0x72L) != 0) {


            if ((dirtyFlags & 0x62L) != 0) {
                if(sortOptions != null) {
                    // read sortOptions.getFirstVisibility
                    sortOptionsFirstVisibility = sortOptions.getFirstVisibility();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                if(sortOptions != null) {
                    // read sortOptions.getFifthVisibility
                    sortOptionsFifthVisibility = sortOptions.getFifthVisibility();
                }
            }
        }
        if ((dirtyFlags & 0x4dL) != 0) {


            if ((dirtyFlags & 0x44L) != 0) {
                    if (header != null) {
                        // read header.getItemDecoration
                        headerItemDecoration = header.getItemDecoration();
                        // read header.getLayoutManager
                        headerLayoutManager = header.getLayoutManager();
                        // One listener object is created lazily and rebound to each new header, so
                        // repeated rebinds do not allocate.
                        if (clickListener == null) {
                            clickListener = new RowClickListener();
                        }
                        headerClickListener = clickListener.bind(header);
                        // read header.getAdapter(R.layout.row_most_popular)
                        headerAdapter = header.getAdapter(R.layout.row_most_popular);
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                ObservableInt headerRootVisibilityField = null;
                    if (header != null) {
                        // read header.rootVisibility
                        headerRootVisibilityField = header.rootVisibility;
                    }
                    // Runs even when the header or field is null, which unregisters slot 0 so an
                    // old header's rootVisibility stops triggering rebinds.
                    updateRegistration(0, headerRootVisibilityField);


                if (headerRootVisibilityField != null) {
                    // read header.rootVisibility.get()
                    headerRootVisibility = headerRootVisibilityField.get();
                }
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                ObservableInt headerButtonVisibilityField = null;
                    if (header != null) {
                        // read header.buttonVisibility
                        headerButtonVisibilityField = header.buttonVisibility;
                    }
                    // Same re-pointing for slot 3, so only the current header's buttonVisibility
                    // is observed.
                    updateRegistration(3, headerButtonVisibilityField);


                if (headerButtonVisibilityField != null) {
                    // read header.buttonVisibility.get()
                    headerButtonVisibility = headerButtonVisibilityField.get();
                }
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {

                // Listener, decoration, adapter and layout manager all come from the same header
                // and are rebound together when it changes or on a full rebind.
                this.actionButton.setOnClickListener(headerClickListener);
                boundItemDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.recyclerView, boundItemDecoration, headerItemDecoration);
                this.recyclerView.setAdapter(headerAdapter);
                this.recyclerView.setLayoutManager(headerLayoutManager);
        }
        // Both this block and the 0x4c block write to actionButton; when both are dirty, the
        // PageBindingAdapters call runs after the plain setVisibility.
        if ((dirtyFlags & 0x62L) != 0) {

                this.actionButton.setVisibility(sortOptionsFirstVisibility);
                this.titleText.setVisibility(sortOptionsFirstVisibility);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

                PageBindingAdapters.bindVisibility(this.actionButton, headerButtonVisibility);
        }
        if ((dirtyFlags & 0x52L) != 0) {

                this.toolbar.setVisibility(sortOptionsFifthVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {

                this.rootLayout.setVisibility(headerRootVisibility);
        }
        // Only a full rebind reaches this, so nested scrolling is set to false once per
        // invalidateAll and not on every change.
        if ((dirtyFlags & 0x40L) != 0) {

                BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
    }

}
