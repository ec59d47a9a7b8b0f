/*
 * Binds a MyPodcastsSection to the collapsing search layout. The model's emptyVisibility drives
 * the search text view's visibility and the list's accessibility importance, and its layout
 * manager and row adapter are installed on the podcast list. Setters and observable callbacks only
 * set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and updates only the views whose inputs changed. Bit 0x1 is an emptyVisibility
 * change, 0x2 a new or changed model, and 0x4 a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

import view.mylist.MyPodcastsSection;

public class CollapsingSearchBindingImpl extends CollapsingSearchBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * Starts with every bit set, so the binding reports pending work until the constructor's
   * invalidateAll narrows the flags to 0x4.
   */
  private long dirtyFlags = -1;
  public CollapsingSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: index 0 is the root, 1 and 2 are views located by binding tag, and 3 to 8 come
    // from the viewsWithIds table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
  }
  private CollapsingSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots: 0 for the model's emptyVisibility and 1 for the model itself, matching
    // the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (AppBarLayout) bindings[4]
        , (ImageView) bindings[7]
        , (CollapsingToolbarLayout) bindings[5]
        , (FizyTextView) bindings[2]
        , (FizyToolbar) bindings[3]
        , (ImageView) bindings[8]
        , (RecyclerView) bindings[1]
        , (AppCompatEditText) bindings[6]
        );
    // The three views located by binding tag (indexes 2, 0 and 1) get their tags cleared once
    // mapping is done.
    this.searchTextView.setTag(null);
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.rvPodcasts.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies inside both masks that executeBindings tests, 0x7 and 0x6, so a full rebind
      // refreshes every bound view.
      dirtyFlags = 0x4L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration. Any other slot returns false and
    // schedules nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeSearchViewModelEmptyVisibility((ObservableInt) object, fieldId);
      case 1 :
        return onChangeSearchViewModel((MyPodcastsSection) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSearchViewModelEmptyVisibility(ObservableInt searchViewModelEmptyVisibility, int fieldId) {
    // fieldId 0 is the whole-object change notification. Any other field id returns false, so no
    // rebind is requested.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSearchViewModel(MyPodcastsSection searchViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a change that arrives during this pass
    // sets fresh bits for another pass instead of being wiped out here.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableInt searchViewModelEmptyVisibility = null;
    RecyclerView.Adapter searchViewModelGetRecyclerAdapterRowMylist = null;
    int searchViewModelEmptyVisibilityGet = 0;
    int recyclerView2Importance = 0;
    RecyclerView.LayoutManager searchViewModelGetLayoutManager = null;
    MyPodcastsSection searchViewModel = this.searchViewModel;
    boolean searchViewModelEmptyVisibilityGone = false;

    if ((dirtyFlags & 0x7L) != 0) {
      if (searchViewModel != null) {
        // read searchViewModel.emptyVisibility
        searchViewModelEmptyVisibility = searchViewModel.getEmptyVisibility();
      }
      // Points slot 0 at the current model's observable and drops the previous registration. With
      // a null model the slot is cleared, so the old model's emptyVisibility changes no longer
      // reach this binding.
      updateRegistration(0, searchViewModelEmptyVisibility);
      if (searchViewModelEmptyVisibility != null) {
        searchViewModelEmptyVisibilityGet = searchViewModelEmptyVisibility.get();
      }

      // With no model or observable the value stays 0 (VISIBLE), which is not GONE. Example: GONE
      // gives IMPORTANT_FOR_ACCESSIBILITY_YES, and VISIBLE gives IMPORTANT_FOR_ACCESSIBILITY_NO.
      searchViewModelEmptyVisibilityGone = searchViewModelEmptyVisibilityGet == View.GONE;
      if (searchViewModelEmptyVisibilityGone) {
        dirtyFlags |= 0x10L;
      }
      else {
        dirtyFlags |= 0x8L;
      }
      // the list is important for accessibility only while the empty view is gone, otherwise not
      recyclerView2Importance = searchViewModelEmptyVisibilityGone ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO;
      // An emptyVisibility change alone skips this step and keeps the current adapter. Example:
      // dirtyFlags 0x1 gives 0x1 & 0x6 = 0, so only the visibility and accessibility updates below
      // run.
      if ((dirtyFlags & 0x6L) != 0 && searchViewModel != null) {
        // read searchViewModel.getLayoutManager()
        searchViewModelGetLayoutManager = searchViewModel.getLayoutManager();
        // read searchViewModel.getRecyclerAdapter(AppResources.layout.row_mylist)
        searchViewModelGetRecyclerAdapterRowMylist = searchViewModel.getRecyclerAdapter(AppResources.layout.row_mylist);
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.searchTextView.setVisibility(searchViewModelEmptyVisibilityGet);
      // setImportantForAccessibility exists only from API 16, so older builds skip it.
      if (ViewDataBinding.getBuildSdkInt() >= 16) {
        this.rvPodcasts.setImportantForAccessibility(recyclerView2Importance);
      }
    }
    // With a null model both reads above were skipped, so this installs a null adapter and layout
    // manager and empties the list.
    if ((dirtyFlags & 0x6L) != 0) {
      this.rvPodcasts.setAdapter(searchViewModelGetRecyclerAdapterRowMylist);
      this.rvPodcasts.setLayoutManager(searchViewModelGetLayoutManager);
    }
  }



    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the same variable id that setSearchViewModel passes to notifyPropertyChanged.
        // Any other id returns false, telling the caller this layout has no such variable.
        if (7 == variableId) {
            setSearchViewModel((MyPodcastsSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchViewModel(@Nullable MyPodcastsSection SearchViewModel) {
        // Slot 1 routes the model's own change notifications to onChangeSearchViewModel and
        // unregisters any previous model from that slot.
        updateRegistration(1, SearchViewModel);
        this.searchViewModel = SearchViewModel;
        synchronized(this) {
            // Only 0x2 is raised, yet emptyVisibility is re-read in the next pass because 0x2
            // falls inside the 0x7 mask.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
   static {
    // layout view ids mapped to their binding indexes
    viewsWithIds = new SparseIntArray();
    // Indexes 0 to 2 have no entry here because those views are found by binding tag. Index 6
    // becomes searchEditText, 7 clearButton and 8 orderTypeView in the base constructor.
    viewsWithIds.put(AppResources.ViewIds.fizyToolbar,3);
    viewsWithIds.put(AppResources.ViewIds.appBar,4);
    viewsWithIds.put(AppResources.ViewIds.collapsingToolbarLayout,5);
    viewsWithIds.put(AppResources.ViewIds.textViewSearch,6);
    viewsWithIds.put(AppResources.ViewIds.clear,7);
    viewsWithIds.put(AppResources.ViewIds.ivOrderType,8);
  }

}
