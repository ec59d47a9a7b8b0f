/*
 * Binds a layout of a toolbar, a title, a recycler view and a button to two models. A
 * ViewStateModel's visibility getters show or hide the toolbar, title and button. A
 * NewReleasesVideosViewModel supplies the recycler's adapter, layout manager and item decoration,
 * the title text, a show-all click target and an observable play button visibility. Setters and
 * field-change callbacks OR bits into mDirtyFlags and request a rebind. executeBindings takes and
 * clears the flags, reads only the getters whose masks are hit, then writes the matching views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.NewReleasesVideosViewModel;
import app.album.ViewStateModel;
import app.binding.TextBindingAdapter;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;

import com.sysabex.gncplay.widget.FizyButton;
import app.binding.RecyclerBindingAdapter;

public class PlaylistDetailBindingImpl extends ToolbarRecyclerTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FizyButton mboundView4;
    // variables
    private ClickHandler mListModelOnShowAllClickedAndroidViewViewOnClickListener;
    private androidx.recyclerview.widget.RecyclerView.ItemDecoration mOldListModelItemDecoration;

    public PlaylistDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, then views 1 to 4, with no id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlaylistDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 item model, 1 list model, 2 the list model's
        // playButtonVisibility. The view arguments are positional and must follow the superclass
        // parameter order.
        super(bindingComponent, root, 3
            , (com.sysabex.gncplay.widget.FizyToolbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The button at index 4 has no superclass field, so it is kept here to receive its
        // listener and visibility.
        this.mboundView4 = (FizyButton) bindings[4];
        this.mboundView4.setTag(null);
        this.toolbar.setTag(null);
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so a full pass re-reads all
                // getters and writes every view. That includes nested scrolling, which only this
                // bit triggers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 1 = itemModel, 7 = listModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller learns the variable does not belong to this
        // layout; a wrong type for a known id throws at the cast.
        if (1 == variableId) {
            setItemModel((ViewStateModel) variable);
        }
        else if (7 == variableId) {
            setListModel((NewReleasesVideosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemModel(@Nullable ViewStateModel ItemModel) {
        // Slot 0 must match case 0 in onFieldChange, so later property changes on this model reach
        // onChangeItemModel.
        updateRegistration(0, ItemModel);
        this.itemModel = ItemModel;
        synchronized(this) {
            // 0x1 re-reads all three visibility getters, because it is in the 0x49, 0x51 and 0x61
            // masks.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same id setVariable accepts for this model, so listeners on this binding see
        // the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListModel(@Nullable NewReleasesVideosViewModel ListModel) {
        // Slot 1 sends property changes on the list model to onChangeListModel.
        updateRegistration(1, ListModel);
        this.listModel = ListModel;
        synchronized(this) {
            // 0x2 is in the 0x42 and 0x46 masks, so a new list model re-reads its getters and
            // re-registers slot 2 on its playButtonVisibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true makes the runtime
        // schedule a rebind, and false leaves the views untouched.
        switch (localFieldId) {
        case 0 :
            return onChangeItemModel((ViewStateModel) object, fieldId);
        case 1 :
            return onChangeListModel((NewReleasesVideosViewModel) object, fieldId);
        case 2 :
            return onChangeListModelPlayButtonVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    // field ids: 0 = all, 6 = fifthVisibility, 3 = secondVisibility, 4 = firstVisibility
    private boolean onChangeItemModel(ViewStateModel itemModel, int fieldId) {
        // Field id 0 means the whole model changed and sets the same bit as a new model. Example:
        // field id 3 sets 0x10, which only the 0x51 mask holds, so executeBindings reads just
        // secondVisibility and sets only the title's visibility. Any other id returns false and
        // causes no pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListModel(NewReleasesVideosViewModel listModel, int fieldId) {
        // Only a whole-model notification counts, so the list model's getters are re-read only for
        // field id 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * playButtonVisibility is observed on its own, so a change of it (0x4) re-reads only that
     * value and not the adapter or other list model getters.
     */
    private boolean onChangeListModelPlayButtonVisibility(androidx.databinding.ObservableInt listModelPlayButtonVisibility, int fieldId) {
        // ObservableInt reports changes to its value with field id 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set by changes that arrive
        // during this pass survive and lead to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults stay 0, which is View.VISIBLE, so a null item model makes the toolbar,
        // title and button visible when their masks are hit.
        int itemModelFifthVisibility = 0;
        ViewStateModel itemModel = this.itemModel;
        NewReleasesVideosViewModel listModel = this.listModel;
        int itemModelSecondVisibility = 0;
        java.lang.String listModelCategoryTitleJavaLangObjectNullListModelCategoryTitle = null;
        int itemModelFirstVisibility = 0;
        int listModelPlayButtonVisibilityGet = 0;
        androidx.databinding.ObservableInt listModelPlayButtonVisibility = null;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration listModelItemDecoration = null;
        androidx.recyclerview.widget.LinearLayoutManager listModelLayoutManager = null;
        RecyclerView.Adapter listModelAdapter = null;
        ClickHandler listModelOnShowAllClicked = null;

        // 0x79 joins invalidate all, the item model and its three visibility bits.
        if ((dirtyFlags & 0x79L) != 0) {

                if ((dirtyFlags & 0x51L) != 0 && itemModel != null) {
                    // read itemModel.secondVisibility
                    itemModelSecondVisibility = itemModel.getSecondVisibility();
                }
                if ((dirtyFlags & 0x61L) != 0 && itemModel != null) {
                    // read itemModel.firstVisibility
                    itemModelFirstVisibility = itemModel.getFirstVisibility();
                }
                if ((dirtyFlags & 0x49L) != 0 && itemModel != null) {
                    // read itemModel.fifthVisibility
                    itemModelFifthVisibility = itemModel.getFifthVisibility();
                }
        }
        // 0x46 is invalidate all, list model or playButtonVisibility. 0x42 leaves out
        // playButtonVisibility, so a change of it skips the getters.
        if ((dirtyFlags & 0x46L) != 0) {


                // With a null list model these locals stay null, so the adapter, layout manager
                // and decoration are cleared and the button loses its listener.
                if ((dirtyFlags & 0x42L) != 0 && listModel != null) {
                    // read listModel.getItemDecoration()
                    listModelItemDecoration = listModel.getItemDecoration();
                    // read listModel.getLayoutManager()
                    listModelLayoutManager = listModel.getLayoutManager();
                    // read listModel.getAdapter()
                    listModelAdapter = listModel.getAdapter();
                    // one click listener is reused and pointed at the current list model
                    if (mListModelOnShowAllClickedAndroidViewViewOnClickListener == null) {
                        mListModelOnShowAllClickedAndroidViewViewOnClickListener = new ClickHandler();
                    }
                    // Returns the same handler now pointing at listModel, so the button's listener
                    // follows the new model.
                    listModelOnShowAllClicked = mListModelOnShowAllClickedAndroidViewViewOnClickListener.setValue(listModel);
                    // read listModel.categoryTitle
                    listModelCategoryTitleJavaLangObjectNullListModelCategoryTitle = listModel.getCategoryTitle();
                }
                if (listModel != null) {
                    // read listModel.playButtonVisibility (NO_VALUE leaves the view as it is)
                    listModelPlayButtonVisibility = listModel.playButtonVisibility;
                }
                // Registers slot 2 on whatever playButtonVisibility the current list model holds, or
                // null when there is no model. Its changes from a replaced model then still reach
                // case 2.
                updateRegistration(2, listModelPlayButtonVisibility);


                // Without a list model, the value stays 0 when it is passed to bindVisibility.
                if (listModelPlayButtonVisibility != null) {
                    // read listModel.playButtonVisibility.get()
                    listModelPlayButtonVisibilityGet = listModelPlayButtonVisibility.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x49L) != 0) {

            // Toolbar visibility comes from fifthVisibility. It is rewritten on invalidate all, on
            // a new item model or on a fifthVisibility change.
            this.toolbar.setVisibility(itemModelFifthVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.mboundView4.setOnClickListener(listModelOnShowAllClicked);
            // replaceItemDecoration receives the previous decoration, and its return value is kept
            // for the next swap.
            mOldListModelItemDecoration = RecyclerBindingAdapter.replaceItemDecoration(this.recyclerView, mOldListModelItemDecoration, listModelItemDecoration);
            this.recyclerView.setAdapter(listModelAdapter);
            this.recyclerView.setLayoutManager(listModelLayoutManager);
            TextBindingAdapter.setText(this.titleView, listModelCategoryTitleJavaLangObjectNullListModelCategoryTitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // When both run, as on a full pass, this setVisibility comes first, and bindVisibility
            // later writes the same button.
            this.mboundView4.setVisibility(itemModelFirstVisibility);
        }
        if ((dirtyFlags & 0x46L) != 0) {

            PageBindingAdapters.bindVisibility(this.mboundView4, listModelPlayButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only on a full invalidation, turning nested scrolling off.
            BindingAdapters.bindNestedScrolling(this.recyclerView, false);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // Title visibility follows secondVisibility.
            this.titleView.setVisibility(itemModelSecondVisibility);
        }
    }
    // Listener Stub Implementations

    public static class ClickHandler implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; each setValue replaces it.
         */
        private NewReleasesVideosViewModel value;
        public ClickHandler setValue(NewReleasesVideosViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reads value at click time, so the call goes to whatever model the last setValue
            // stored.
            this.value.onShowAllClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: itemModel
        0x2L: listModel
        0x4L: listModel.playButtonVisibility
        0x8L: itemModel.fifthVisibility
        0x10L: itemModel.secondVisibility
        0x20L: itemModel.firstVisibility
        0x40L: invalidate all
    */
}
