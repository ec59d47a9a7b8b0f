/*
 * Binds a list screen layout to two models. A ViewStateModel (listData) drives the toolbar and
 * action-button visibility. A PlaylistListViewModel (searchState) supplies texts, visibilities, a
 * click handler, an adapter and a layout manager. Setters and observable callbacks only OR bits
 * into mDirtyFlags and request a rebind; executeBindings later snapshots those bits, reads just
 * the values whose masks are dirty, and writes them to the views. Each observable is tied to a
 * local field id through updateRegistration, and onFieldChange maps that id back to its bit. The
 * included offline_view binding is invalidated, checked and executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.PlaylistListViewModel;
import app.album.ViewStateModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyEditText;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;
import app.binding.TextBindingAdapter;

public class MyListFragmentBinding extends SearchScreenBinding {

    @Nullable
    private final AlbumInfoBinding offlineView;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sixteen binding slots in all; slot 0, the root, includes offline_view, whose binding
        // lands in slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"offline_view"}, new int[]{9}, new int[]{R.layout.offline_view});
        // Views located only by id take slots 10 to 15. The private constructor casts each slot to
        // a fixed type, so these indices must stay in step with those casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 10);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 11);
        sViewsWithIds.put(R.id.textViewSearch, 12);
        sViewsWithIds.put(R.id.clear, 13);
        sViewsWithIds.put(R.id.ivOrderType, 14);
        sViewsWithIds.put(R.id.headerContainer, 15);
    }

    private MyListClickHandler mClickHandler;
    /**
     * Dirty bits: 0x1 descriptionText, 0x2 contentVisibility, 0x4 showAllVisibility, 0x8
     * buttonText, 0x10 titleText, 0x20 listData replaced, 0x40 emptyVisibility4, 0x80 searchState
     * replaced, 0x100 and 0x200 listData fields 6 and 5, 0x400 full invalidation, 0x800 and 0x1000
     * contentVisibility branch marks.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FizyButton actionButton;
    @NonNull
    private final FizyTextView titleView;
    @NonNull
    private final FizyTextView descriptionView;

    public MyListFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the 16-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private MyListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local observable fields, matching the ids 0 to 7 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 8
                , (AppBarLayout) bindings[10]
                , (FloatingActionButton) bindings[8]
                , (ImageView) bindings[13]
                , (CollapsingToolbarLayout) bindings[11]
                , (FizyToolbar) bindings[1]
                , (ImageView) bindings[14]
                , (CoordinatorLayout) bindings[0]
                , (LinearLayout) bindings[4]
                , (RecyclerView) bindings[2]
                , (FizyEditText) bindings[12]
                , (FizyTextView) bindings[7]
                , (LinearLayout) bindings[15]
        );
        // Clears the layout-assigned tag on each bound view now that mapBindings has located it.
        this.fabCreateList.setTag(null);
        this.toolbar.setTag(null);
        this.coordinator.setTag(null);
        this.offlineView = (AlbumInfoBinding) bindings[9];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.offlineView);
        this.actionButton = (FizyButton) bindings[3];
        this.actionButton.setTag(null);
        this.titleView = (FizyTextView) bindings[5];
        this.titleView.setTag(null);
        this.descriptionView = (FizyTextView) bindings[6];
        this.descriptionView.setTag(null);
        this.contentLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x400, which every mask in executeBindings
        // contains, so the first pass binds every view.
        invalidateAll();
    }

    /**
     * fieldId 0 marks a whole-object change and sets the same bit as replacing listData. Field 6
     * sets 0x100, which only the fifth-visibility mask 0x520 contains, so just the toolbar is
     * rebound. Field 5 sets 0x200, which only 0x620 contains, so just the action button's
     * visibility is rebound. Any other field returns false and schedules nothing.
     */
    private boolean onChangeListData(ViewStateModel listData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchStateButtonText(androidx.databinding.ObservableField<String> searchStateButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only whole-object notifications matter here. The texts and visibilities the layout uses are
     * separate observables with their own registrations, so a specific property change on the
     * model itself returns false.
     */
    private boolean onChangeSearchState(PlaylistListViewModel searchState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchStateDescriptionText(androidx.databinding.ObservableField<String> searchStateDescriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchStateContentVisibility(ObservableInt searchStateContentVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchStateTitleText(androidx.databinding.ObservableField<String> searchStateTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: emptyVisibility4.set(View.GONE) arrives with local id 6 and fieldId 0 and sets
     * 0x40. The next pass then re-reads only that ObservableInt, because 0x4c0 is the only inner
     * mask containing 0x40, and hides fabCreateList.
     */
    private boolean onChangeSearchStateEmptyVisibility4(ObservableInt searchStateEmptyVisibility4, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchStateShowAllVisibility(ObservableInt searchStateShowAllVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being written sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its default (0, which is View.VISIBLE, or null) when its branch is
        // skipped or its model is null.
        int listDataFifthVisibility = 0;
        MyListClickHandler searchStateOnShowAllClickAndroidViewViewOnClickListener = null;
        int listDataFourthVisibility = 0;
        String searchStateTitleTextGet = null;
        String searchStateDescriptionTextGet = null;
        ViewStateModel listData = this.listData;
        String searchStateButtonTextGet = null;
        int importantForAccessibility = 0;
        PlaylistListViewModel searchState = this.searchState;
        RecyclerView.LayoutManager searchStateLayoutManager = null;
        RecyclerView.Adapter searchStateAdapter = null;
        View.OnClickListener searchStateShowAllClickListener = null;
        androidx.databinding.ObservableField<String> searchStateDescriptionText = null;
        androidx.databinding.ObservableInt searchStateContentVisibility = null;
        int searchStateContentVisibilityGet = 0;
        androidx.databinding.ObservableInt searchStateEmptyVisibility4 = null;
        androidx.databinding.ObservableField<String> searchStateTitleText = null;
        int searchStateEmptyVisibility4Get = 0;
        androidx.databinding.ObservableInt searchStateShowAllVisibility = null;
        int searchStateShowAllVisibilityGet = 0;
        androidx.databinding.ObservableField<String> searchStateButtonText = null;

        // Example: if only listData field 6 changed, dirtyFlags is 0x100. 0x100 & 0x620 is zero
        // and 0x100 & 0x520 is not, so only getFifthVisibility is read and only the toolbar is
        // updated.
        if ((dirtyFlags & 0x720L) != 0) {
            if ((dirtyFlags & 0x620L) != 0) {
                if (listData != null) {
                    // read app.album.ViewStateModel.visibilityFourth
                    listDataFourthVisibility = listData.getFourthVisibility();
                }
            }
            if ((dirtyFlags & 0x520L) != 0) {
                if (listData != null) {
                    // read app.album.ViewStateModel.visibilityFifth
                    listDataFifthVisibility = listData.getFifthVisibility();
                }
            }
        }
        // 0x4df is every searchState bit plus 0x400. When searchState is replaced (0x80), every
        // inner mask below matches, so each observable is re-read and re-registered against the
        // new model.
        if ((dirtyFlags & 0x4dfL) != 0) {
            if ((dirtyFlags & 0x481L) != 0) {
                // read app.album.PlaylistListViewModel.descriptionText
                searchStateDescriptionText = searchState != null ? searchState.descriptionText : null;
                // Points local field 0 at the current descriptionText, so its later set() calls
                // reach onFieldChange case 0. A null value just drops the old registration.
                this.updateRegistration(0, searchStateDescriptionText);
                searchStateDescriptionTextGet = (searchStateDescriptionText != null) ? searchStateDescriptionText.get() : null;
            }
            if ((dirtyFlags & 0x482L) != 0) {
                // read app.album.PlaylistListViewModel.contentVisibility
                searchStateContentVisibility = searchState != null ? searchState.contentVisibility : null; // the list's content visibility
                this.updateRegistration(1, searchStateContentVisibility);
                searchStateContentVisibilityGet = (searchStateContentVisibility != null) ? searchStateContentVisibility.get() : 0;

                // When contentVisibility is GONE the RecyclerView is marked not important for
                // accessibility; any other value, including 0 from a null searchState, marks it
                // important.
                boolean contentVisibilityGone = searchStateContentVisibilityGet == View.GONE;
                // bits 0x800/0x1000 only record the branch taken; nothing below reads them
                dirtyFlags |= contentVisibilityGone ? 0x1000L : 0x800L;
                importantForAccessibility = contentVisibilityGone
                        ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
            }
            if ((dirtyFlags & 0x484L) != 0) {
                // read app.album.PlaylistListViewModel.showAllVisibility
                searchStateShowAllVisibility = searchState != null ? searchState.showAllVisibility : null;
                this.updateRegistration(2, searchStateShowAllVisibility);
                searchStateShowAllVisibilityGet = (searchStateShowAllVisibility != null) ? searchStateShowAllVisibility.get() : 0;
            }
            // 0x480 means searchState was replaced or everything was invalidated. A fresh adapter
            // and layout manager are built only then, so a text or visibility change never resets
            // the list.
            if ((dirtyFlags & 0x480L) != 0 && searchState != null) {
                // One handler instance per binding is created lazily and then repointed at each
                // new model.
                searchStateOnShowAllClickAndroidViewViewOnClickListener = (mClickHandler == null) ? (mClickHandler = new MyListClickHandler()) : mClickHandler;

                // With a non-null model, setViewModel returns the same handler.
                searchStateOnShowAllClickAndroidViewViewOnClickListener = searchStateOnShowAllClickAndroidViewViewOnClickListener.setViewModel(searchState);
                // read app.album.PlaylistListViewModel.getLayoutManager()
                searchStateLayoutManager = searchState.createLayoutManager();
                // read app.album.PlaylistListViewModel.getAdapter(int)
                searchStateAdapter = searchState.createAdapter(R.layout.row_mylist);
                // read app.album.PlaylistListViewModel.getOnShowAllClick()
                searchStateShowAllClickListener = searchState.getShowAllClickListener();
            }
            if ((dirtyFlags & 0x488L) != 0) {
                // read app.album.PlaylistListViewModel.buttonText
                searchStateButtonText = searchState != null ? searchState.buttonText : null;
                this.updateRegistration(3, searchStateButtonText);
                searchStateButtonTextGet = (searchStateButtonText != null) ? searchStateButtonText.get() : null;
            }
            if ((dirtyFlags & 0x490L) != 0) {
                // read app.album.PlaylistListViewModel.titleText
                searchStateTitleText = searchState != null ? searchState.titleText : null;
                this.updateRegistration(4, searchStateTitleText);
                searchStateTitleTextGet = (searchStateTitleText != null) ? searchStateTitleText.get() : null;
            }
            // Local id 6 is used here because id 5 belongs to listData.
            if ((dirtyFlags & 0x4c0L) != 0) {
                // read app.album.PlaylistListViewModel.emptyVisibility4
                searchStateEmptyVisibility4 = searchState != null ? searchState.emptyVisibility4 : null; // the create-list button
                this.updateRegistration(6, searchStateEmptyVisibility4);
                searchStateEmptyVisibility4Get = (searchStateEmptyVisibility4 != null) ? searchStateEmptyVisibility4.get() : 0;
            }
        }
        // Visibility defaults to 0 when searchState is null, so the button shows.
        if ((dirtyFlags & 0x4c0L) != 0) {
            this.fabCreateList.setVisibility(searchStateEmptyVisibility4Get);
        }
        // A null listData leaves the fifth visibility at 0, so the toolbar shows.
        if ((dirtyFlags & 0x520L) != 0) {
            this.toolbar.setVisibility(listDataFifthVisibility);
        }
        // This runs even when searchState is null, because 0x80 is set. The locals then stayed
        // null, so listeners, adapter and layout manager are cleared and offlineView gets a null
        // model.
        if ((dirtyFlags & 0x480L) != 0) {
            this.offlineView.setViewModel(searchState);
            this.actionButton.setOnClickListener(searchStateOnShowAllClickAndroidViewViewOnClickListener);
            // The adapter is set before the layout manager.
            this.recyclerView.setAdapter(searchStateAdapter);
            this.recyclerView.setLayoutManager(searchStateLayoutManager);
            this.titleText.setOnClickListener(searchStateShowAllClickListener);
        }
        // Bits 0x20, 0x200 and 0x400 reach here; field 6 alone does not.
        if ((dirtyFlags & 0x620L) != 0) {
            this.actionButton.setVisibility(listDataFourthVisibility);
        }
        // The model's titleText goes to titleView and its descriptionText to descriptionView.
        if ((dirtyFlags & 0x490L) != 0) {
            TextBindingAdapter.setText(this.titleView, searchStateTitleTextGet);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            TextBindingAdapter.setText(this.descriptionView, searchStateDescriptionTextGet);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            this.contentLayout.setVisibility(searchStateContentVisibilityGet);
            // setImportantForAccessibility exists only from API 16, so older platforms skip it.
            if (ViewDataBinding.getBuildSdkInt() >= 16) {
                this.recyclerView.setImportantForAccessibility(importantForAccessibility);
            }
        }
        if ((dirtyFlags & 0x488L) != 0) {
            // The titleText view shows buttonText, takes the show-all listener and follows
            // showAllVisibility for visibility.
            TextBindingAdapter.setText(this.titleText, searchStateButtonTextGet);
        }
        // Only a showAllVisibility change, a new searchState or full invalidation reaches this.
        if ((dirtyFlags & 0x484L) != 0) {
            this.titleText.setVisibility(searchStateShowAllVisibilityGet);
        }

        // Runs the included binding's pending work in the same pass, after it has received
        // searchState above.
        ViewDataBinding.executeBindingsOn(this.offlineView);
    }

    /**
     * Pending work in the included offlineView binding also counts as pending here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.offlineView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigning 0x400 instead of OR-ing is enough because every mask includes that bit. The
     * included binding is invalidated too, so both rebind on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        this.offlineView.invalidateAll();
        requestRebind();
    }

    /**
     * Maps a local id back to the observable registered under it: 0 to 4 and 6 are searchState
     * sub-fields, 5 is listData, 7 is searchState itself. Returning true makes the framework
     * schedule a rebind; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object _object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSearchStateDescriptionText((androidx.databinding.ObservableField<String>) _object, fieldId);
            case 1:
                return onChangeSearchStateContentVisibility((ObservableInt) _object, fieldId);
            case 2:
                return onChangeSearchStateShowAllVisibility((ObservableInt) _object, fieldId);
            case 3:
                return onChangeSearchStateButtonText((androidx.databinding.ObservableField<String>) _object, fieldId);
            case 4:
                return onChangeSearchStateTitleText((androidx.databinding.ObservableField<String>) _object, fieldId);
            case 5:
                return onChangeListData((ViewStateModel) _object, fieldId);
            case 6:
                return onChangeSearchStateEmptyVisibility4((ObservableInt) _object, fieldId);
            case 7:
                return onChangeSearchState((PlaylistListViewModel) _object, fieldId);
        }
        return false;
    }

    /**
     * Ids 1 and 7 are the generated variable ids for listData and searchState. Any other id
     * returns false, telling the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setListData((ViewStateModel) variable);
        } else if (7 == variableId) {
            setSearchState((PlaylistListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListData(@Nullable ViewStateModel MyListViewModel) {
        // Moves local field 5 onto the new model, so notifications from the previous one stop
        // reaching this binding.
        updateRegistration(5, MyListViewModel);
        this.listData = MyListViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding itself that variable 1 changed, separately from
        // scheduling the view update.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSearchState(@Nullable PlaylistListViewModel MyListViewModelSearchState) {
        // Local field 7 tracks the model object; its sub-fields are re-registered during the next
        // executeBindings.
        updateRegistration(7, MyListViewModelSearchState);
        this.searchState = MyListViewModelSearchState;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Adapts a PlaylistListViewModel to a View.OnClickListener and forwards each click to
     * onShowAllClick.
     */
    public static class MyListClickHandler implements View.OnClickListener {
        private PlaylistListViewModel viewModel;

        /**
         * Returns null for a null model, so the view ends up with no listener rather than one that
         * would dereference null.
         */
        public MyListClickHandler setViewModel(PlaylistListViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onShowAllClick(view);
        }
    }
}
