/*
 * Concrete binding that shows a ViewStateModel item and an AlbumCarousel detail in a section with
 * toolbar, title, action button and RecyclerView. Setters and observable callbacks only OR dirty
 * bits under the instance lock and request a rebind. executeBindings later snapshots and clears
 * those bits and updates just the views whose masks match. Toolbar, title and button visibility
 * come from the item; the list's adapter, decoration and layout manager, the content visibility,
 * and the button's click and play-button visibility come from the detail.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumCarousel;
import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import app.binding.RecyclerBindingAdapter;

/**
 * Binds a toolbar, title, action button and list. Dirty bits: 0x1 item, 0x2 detail, 0x4 content
 * visibility, 0x8 playButtonVisibility, 0x10/0x20/0x40 item fields 6/4/5, 0x80 full rebind.
 */
public class MostPopularSectionBinding extends ToolbarRecyclerBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sparseIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final FizyButton actionButton;
    // variables
    private ClickListener clickListener;
    /**
     * Decoration most recently installed on the list, kept so the next rebuild can hand it back to
     * replaceItemDecoration.
     */
    private RecyclerView.ItemDecoration addedItemDecoration;
    private long dirtyFlags = -1L;
    public MostPopularSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings locates five views; the private constructor reads indices 0 to 4 and
        // reserves four observable slots, one per updateRegistration index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sparseIds));
    }

    private MostPopularSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4,
            (com.sysabex.gncplay.widget.FizyToolbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
            );
        // Tags are cleared after mapping, and invalidateAll schedules a first pass that binds
        // every view.
        this.toolbar.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.actionButton = (FizyButton) bindings[4];
        this.actionButton.setTag(null);
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field id 0 is the whole-object change notification; any other notification from the detail
     * is ignored.
     */
    private boolean onChangeDetail(AlbumCarousel detail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailVisibility(ObservableInt detailVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailPlayButtonVisibility(ObservableInt detailPlayButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only field ids 0, 6, 4 and 5 mark anything, and each has its own bit so that a single field
     * change refreshes only the view that reads it. Example: field 4 sets 0x20, which matches only
     * the 0xf1 and 0xa1 masks, so only the title visibility is read and applied.
     */
    private boolean onChangeItem(ViewStateModel item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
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
        else if (fieldId == 5) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls: 0 item, 1 detail, 2 content
        // visibility, 3 playButtonVisibility. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ViewStateModel) object, fieldId);
            case 1 :
                return onChangeDetail((AlbumCarousel) object, fieldId);
            case 2 :
                return onChangeDetailVisibility((ObservableInt) object, fieldId);
            case 3 :
                return onChangeDetailPlayButtonVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The inherited variables are read once into locals. The zero defaults mean that with a
        // null item every visibility applied below is 0, which is View.VISIBLE.
        ViewStateModel item = this.item;
        AlbumCarousel detail = this.detail;
        int itemTitleVisibility = 0;
        int itemButtonVisibility = 0;
        int itemToolbarVisibility = 0;
        ClickListener detailOnShowAllClicked = null;
        RecyclerView.Adapter detailCreateAdapter = null;
        RecyclerView.ItemDecoration detailCreateItemDecoration = null;
        RecyclerView.LayoutManager detailGetLayoutManager = null;
        ObservableInt detailVisibility = null;
        int detailVisibilityGet = 0;
        ObservableInt detailPlayButtonVisibility = null;
        int detailPlayButtonVisibilityGet = 0;

        // 0xf1 combines the item bit, the three item-field bits and the full-rebind bit; each
        // getter inside runs only when its own field or the whole item changed.
        if ((dirtyFlags & 0xf1L) != 0) {

                if ((dirtyFlags & 0xa1L) != 0 && item != null) {
                    itemTitleVisibility = item.getFirstVisibility(); // view state: first = title, fourth = button, fifth = toolbar (as ListenedListBinding)
                }
                if ((dirtyFlags & 0xc1L) != 0 && item != null) {
                    itemButtonVisibility = item.getFourthVisibility();
                }
                if ((dirtyFlags & 0x91L) != 0 && item != null) {
                    itemToolbarVisibility = item.getFifthVisibility();
                }
        }
        if ((dirtyFlags & 0x8eL) != 0) {

                // 0x82 means the detail was replaced or everything is invalid. Adapter, decoration
                // and layout manager are rebuilt only then, never on visibility changes.
                if ((dirtyFlags & 0x82L) != 0 && detail != null) {
                    // read detail.createItemDecoration()
                    detailCreateItemDecoration = detail.createItemDecoration();
                    // read detail.getLayoutManager()
                    detailGetLayoutManager = detail.getLayoutManager();
                    if (clickListener == null) {
                        clickListener = new ClickListener();
                    }
                    // setValue returns null for a null carousel; here detail is non-null, so the
                    // shared listener itself is returned.
                    detailOnShowAllClicked = clickListener.setValue(detail);
                    // read detail.createAdapter(AppResources.layout.row_most_popular)
                    detailCreateAdapter = detail.createAdapter(AppResources.layout.row_most_popular);
                }
                if ((dirtyFlags & 0x86L) != 0) {

                        if (detail != null) {
                            detailVisibility = detail.getVisibility(); // the carousel's own visibility
                        }
                    // This call also runs when detail is null, which releases the previous
                    // carousel's observable from slot 2; contentLayout then gets visibility 0.
                    updateRegistration(2, detailVisibility);

                        if (detailVisibility != null) {
                            detailVisibilityGet = detailVisibility.get();
                        }
                }
                if ((dirtyFlags & 0x8aL) != 0) {

                        if (detail != null) {
                            detailPlayButtonVisibility = detail.playButtonVisibility;
                        }
                    // Re-points slot 3 at the current detail's playButtonVisibility, or clears it
                    // when there is no detail.
                    updateRegistration(3, detailPlayButtonVisibility);

                        if (detailPlayButtonVisibility != null) {
                            detailPlayButtonVisibilityGet = detailPlayButtonVisibility.get();
                        }
                }
        }
        if ((dirtyFlags & 0x91L) != 0) {

                this.toolbar.setVisibility(itemToolbarVisibility);
        }
        if ((dirtyFlags & 0x86L) != 0) {

                this.contentLayout.setVisibility(detailVisibilityGet);
        }
        // The adapter, decoration, layout manager and click listener are applied only when the
        // detail was replaced or on a full pass. With a null detail, every value passed here is
        // null.
        if ((dirtyFlags & 0x82L) != 0) {

                this.actionButton.setOnClickListener(detailOnShowAllClicked);
                // The returned decoration is stored so the following rebuild passes it back as the
                // one to replace.
                addedItemDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.recyclerView, addedItemDecoration, detailCreateItemDecoration);
                this.recyclerView.setAdapter(detailCreateAdapter);
                this.recyclerView.setLayoutManager(detailGetLayoutManager);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                this.actionButton.setVisibility(itemButtonVisibility);
        }
        // Runs after the 0xc1 block, so on a full rebind both blocks write to the same action
        // button and this one is applied last.
        if ((dirtyFlags & 0x8aL) != 0) {

                PageBindingAdapters.bindVisibility(this.actionButton, detailPlayButtonVisibilityGet);
        }
        // Only the full-rebind bit reaches here, so nested scrolling is turned off once per
        // invalidateAll and not on later updates.
        if ((dirtyFlags & 0x80L) != 0) {

                BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

                this.titleView.setVisibility(itemTitleVisibility);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        private AlbumCarousel viewModel;
        /**
         * Stores the carousel and returns null when it is null, so setOnClickListener receives
         * null instead of a listener with nothing to call.
         */
        public ClickListener setValue(AlbumCarousel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onShowAllClicked(arg0);
        }
   }

    @Override
    public void setItem(@Nullable ViewStateModel item) {
        // Slot 0 is re-pointed at the new item before the field is assigned, so notifications from
        // the previous item stop reaching onFieldChange. Variable id 1 is then notified, the same
        // id setVariable maps to setItem.
        this.updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setDetail(@Nullable AlbumCarousel detail) {
        this.updateRegistration(1, detail);
        this.detail = detail;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x80 is part of every mask in executeBindings, so it
                // alone forces a full pass.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 7 match the ids notified by setItem and setDetail; any other id returns false
        // and changes nothing.
        if (1 == variableId) {
            setItem((ViewStateModel) variable);
        }
        else if (7 == variableId) {
            setDetail((AlbumCarousel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
