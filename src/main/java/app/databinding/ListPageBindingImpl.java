/*
 * Binds a ViewStateModel and an ArtistVideosViewModel to a list page. The item model's two
 * visibility values drive the action button, title and toolbar. The list model supplies the
 * adapter, the layout manager and the click target, plus two observable ints for the root's and
 * the action button's visibility. Setters and callbacks only raise dirty bits and request a
 * rebind, and executeBindings applies just the updates whose mask matches. The bits are 0x1
 * progressVisibility, 0x2 item model, 0x4 list model, 0x8 playButtonVisibility, 0x10 and 0x20 item
 * model fields 6 and 4, and 0x40 full rebind.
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

import app.album.ArtistVideosViewModel;
import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public class ListPageBindingImpl extends ListPageBinding2  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Null because no view here is located by id. All five are found by binding tag, and the
   * constructor clears each of their tags.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = null;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * A single listener reused across passes; a new list model re-points it instead of creating a
   * new instance.
   */
  private ClickHandler clickHandler;
  /**
   * Every bit is set until the constructor's invalidateAll narrows the flags to 0x40.
   */
  private long dirtyFlags = -1;
  public ListPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }
  private ListPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four observable slots: 0 progressVisibility, 1 itemViewModel, 2 listViewModel, 3
    // playButtonVisibility. onFieldChange and the updateRegistration calls use the same numbering.
    super(bindingComponent, root, 4
        , (FizyButton) bindings[4]
        , (FizyToolbar) bindings[1]
        , (RecyclerView) bindings[3]
        , (FizyTextView) bindings[2]
        );
    this.actionButton.setTag(null);
    this.toolbar.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 lies in every mask that executeBindings tests, and it is the only bit that reaches
      // bindNestedScrolling, so that call runs only on full rebinds.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeListViewModelProgressVisibility((ObservableInt) object, fieldId);
      case 1 :
        return onChangeItemViewModel((ViewStateModel) object, fieldId);
      case 2 :
        return onChangeListViewModel((ArtistVideosViewModel) object, fieldId);
      case 3 :
        return onChangeListViewModelPlayButtonVisibility((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeListViewModelProgressVisibility(ObservableInt listViewModelProgressVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemViewModel(ViewStateModel itemViewModel, int fieldId) {
    // A whole-object change raises 0x2, which is in both item masks and so refreshes the action
    // button, the title and the toolbar.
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
  private boolean onChangeListViewModel(ArtistVideosViewModel listViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeListViewModelPlayButtonVisibility(ObservableInt listViewModelPlayButtonVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so that a change arriving mid-pass sets fresh bits for
      // a later pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int itemViewModelFirstVisibility = 0;
    ClickHandler listViewModelOnShowAllClick = null;
    int listViewModelProgressVisibilityGet = 0;
    int itemViewModelFifthVisibility = 0;
    RecyclerView.Adapter listViewModelCreateAdapterRowLinearVideo = null;
    RecyclerView.LayoutManager listViewModelCreateLayoutManager = null;
    ViewStateModel itemViewModel = this.itemViewModel;
    ArtistVideosViewModel listViewModel = this.listViewModel;
    ObservableInt listViewModelProgressVisibility = null;
    ObservableInt listViewModelPlayButtonVisibility = null;
    int listViewModelPlayButtonVisibilityGet = 0;

    // 0x72 is the union of the two item masks below. With a null item model both values stay 0,
    // which is View.VISIBLE.
    if ((dirtyFlags & 0x72L) != 0) {
      // Example: a field 6 notification alone gives 0x10. Since 0x10 & 0x62 is 0, firstVisibility
      // is not read, while 0x10 & 0x52 is nonzero, so only the toolbar updates.
      if ((dirtyFlags & 0x62L) != 0 && itemViewModel != null) {
        // read itemViewModel.getFirstVisibility()
        itemViewModelFirstVisibility = itemViewModel.getFirstVisibility();
      }
      if ((dirtyFlags & 0x52L) != 0 && itemViewModel != null) {
        // read itemViewModel.getFifthVisibility()
        itemViewModelFifthVisibility = itemViewModel.getFifthVisibility();
      }
    }
    if ((dirtyFlags & 0x4dL) != 0) {
      // The layout manager, click handler and adapter are rebuilt only for a new listViewModel
      // (0x4) or a full rebind. A playButtonVisibility or progressVisibility change alone leaves
      // them in place.
      if ((dirtyFlags & 0x44L) != 0 && listViewModel != null) {
        // read listViewModel.createLayoutManager()
        listViewModelCreateLayoutManager = listViewModel.createLayoutManager();
        // read listViewModel::onShowAllClick
        if (clickHandler == null) {
          clickHandler = new ClickHandler();
        }
        // Returns the shared handler, now pointing at the current list model.
        listViewModelOnShowAllClick = clickHandler.bind(listViewModel);
        // read listViewModel.createAdapter(AppResources.layout.row_linear_video)
        listViewModelCreateAdapterRowLinearVideo = listViewModel.createAdapter(AppResources.layout.row_linear_video);
      }
      if ((dirtyFlags & 0x45L) != 0) {
        if (listViewModel != null) {
          // read listViewModel.progressVisibility (the section's visibility: VISIBLE once it has videos)
          listViewModelProgressVisibility = listViewModel.progressVisibility;
        }
        // Slot 0 now follows the current model's progressVisibility. With a null model it is
        // unregistered and the value stays 0.
        updateRegistration(0, listViewModelProgressVisibility);
        if (listViewModelProgressVisibility != null) {
          listViewModelProgressVisibilityGet = listViewModelProgressVisibility.get();
        }
      }
      if ((dirtyFlags & 0x4cL) != 0) {
        if (listViewModel != null) {
          // read listViewModel.playButtonVisibility (NO_VALUE leaves the action button as it is)
          listViewModelPlayButtonVisibility = listViewModel.playButtonVisibility;
        }
        // Same as slot 0, for playButtonVisibility on slot 3, raising 0x8.
        updateRegistration(3, listViewModelPlayButtonVisibility);
        if (listViewModelPlayButtonVisibility != null) {
          listViewModelPlayButtonVisibilityGet = listViewModelPlayButtonVisibility.get();
        }
      }
    }
    if ((dirtyFlags & 0x44L) != 0) {
      // With a null list model the reads above were skipped, so the listener, adapter and layout
      // manager are all set to null.
      this.actionButton.setOnClickListener(listViewModelOnShowAllClick);
      this.recyclerView.setAdapter(listViewModelCreateAdapterRowLinearVideo);
      this.recyclerView.setLayoutManager(listViewModelCreateLayoutManager);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      this.actionButton.setVisibility(itemViewModelFirstVisibility);
      this.titleView.setVisibility(itemViewModelFirstVisibility);
    }
    // When both 0x62 and 0x4c match, as on a full rebind, this call on the action button runs
    // after its setVisibility above and is the later of the two writes.
    if ((dirtyFlags & 0x4cL) != 0) {
      PageBindingAdapters.bindVisibility(this.actionButton, listViewModelPlayButtonVisibilityGet);
    }
    if ((dirtyFlags & 0x52L) != 0) {
      this.toolbar.setVisibility(itemViewModelFifthVisibility);
    }
    if ((dirtyFlags & 0x45L) != 0) {
      // The progressVisibility value applies to the whole page root, not to a single child.
      this.rootLayout.setVisibility(listViewModelProgressVisibilityGet);
    }
    if ((dirtyFlags & 0x40L) != 0) {
      BindingAdapters.bindNestedScrolling(this.recyclerView, false);
    }
  }


    /**
     * Forwards clicks to the bound model's onShowAllClick. Because one instance is shared, a click
     * reaches the model from the most recent bind.
     */
    public static class ClickHandler implements android.view.View.OnClickListener{
        private ArtistVideosViewModel listViewModel;
        public ClickHandler bind(ArtistVideosViewModel value) {
                this.listViewModel = value;
                return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                this.listViewModel.onShowAllClick(arg0);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 7 are the ones the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (1 == variableId) {
            setItemViewModel((ViewStateModel) variable);
        }
        else if (7 == variableId) {
            setListViewModel((ArtistVideosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable ViewStateModel ItemViewModel) {
        // Slot 1 lets the item model's field notifications reach onChangeItemViewModel. Only 0x2
        // is raised here, which covers all three item-driven views.
        updateRegistration(1, ItemViewModel);
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListViewModel(@Nullable ArtistVideosViewModel ListViewModel) {
        // The model's two observables get slots 0 and 3 during the next pass, because 0x4 falls
        // inside both 0x45 and 0x4c.
        updateRegistration(2, ListViewModel);
        this.listViewModel = ListViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

}
