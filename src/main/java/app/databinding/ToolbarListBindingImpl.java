/*
 * Drives a toolbar list screen from two models. The ViewStateModel sets the visibility of the
 * toolbar, the empty and subtitle texts and a view-all button. The LatestPlaylistsViewModel
 * supplies the recycler's adapter and layout manager, the button's click handler and two
 * observable visibility values. Setters and observable callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits and recomputes and writes
 * only what the matching masks select.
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

import app.album.ViewStateModel;
import app.paging.BindingAdapters;
import app.paging.PageBindingAdapters;
import com.sysabex.gncplay.viewModel.LatestPlaylistsViewModel;
import com.sysabex.gncplay.widget.FizyButton;

/**
 * Binds a recycler list, a toolbar and section texts to two models. Observed field slots: 0 is
 * viewModel.progressVisibility, 1 is fragmentModel, 2 is viewModel, 3 is viewModel.playButtonVisibility. The flag mapping
 * below gives each one its bit.
 */
public class ToolbarListBindingImpl extends ToolbarListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Both tables are null, so mapBindings fills all six slots from the layout's binding tags and
    // looks up no view by id.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout sectionLayout;
  @NonNull
  private final FizyButton viewAllButton;
  // listeners
  private ItemClickListener clickListener;

  public ToolbarListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: 0 sectionLayout, 1 toolbar, 2 subtitleText, 3 emptyText, 4 recyclerView and 5
    // viewAllButton.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ToolbarListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Four local fields reserve the four observable slots that updateRegistration uses.
    super(bindingComponent, root, 4
        , (com.sysabex.gncplay.widget.FizyToolbar) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.sysabex.gncplay.widget.FizyTextView) bindings[3]
        , (com.sysabex.gncplay.widget.FizyTextView) bindings[2]
    );
    this.toolbar.setTag(null);
    this.sectionLayout = (android.widget.LinearLayout) bindings[0];
    this.sectionLayout.setTag(null);
    this.viewAllButton = (com.sysabex.gncplay.widget.FizyButton) bindings[5];
    this.viewAllButton.setTag(null);
    this.recyclerView.setTag(null);
    this.emptyText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Every mask tested in executeBindings includes 0x100, so this single bit makes the next
      // pass read both models and write every view.
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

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
   * Variable id 1 goes to setFragmentModel and id 7 to setViewModel, and each cast fails on a
   * value of the wrong type. Any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setFragmentModel((ViewStateModel) variable);
    } else if (7 == variableId) {
      setViewModel((LatestPlaylistsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LatestPlaylistsViewModel ViewModel) {
    // Slot 2 tracks the model itself. Its progressVisibility and playButtonVisibility slots are
    // re-registered in executeBindings, so they follow a new model on the next pass.
    updateRegistration(2, ViewModel);
    this.viewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setFragmentModel(@Nullable ViewStateModel FragmentModel) {
    // Slot 1 watches the fragment model so that its property changes reach onChangeFragmentModel.
    // Bit 0x2 is in all four fragment-model masks, so a new model rereads every visibility.
    updateRegistration(1, FragmentModel);
    this.fragmentModel = FragmentModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * Each slot's object is cast back to the type registered in it. Each handler returns true only
   * for field ids that set a dirty bit.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewModelProgressVisibility((ObservableInt) object, fieldId);
      case 1:
        return onChangeFragmentModel((ViewStateModel) object, fieldId);
      case 2:
        return onChangeViewModel((LatestPlaylistsViewModel) object, fieldId);
      case 3:
        return onChangeViewModelPlayButtonVisibility((ObservableInt) object, fieldId);
    }
    return false;
  }

  /**
   * Bit 0x1 matches only mask 0x105, so a change here rewrites sectionLayout's visibility and
   * nothing else.
   */
  private boolean onChangeViewModelProgressVisibility(ObservableInt viewModelProgressVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Field id 0 marks the whole model (0x2). Ids 6, 3, 4 and 5 mark 0x10, 0x20, 0x40 and 0x80, the
   * bits the flag mapping gives to first, fourth, second and fifth visibility. Example: id 3 sets
   * 0x20, which matches 0x1f2 and 0x122, so only fourthVisibility is reread and only subtitleText
   * changes. Other ids return false.
   */
  private boolean onChangeFragmentModel(ViewStateModel fragmentModel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    } else if (fieldId == 6) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    } else if (fieldId == 3) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    } else if (fieldId == 4) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    } else if (fieldId == 5) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Field id 0 sets 0x4, which matches 0x104, 0x105 and 0x10c. The adapter, layout manager and
   * click listener are then fetched again, and both observable visibilities are re-registered.
   */
  private boolean onChangeViewModel(LatestPlaylistsViewModel viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x8 matches only 0x10c, so the play button visibility is reread and reapplied.
   */
  private boolean onChangeViewModelPlayButtonVisibility(ObservableInt viewModelPlayButtonVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are taken and cleared under the lock. A change arriving during this pass therefore
    // sets bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.recyclerview.widget.RecyclerView.LayoutManager viewModelLayoutManager = null;
    int fragmentModelFirstVisibility = 0;
    int fragmentModelFourthVisibility = 0;
    androidx.databinding.ObservableInt viewModelProgressVisibility = null;
    int viewModelProgressVisibilityGet = 0;
    int viewModelPlayButtonVisibilityGet = 0;
    int fragmentModelSecondVisibility = 0;
    int fragmentModelFifthVisibility = 0;
    // Both models are read once into locals, so a setter running mid-pass cannot mix two models
    // within one pass.
    LatestPlaylistsViewModel viewModel = this.viewModel;
    androidx.databinding.ObservableInt viewModelPlayButtonVisibility = null;
    androidx.recyclerview.widget.RecyclerView.Adapter viewModelAdapter = null;
    ViewStateModel fragmentModel = this.fragmentModel;
    ItemClickListener viewModelOnShowAllClickAndroidViewViewOnClickListener = null;

    // 0x1f2 covers the fragment model (0x2), its four visibility bits (0x10 to 0x80) and 0x100.
    // Each getter below runs only for its own bit, 0x2 or 0x100. With a null fragmentModel the
    // values stay 0, so those views are made VISIBLE.
    if ((dirtyFlags & 0x1f2L) != 0) {

      if ((dirtyFlags & 0x122L) != 0 && fragmentModel != null) {
        // read fragmentModel.fourthVisibility
        fragmentModelFourthVisibility = fragmentModel.getFourthVisibility();
      }
      if ((dirtyFlags & 0x142L) != 0 && fragmentModel != null) {
        // read fragmentModel.secondVisibility
        fragmentModelSecondVisibility = fragmentModel.getSecondVisibility();
      }
      if ((dirtyFlags & 0x182L) != 0 && fragmentModel != null) {
        // read fragmentModel.fifthVisibility
        fragmentModelFifthVisibility = fragmentModel.getFifthVisibility();
      }
      if ((dirtyFlags & 0x112L) != 0 && fragmentModel != null) {
        // read fragmentModel.firstVisibility
        fragmentModelFirstVisibility = fragmentModel.getFirstVisibility();
      }
    }
    // 0x10d is progressVisibility (0x1), viewModel (0x4), playButtonVisibility (0x8) and full
    // rebind (0x100).
    if ((dirtyFlags & 0x10dL) != 0) {

      // The layout manager and adapter are fetched again on every pass that carries 0x4 or 0x100.
      if ((dirtyFlags & 0x104L) != 0) {

        if (viewModel != null) {
          // read viewModel.getLayoutManager()
          viewModelLayoutManager = viewModel.getLayoutManager();
          // read viewModel.createAdapter(R.layout.row_latest_listened_list)
          viewModelAdapter = viewModel.createAdapter(com.sysabex.gncplay.R.layout.row_latest_listened_list);

          // One listener object is kept and pointed at the current viewModel rather than created
          // per pass.
          if (this.clickListener == null) {
            this.clickListener = new ItemClickListener();
          }
          // viewModel::onShowAllClick
          viewModelOnShowAllClickAndroidViewViewOnClickListener = this.clickListener.setViewModel(viewModel);
        }
      }

      if ((dirtyFlags & 0x105L) != 0) {

        if (viewModel != null) {
          // read viewModel.progressVisibility
          viewModelProgressVisibility = viewModel.progressVisibility;
        }
        // Registration runs even when progressVisibility is null, which drops the listener from
        // the previous model's progressVisibility.
        updateRegistration(0, viewModelProgressVisibility);


        if (viewModelProgressVisibility != null) {
          // read viewModel.progressVisibility.get()
          viewModelProgressVisibilityGet = viewModelProgressVisibility.get();
        }
      }
      // Uses the same re-registration as slot 0, here for playButtonVisibility in slot 3.
      if ((dirtyFlags & 0x10cL) != 0) {

        if (viewModel != null) {
          // read viewModel.playButtonVisibility
          viewModelPlayButtonVisibility = viewModel.playButtonVisibility;
        }
        updateRegistration(3, viewModelPlayButtonVisibility);


        if (viewModelPlayButtonVisibility != null) {
          // read viewModel.playButtonVisibility.get()
          viewModelPlayButtonVisibilityGet = viewModelPlayButtonVisibility.get();
        }
      }
    }
    if ((dirtyFlags & 0x112L) != 0) {

      this.toolbar.setVisibility(fragmentModelFirstVisibility);
    }
    if ((dirtyFlags & 0x105L) != 0) {

      // The progressVisibility value goes straight to setVisibility, so it must hold VISIBLE,
      // INVISIBLE or GONE (0, 4 or 8).
      this.sectionLayout.setVisibility(viewModelProgressVisibilityGet);
    }
    if ((dirtyFlags & 0x104L) != 0) {

      // With a null viewModel all three locals are null. The button then loses its listener, and
      // the recycler gets a null adapter and layout manager.
      this.viewAllButton.setOnClickListener(viewModelOnShowAllClickAndroidViewViewOnClickListener);
      this.recyclerView.setAdapter(viewModelAdapter);
      this.recyclerView.setLayoutManager(viewModelLayoutManager);
    }
    if ((dirtyFlags & 0x182L) != 0) {

      // viewAllButton's visibility has two sources: fifthVisibility here and playButtonVisibility
      // below. In a full rebind both run, and bindVisibility is called last.
      this.viewAllButton.setVisibility(fragmentModelFifthVisibility);
    }
    if ((dirtyFlags & 0x10cL) != 0) {

      PageBindingAdapters.bindVisibility(this.viewAllButton, viewModelPlayButtonVisibilityGet);
    }
    if ((dirtyFlags & 0x100L) != 0) {

      // Only bit 0x100 reaches this line, so nested scrolling is set after construction or
      // invalidateAll and not on model changes.
      BindingAdapters.bindNestedScrolling(this.recyclerView, false);
    }
    if ((dirtyFlags & 0x142L) != 0) {

      this.emptyText.setVisibility(fragmentModelSecondVisibility);
    }
    if ((dirtyFlags & 0x122L) != 0) {

      this.subtitleText.setVisibility(fragmentModelFourthVisibility);
    }
  }
  // Listener Stub Implementations
  public static class ItemClickListener implements android.view.View.OnClickListener {

    private LatestPlaylistsViewModel value;

    /**
     * Returns null for a null model, so the button is given no listener rather than one with
     * nothing to call.
     */
    public ItemClickListener setViewModel(LatestPlaylistsViewModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    /**
     * value is non-null whenever this listener is attached, because setViewModel hands out this
     * instance only for a non-null model. The clicked view is forwarded as is.
     */
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onShowAllClick(arg0);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.progressVisibility
      flag 1 (0x2L): fragmentModel
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): viewModel.playButtonVisibility
      flag 4 (0x10L): fragmentModel.firstVisibility
      flag 5 (0x20L): fragmentModel.fourthVisibility
      flag 6 (0x40L): fragmentModel.secondVisibility
      flag 7 (0x80L): fragmentModel.fifthVisibility
      flag 8 (0x100L): null
  flag mapping end*/
}
