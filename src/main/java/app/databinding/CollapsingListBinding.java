/*
 * Binds a list screen with a collapsing app bar to two variables. A ListItemViewModel supplies the
 * title, header and empty texts, several visibilities, the RecyclerView adapter and layout
 * manager, and the click listeners. A ViewStateModel supplies the toolbar and action button
 * visibility. Eight observable slots feed onFieldChange, and each handler raises its own bit in
 * dirtyFlags. executeBindings copies and clears those bits and touches only the views whose mask
 * overlaps them, then passes the item to an included offline layout and runs that binding at the
 * end of every pass. invalidateAll sets bit 0x400, which appears in every mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

import app.album.ListItemViewModel;
import app.album.ViewStateModel;
import app.binding.TextBindingAdapter;

public class CollapsingListBinding extends AppBarBinding {

    /**
     * Fifteen binding slots in all; the static block records one included layout and five views
     * that carry no binding tag and are found by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(15);
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // The include sits under the root at index 0, and its binding lands at index 9.
        includes.setIncludes(0, new String[] {"offline_view"}, new int[] {9}, new int[] {AppResources.layout.offline_view});
        viewIds = new SparseIntArray();
        // These ids place the app bar, collapsing toolbar, search field, clear icon and order icon
        // at indices 10 to 14.
        viewIds.put(AppResources.ViewIds.appBar, 10);
        viewIds.put(AppResources.ViewIds.collapsingToolbarLayout, 11);
        viewIds.put(AppResources.ViewIds.textViewSearch, 12);
        viewIds.put(AppResources.ViewIds.clear, 13);
        viewIds.put(AppResources.ViewIds.ivOrderType, 14);
    }

    /**
     * One instance is kept and reused across passes; only its item is swapped, and clicks go to
     * that item's onItemClick.
     */
    public static class ListClickHandler implements View.OnClickListener{
        private ListItemViewModel item;
        public ListClickHandler setItem(ListItemViewModel item){
            this.item = item;
            // Returning null for a null item lets the caller install a null listener instead of
            // one that would dereference null on click.
            return this.item == null ? null : this;
        }

        @Override public void onClick(View v) {
            item.onItemClick(v);
        }
    }

    private ListClickHandler listClickHandler;
    @NonNull
    private final FizyButton actionButton;
    @NonNull
    private final FizyTextView headerText;
    @Nullable
    private final AlbumInfoBinding offlineView;
    // Bit set of pending binding updates; -1 marks everything as dirty.
    private long dirtyFlags = -1L;

    public CollapsingListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewIds));
    }

    private CollapsingListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observable slots: 0 title, 1 content visibility, 2 empty text visibility, 3 empty
        // text, 4 header text, 5 list state, 6 FAB visibility, 7 the item. Binding indices: 0
        // coordinator root, 1 toolbar, 2 recycler, 3 action button, 4 content layout, 5 header
        // text, 6 title text, 7 empty text, 8 FAB.
        super(bindingComponent, root, 8
                , (AppBarLayout) bindings[10]
                , (FloatingActionButton) bindings[8]
                , (ImageView) bindings[13]
                , (CollapsingToolbarLayout) bindings[11]
                , (FizyTextView) bindings[6]
                , (FizyToolbar) bindings[1]
                , (ImageView) bindings[14]
                , (CoordinatorLayout) bindings[0]
                , (LinearLayout) bindings[4]
                , (RecyclerView) bindings[2]
                , (AppCompatEditText) bindings[12]
                , (FizyTextView) bindings[7]
                );
        this.fab.setTag(null);
        this.titleText.setTag(null);
        this.toolbar.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.offlineView = (AlbumInfoBinding) bindings[9];
        // Registers the included offline layout's binding as contained by this one, so it is
        // driven together with the parent.
        setContainedBinding(this.offlineView);
        this.actionButton = (FizyButton) bindings[3];
        this.actionButton.setTag(null);
        this.headerText = (FizyTextView) bindings[5];
        this.headerText.setTag(null);
        this.contentLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with the single invalidate bit 0x400 and requests
        // the first bind.
        invalidateAll();
    }

    /**
     * Each listState property has its own bit: id 0 (whole object) sets 0x20, id 6 sets 0x100 and
     * id 5 sets 0x200. For example, id 5 raises 0x200, which meets mask 0x620 for the action
     * button but not 0x520 for the toolbar, so only the action button is rebound.
     */
    private boolean onChangeListState(ViewStateModel listState, int viewModelFieldId) {
        if (viewModelFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (viewModelFieldId == 6) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (viewModelFieldId == 5) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is in every item mask from 0x480 to 0x4df, so a whole-item change refreshes all
     * item-derived views and the offline layout.
     */
    private boolean onChangeItem(ListItemViewModel item, int viewModelFieldId) {
        if (viewModelFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 rebinds only the header text, through mask 0x490.
     */
    private boolean onChangeItemHeaderText(ObservableField<String> itemHeaderText, int viewModelFieldId) {
        if (viewModelFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 rebinds only the title, through mask 0x481.
     */
    private boolean onChangeItemTitle(ObservableField<String> itemTitle, int viewModelFieldId) {
        if (viewModelFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 rebinds only the empty text's string, through mask 0x488.
     */
    private boolean onChangeItemEmptyText(ObservableField<String> itemEmptyText, int viewModelFieldId) {
        if (viewModelFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 rebinds only the FAB visibility, through mask 0x4c0.
     */
    private boolean onChangeItemFabVisibility(ObservableInt itemFabVisibility, int viewModelFieldId) {
        if (viewModelFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 rebinds the content layout's visibility and the RecyclerView's accessibility flag,
     * through mask 0x482.
     */
    private boolean onChangeItemContentVisibility(ObservableInt itemContentVisibility, int viewModelFieldId) {
        if (viewModelFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 rebinds only the empty text's visibility, through mask 0x484.
     */
    private boolean onChangeItemEmptyTextVisibility(ObservableInt itemEmptyTextVisibility, int viewModelFieldId) {
        if (viewModelFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass works on one pair even if a
        // setter runs meanwhile.
        ViewStateModel listState = this.listState;
        ListItemViewModel item = this.headerState;
        int listStateActionButtonVisibility = 0;
        int listStateToolbarVisibility = 0;
        ObservableField<java.lang.String> itemTitle = null;
        java.lang.String itemTitleGet = null;
        ObservableInt itemContentVisibilityField = null;
        int itemContentVisibility = 0;
        int recyclerViewImportantForAccessibility = 0;
        ObservableInt itemEmptyTextVisibilityField = null;
        int itemEmptyTextVisibility = 0;
        ListClickHandler clickHandlerBuild_onClick_inlinedClickHandlerBuildFunction = null;
        RecyclerView.LayoutManager itemLayoutManager = null;
        RecyclerView.Adapter itemAdapter = null;
        android.view.View.OnClickListener itemClickListener = null;
        ObservableField<java.lang.String> itemEmptyText = null;
        java.lang.String itemEmptyTextGet = null;
        ObservableField<java.lang.String> itemHeaderText = null;
        java.lang.String itemHeaderTextGet = null;
        ObservableInt itemFabVisibilityField = null;
        int itemFabVisibility = 0;

        // Mask 0x720 is the union of the list state bits 0x20, 0x100 and 0x200 with the invalidate
        // bit 0x400.
        if ((dirtyFlags & 0x720L) != 0) {
            if ((dirtyFlags & 0x620L) != 0) {
                // With a null listState the visibility stays 0, which is View.VISIBLE.
                if (listState != null) {
                    listStateActionButtonVisibility = listState.getFourthVisibility() /* action button: fourth, toolbar: fifth (as ListenedListBinding) */;
                }
            }
            if ((dirtyFlags & 0x520L) != 0) {
                if (listState != null) {
                    listStateToolbarVisibility = listState.getFifthVisibility();
                }
            }
        }
        // Mask 0x4df gathers the invalidate bit, the item bit 0x80 and the six field bits 0x1 to
        // 0x40.
        if ((dirtyFlags & 0x4dfL) != 0) {
            if ((dirtyFlags & 0x481L) != 0) {
                if (item != null) {
                    itemTitle = item.title;
                }
                // Registration is redone on each pass, so after the item is swapped slot 0 listens
                // to the new item's title field; a null field just clears the slot.
                updateRegistration(0, itemTitle);


                if (itemTitle != null) {
                    itemTitleGet = itemTitle.get();
                }
            }
            if ((dirtyFlags & 0x482L) != 0) {
                if (item != null) {
                    itemContentVisibilityField = item.contentVisibility;
                }
                updateRegistration(1, itemContentVisibilityField);


                if (itemContentVisibilityField != null) {
                    itemContentVisibility = itemContentVisibilityField.get();
                }
                // Content that is View.GONE gives the RecyclerView
                // IMPORTANT_FOR_ACCESSIBILITY_YES; any other value, including the default 0 when
                // there is no item, gives NO.
                boolean itemContentVisibilityInt_GONE = itemContentVisibility == android.view.View.GONE;
                if ((dirtyFlags & 0x482L) != 0) {
                    if (itemContentVisibilityInt_GONE) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                recyclerViewImportantForAccessibility = itemContentVisibilityInt_GONE
                        ? android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        : android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO;
            }
            if ((dirtyFlags & 0x484L) != 0) {
                if (item != null) {
                    itemEmptyTextVisibilityField = item.emptyTextVisibility;
                }
                updateRegistration(2, itemEmptyTextVisibilityField);


                if (itemEmptyTextVisibilityField != null) {
                    itemEmptyTextVisibility = itemEmptyTextVisibilityField.get();
                }
            }
            // These four values depend only on the item object, so they are rebuilt on 0x80 or
            // 0x400 and not on a single field change.
            if ((dirtyFlags & 0x480L) != 0) {
                if (item != null) {
                    ListClickHandler clickHandlerBuild_inlinedClickHandler = listClickHandler;
                    if (clickHandlerBuild_inlinedClickHandler == null) {
                        clickHandlerBuild_inlinedClickHandler = listClickHandler = new ListClickHandler();
                    }
                    clickHandlerBuild_onClick_inlinedClickHandlerBuildFunction = clickHandlerBuild_inlinedClickHandler.setItem(item);
                }
            }
            if ((dirtyFlags & 0x480L) != 0) {
                if (item != null) {
                    itemLayoutManager = item.createLayoutManager();
                }
            }
            if ((dirtyFlags & 0x480L) != 0) {
                if (item != null) {
                    // The adapter is requested from the item with the row_mylist layout each time
                    // the item changes or everything is invalidated.
                    itemAdapter = item.createAdapter(AppResources.layout.row_mylist);
                }
            }
            if ((dirtyFlags & 0x480L) != 0) {
                if (item != null) {
                    itemClickListener = item.getClickListener();
                }
            }
            if ((dirtyFlags & 0x488L) != 0) {
                if (item != null) {
                    itemEmptyText = item.emptyText;
                }
                updateRegistration(3, itemEmptyText);


                if (itemEmptyText != null) {
                    itemEmptyTextGet = itemEmptyText.get();
                }
            }
            if ((dirtyFlags & 0x490L) != 0) {
                if (item != null) {
                    itemHeaderText = item.headerText;
                }
                updateRegistration(4, itemHeaderText);


                if (itemHeaderText != null) {
                    itemHeaderTextGet = itemHeaderText.get();
                }
            }
            if ((dirtyFlags & 0x4c0L) != 0) {
                if (item != null) {
                    itemFabVisibilityField = item.fabVisibility;
                }
                updateRegistration(6, itemFabVisibilityField);


                if (itemFabVisibilityField != null) {
                    itemFabVisibility = itemFabVisibilityField.get();
                }
            }
        }
        // Each write below uses the same mask that fetched its value, so no view is set from a
        // default that was not recomputed in this pass.
        if ((dirtyFlags & 0x4c0L) != 0) {
            this.fab.setVisibility(itemFabVisibility);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            TextBindingAdapter.setText(this.titleText, itemTitleGet);
        }
        if ((dirtyFlags & 0x520L) != 0) {
            this.toolbar.setVisibility(listStateToolbarVisibility);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            // The included offline layout receives the same item as its view model.
            this.offlineView.setViewModel(item);
            // When there is no item the handler value is null, which clears the action button's
            // listener.
            this.actionButton.setOnClickListener(clickHandlerBuild_onClick_inlinedClickHandlerBuildFunction);
            this.recyclerView.setAdapter( itemAdapter);
            this.recyclerView.setLayoutManager( itemLayoutManager);
            this.emptyText.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.actionButton.setVisibility(listStateActionButtonVisibility);
        }
        if ((dirtyFlags & 0x490L) != 0) {
            TextBindingAdapter.setText(this.headerText, itemHeaderTextGet);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            this.contentLayout.setVisibility(itemContentVisibility);
            // setImportantForAccessibility exists only from API level 16, hence the guard.
            if(ViewDataBinding.getBuildSdkInt() >= 16) {
                this.recyclerView.setImportantForAccessibility(recyclerViewImportantForAccessibility);
            }
        }
        if ((dirtyFlags & 0x484L) != 0) {
            this.emptyText.setVisibility(itemEmptyTextVisibility);
        }
        if ((dirtyFlags & 0x488L) != 0) {
            TextBindingAdapter.setText(this.emptyText, itemEmptyTextGet);
        }
        // Runs the included binding now, after its view model was set above, so its views update
        // in this same pass.
        ViewDataBinding.executeBindingsOn(this.offlineView);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
               if(dirtyFlags != 0) {
                 return true;
             }
         }
        // The screen still counts as pending while the included offline layout has unfinished
        // work.
        if(offlineView.hasPendingBindings()) {
        return true; }
        else {return false;}
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x400L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        offlineView.invalidateAll();
            requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: item fields in executeBindings, the two
        // variables in their setters.
        switch (localFieldId) {
            case 0
                        :
                    {
                    return onChangeItemTitle((ObservableField<java.lang.String>) object, fieldId);
                }
            case 1
                        :
                    {
                    return onChangeItemContentVisibility((ObservableInt) object, fieldId);
                }
            case 2
                        :
                    {
                    return onChangeItemEmptyTextVisibility((ObservableInt) object, fieldId);
                }
            case 3
                        :
                    {
                    return onChangeItemEmptyText((ObservableField<java.lang.String>) object, fieldId);
                }
            case 4
                        :
                    {
                    return onChangeItemHeaderText((ObservableField<java.lang.String>) object, fieldId);
                }
            case 5
                        :
                    {
                    return onChangeListState((ViewStateModel) object, fieldId);
                }
            case 6
                        :
                    {
                    return onChangeItemFabVisibility((ObservableInt) object, fieldId);
                }
            case 7
                        :
                    {
                    return onChangeItem((ListItemViewModel) object, fieldId);
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
                boolean variableSet = true;
            // Variable id 1 is the list state and 7 the header item; any other id returns false.
            if (1 == variableId) {
                        setListState((ViewStateModel) variable);
                    }
            else if (7 == variableId) {
                        setHeaderState((ListItemViewModel) variable);
                    }
            else {
                        variableSet = false;
                }
                return variableSet;
    }

    @Override
    public void setListState(@Nullable ViewStateModel ListState) {
        // Moves slot 5's listener to the new list state, so its property changes reach
        // onChangeListState.
        updateRegistration(5, ListState);
 
        this.listState = ListState;
        synchronized(this) {
                // Bit 0x20 lies in both 0x620 and 0x520, so a new list state refreshes the toolbar
                // and the action button together.
                dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(1);
 
        super.requestRebind();
    }
    @Override
    public void setHeaderState(@Nullable ListItemViewModel HeaderState) {
        // Slot 7 follows the new header item. Its 0x80 bit then re-registers slots 0 to 4 and 6 on
        // the new item's fields during the next pass.
        updateRegistration(7, HeaderState);
 
        this.headerState = HeaderState;
        synchronized(this) {
                dirtyFlags |= 0x80;
        }
        notifyPropertyChanged(7);
 
        super.requestRebind();
    }
}
