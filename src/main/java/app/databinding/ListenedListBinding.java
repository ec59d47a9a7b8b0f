/*
 * Binds a list screen to a LatestAudioBooksViewModel and a ViewStateModel page state. Four
 * page-state visibility properties drive the toolbar, title, subtitle and more button. The view
 * model supplies the recycler's adapter and layout manager, the container's visibility, the more
 * button's click handler and a second visibility for that same button. Setters and change handlers
 * OR bits into mDirtyFlags and request a rebind, and executeBindings takes and clears the bits and
 * rereads only what they cover. Both variables are observed as whole objects, and the two
 * ObservableInt fields are observed through registrations renewed on each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;

import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.viewModel.LatestAudioBooksViewModel;
import com.sysabex.gncplay.widget.FizyButton;

public class ListenedListBinding extends PageListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id table, all six slots, 0 to 5, are found through layout tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final FizyButton moreButton;
    // listeners
    private RecentListClickListener mRecentListClickListener;

    public ListenedListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array from the root before the private constructor casts each
        // slot.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListenedListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local field ids: 0 progressVisibility, 1 page state, 2 view model, 3
        // playButtonVisibility.
        super(bindingComponent, root, 4
            , (com.sysabex.gncplay.widget.FizyToolbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
            , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
            );
        // Removes the lookup tags from every bound view once mapBindings has resolved them.
        this.toolbar.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.moreButton = (com.sysabex.gncplay.widget.FizyButton) bindings[5];
        this.moreButton.setTag(null);
        this.recycler.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so every view is written once, including the nested-scrolling
        // setting that only that pass applies.
        invalidateAll();
    }
    // one bit per observed field; 0x100 requests a full rebind
    private long mDirtyFlags = -1L;

    /**
     * Overwrites any pending bits, which is harmless because 0x100 appears in every mask
     * executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 256 is 0x100, the full-rebind bit. The other bits are 0x1 progressVisibility, 0x2
            // page state replaced, 0x4 view model replaced, 0x8 playButtonVisibility, and 0x10 to
            // 0x80 the four visibility properties.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending exactly while any bit remains set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 goes to setPageState and id 7 to setViewModel; any other id returns false. An
        // object of the wrong type throws ClassCastException.
        boolean variableSet = true;
            if (1 == variableId) {
                setPageState((ViewStateModel) variable);
            }
        else if (7 == variableId) {
                setViewModel((LatestAudioBooksViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPageState(@Nullable ViewStateModel PageState) {
        // The page state is kept in pageState and observed under local id 1. The previous
        // object's observer is dropped.
        updateRegistration(1, PageState);
        this.pageState = PageState;
        synchronized(this) {
            // 0x2 is in all four visibility masks, so a new page state rereads every visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable LatestAudioBooksViewModel ViewModel) {
        // Kept in viewModel and observed under local id 2.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 covers the adapter, layout manager and click listener, plus re-registering both
            // ObservableInt fields.
            mDirtyFlags |= 0x4L;
        }
        // Reports variable 7, the id setVariable routes here.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Dispatches by local id. A true result makes the base class schedule a rebind, and an
     * unrecognised id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgressVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangePageState((ViewStateModel) object, fieldId);
            case 2 :
                return onChangeViewModel((LatestAudioBooksViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelPlayButtonVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the id an ObservableInt reports on set, marks the bit.
     */
    private boolean onChangeViewModelProgressVisibility(ObservableInt viewModelProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 is a whole-object change and sets 0x2, like replacing the page state. Ids 6, 3, 4
     * and 5 set 0x10 (toolbar), 0x20 (subtitle), 0x40 (title) and 0x80 (more button). Example:
     * property id 4 sets 0x40, which among the page masks matches only 0x142, so only the title's
     * visibility is rewritten.
     */
    private boolean onChangePageState(ViewStateModel pageState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Treats a whole-object change like a view model swap; notifications for single properties are
     * ignored.
     */
    private boolean onChangeViewModel(LatestAudioBooksViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayButtonVisibility(ObservableInt viewModelPlayButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock so that changes made during this pass
        // are kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelPlayButtonVisibilityGet = 0;
        androidx.recyclerview.widget.RecyclerView.Adapter<?> viewModelCreateAdapterAppResourcesLayoutRowLatestListenedList = null;
        int viewModelProgressVisibilityGet = 0;
        androidx.databinding.ObservableInt viewModelProgressVisibility = null;
        androidx.recyclerview.widget.RecyclerView.LayoutManager viewModelLayoutManager = null;
        android.view.View.OnClickListener viewModelShowAllClickedAndroidViewViewOnClickListener = null;
        int pageStateFifthVisibility = 0;
        app.album.ViewStateModel pageState = this.pageState;
        int pageStateSecondVisibility = 0;
        int pageStateFirstVisibility = 0;
        com.sysabex.gncplay.viewModel.LatestAudioBooksViewModel viewModel = this.viewModel;
        int pageStateFourthVisibility = 0;
        androidx.databinding.ObservableInt viewModelPlayButtonVisibility = null;

        // This covers a full rebind, a page state swap, or any of the four visibility bits.
        if ((dirtyFlags & 0x1f2L) != 0) {





        if ((dirtyFlags & 0x182L) != 0) {

                // With a null page state the local stays 0, which is View.VISIBLE, so the bound
                // views are shown.
                if (pageState != null) {
                    // read pageState.fourthVisibility
                    pageStateFourthVisibility = pageState.getFourthVisibility();
                }
        }
        if ((dirtyFlags & 0x112L) != 0) {

                if (pageState != null) {
                    // read pageState.fifthVisibility
                    pageStateFifthVisibility = pageState.getFifthVisibility();
                }
        }
        if ((dirtyFlags & 0x122L) != 0) {

                if (pageState != null) {
                    // read pageState.secondVisibility
                    pageStateSecondVisibility = pageState.getSecondVisibility();
                }
        }
        if ((dirtyFlags & 0x142L) != 0) {

                if (pageState != null) {
                    // read pageState.firstVisibility
                    pageStateFirstVisibility = pageState.getFirstVisibility();
                }
        }
        }
        // 0x10d is the full rebind, a view model swap, or either ObservableInt change.
        if ((dirtyFlags & 0x10dL) != 0) {


            if ((dirtyFlags & 0x104L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.layoutManager
                        viewModelLayoutManager = viewModel.getLayoutManager();
                        // read viewModel.createAdapter(@layout/row_latest_listened_list)
                        viewModelCreateAdapterAppResourcesLayoutRowLatestListenedList = viewModel.createAdapter(AppResources.layout.row_latest_listened_list);
                        if (mRecentListClickListener == null) {
                            mRecentListClickListener = new RecentListClickListener();
                        }
                        // The single listener instance is repointed at the current model.
                        viewModelShowAllClickedAndroidViewViewOnClickListener = mRecentListClickListener.setViewModel(viewModel);
                    }
            }
            // progressVisibility is re-registered under id 0, following a replaced field.
            if ((dirtyFlags & 0x105L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.progressVisibility
                        viewModelProgressVisibility = viewModel.progressVisibility;
                    }
                    // With a null model this drops the old observer under id 0, and the visibility
                    // stays 0.
                    updateRegistration(0, viewModelProgressVisibility);


                    if (viewModelProgressVisibility != null) {
                        // read viewModel.progressVisibility.get()
                        viewModelProgressVisibilityGet = viewModelProgressVisibility.get();
                    }
            }
            // playButtonVisibility is re-registered under id 3 whenever the model or the field
            // changes.
            if ((dirtyFlags & 0x10cL) != 0) {




                    if (viewModel != null) {
                        // read viewModel.playButtonVisibility
                        viewModelPlayButtonVisibility = viewModel.playButtonVisibility;
                    }
                    updateRegistration(3, viewModelPlayButtonVisibility);


                    // A null model or field leaves the value 0 for bindVisibility.
                    if (viewModelPlayButtonVisibility != null) {
                        // read viewModel.playButtonVisibility.get()
                        viewModelPlayButtonVisibilityGet = viewModelPlayButtonVisibility.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x112L) != 0) {

            // The toolbar follows the page state's fifth visibility.
            this.toolbar.setVisibility(pageStateFifthVisibility);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // The whole container follows the model's progressVisibility, which is visible when
            // there is no model.
            this.containerLayout.setVisibility(viewModelProgressVisibilityGet);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            // A null model sets a null click listener, adapter and layout manager, clearing all
            // three.
            this.moreButton.setOnClickListener(viewModelShowAllClickedAndroidViewViewOnClickListener);
            this.recycler.setAdapter(viewModelCreateAdapterAppResourcesLayoutRowLatestListenedList);
            this.recycler.setLayoutManager(viewModelLayoutManager);
        }
        // The more button has two visibility sources. When both fire in one pass, bindVisibility
        // with playButtonVisibility runs after this write.
        if ((dirtyFlags & 0x182L) != 0) {

            this.moreButton.setVisibility(pageStateFourthVisibility);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            PageBindingAdapters.bindVisibility(this.moreButton, viewModelPlayButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Nested scrolling is turned off only on a full rebind, never on later partial passes.
            BindingAdapters.bindNestedScrolling(this.recycler, false);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            // Title visibility comes from firstVisibility and subtitle visibility from
            // secondVisibility.
            this.titleText.setVisibility(pageStateFirstVisibility);
        }
        if ((dirtyFlags & 0x122L) != 0) {

            this.subtitleText.setVisibility(pageStateSecondVisibility);
        }
    }
    // Listener Stub Implementations
    public static class RecentListClickListener implements android.view.View.OnClickListener{
        private LatestAudioBooksViewModel value;
        /**
         * A null model yields a null listener. Otherwise the stored model is replaced and this
         * same instance is returned.
         */
        public RecentListClickListener setViewModel(LatestAudioBooksViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the model stored at the last bind.
            this.value.showAllClicked(arg0); 
        }
    }
}
