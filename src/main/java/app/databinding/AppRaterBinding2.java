/*
 * Connects the app-rating layout, which has a ConstraintLayout root, a rating bar and two buttons,
 * to one view model, so that rating changes and both button clicks are forwarded to it. Setting
 * the view model through setVariable or setViewModel registers it for change notices, sets the
 * dirty bit and requests a rebind. A later executeBindings takes and clears the dirty bits under
 * the lock, then attaches the three listeners or clears them. The listener objects are kept in
 * fields and rebound to the current view model, so a rebind reuses them instead of creating new
 * ones.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.rating.RatingEventListener;
import app.rating.RatingListenerAdapter;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

public class AppRaterBinding2 extends AppRaterBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps view ids that carry no binding tag to their slot in the bindings array; slots 4 to 6 are
   * filled through these ids.
   */
  private static final SparseIntArray VIEW_INDICES = new SparseIntArray();

  @NonNull
  private final ConstraintLayout root;

  /**
   * Cached across rebinds; created the first time a non-null view model is bound, then only
   * rebound.
   */
  private RateClickListener rateClickListener;

  private RatingChangeListener rateChangeListener;

  private RemindLaterListener remindLaterListener;

  // bit 0: view model changed, bit 1: full rebind
  private long dirtyFlags = -1L;

  static {
    VIEW_INDICES.put(AppResources.ViewIds.cropTop, 4);
    VIEW_INDICES.put(AppResources.ViewIds.appRaterHeader, 5);
    VIEW_INDICES.put(AppResources.ViewIds.appRaterSubText, 6);
  }

  public AppRaterBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses seven slots: slot 0 is the root, slots 1 to 3 are views located by their binding tags,
    // and slots 4 to 6 come from VIEW_INDICES.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_INDICES));
  }

  private AppRaterBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves observable slot 0 for the view model. The casts pick slots in
    // the order the parent expects, so the rating bar (slot 1) comes after both text views, the
    // image and the rate button.
    super(bindingComponent, root, 1, (FizyTextView) bindings[5], (FizyTextView) bindings[6], (AppCompatImageView) bindings[4], (FizyButton) bindings[2], (AppCompatRatingBar) bindings[1], (FizyButton) bindings[3]);
    this.root = (ConstraintLayout) bindings[0];
    // Clears the binding tags that mapBindings used to find these views.
    this.root.setTag(null);
    this.rateButton.setTag(null);
    this.ratingBar.setTag(null);
    this.laterButton.setTag(null);
    setRootTag(root);
    // Schedules a first bind, so the listener state is set even before any view model is given.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x2 is the full-rebind bit and executeBindings treats
        // it and the view-model bit the same through its 0x3 mask.
        dirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Id 7 is the only variable this binding accepts. Any other id returns false and leaves the
      // binding unchanged.
      if (7 == variableId) {
          setViewModel((RatingListenerAdapter) variable);
      }
      else  {
          variableSet = false;
      }
        
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RatingListenerAdapter ViewModel) {
    // Registers the new object in observable slot 0, so its change notices reach onFieldChange.
    // Any earlier registration in that slot is replaced.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((RatingListenerAdapter) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(RatingListenerAdapter viewModel, int fieldId) {
    // Field id 0 stands for a change to the whole object. Other property ids return false and
    // schedule no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the pending bits in one locked step. A change that arrives during the bind
    // sets fresh bits and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    RatingEventListener ViewModel = this.mViewModel;
    RateClickListener viewModelOnRateClickAndroidViewViewOnClickListener = null;
    RatingChangeListener viewModelOnRatingChangedAndroidWidgetRatingBarOnRatingBarChangeListener = null;
    RemindLaterListener viewModelOnRemindMeLaterAndroidViewViewOnClickListener = null;

    // Example: after construction the flags are 0x2; setViewModel ORs in 0x1, giving 0x3; 0x3 &
    // 0x3 is non-zero, so the listeners are rebuilt.
    if ((dirtyFlags & 0x3L) != 0) {

        // With a null view model all three locals stay null, so the setters below remove any
        // listeners left from an earlier view model.
        if (ViewModel != null) {
            // listeners are created once and rebound to the current view model
            viewModelOnRateClickAndroidViewViewOnClickListener = rateClickListener;
            if (viewModelOnRateClickAndroidViewViewOnClickListener == null) {
                rateClickListener = viewModelOnRateClickAndroidViewViewOnClickListener = new RateClickListener();
            }
            viewModelOnRateClickAndroidViewViewOnClickListener = viewModelOnRateClickAndroidViewViewOnClickListener.bind(ViewModel);
            viewModelOnRatingChangedAndroidWidgetRatingBarOnRatingBarChangeListener = rateChangeListener;
            if (viewModelOnRatingChangedAndroidWidgetRatingBarOnRatingBarChangeListener == null) {
                rateChangeListener = viewModelOnRatingChangedAndroidWidgetRatingBarOnRatingBarChangeListener = new RatingChangeListener();
            }
            viewModelOnRatingChangedAndroidWidgetRatingBarOnRatingBarChangeListener = viewModelOnRatingChangedAndroidWidgetRatingBarOnRatingBarChangeListener.bind(ViewModel);
            viewModelOnRemindMeLaterAndroidViewViewOnClickListener = remindLaterListener;
            if (viewModelOnRemindMeLaterAndroidViewViewOnClickListener == null) {
                remindLaterListener = viewModelOnRemindMeLaterAndroidViewViewOnClickListener = new RemindLaterListener();
            }
            viewModelOnRemindMeLaterAndroidViewViewOnClickListener = viewModelOnRemindMeLaterAndroidViewViewOnClickListener.bind(ViewModel);
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        this.rateButton.setOnClickListener(viewModelOnRateClickAndroidViewViewOnClickListener);
        // Passes null as the inverse listener, so rating changes are only reported to the view
        // model and never written back by two-way binding.
        androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.ratingBar, viewModelOnRatingChangedAndroidWidgetRatingBarOnRatingBarChangeListener, null);
        this.laterButton.setOnClickListener(viewModelOnRemindMeLaterAndroidViewViewOnClickListener);
    }
  }
  /**
   * onClick dereferences item without a check. executeBindings installs this listener only after
   * bind was given a non-null view model.
   */
  public static class RemindLaterListener implements android.view.View.OnClickListener{
    private RatingEventListener item;

    public RemindLaterListener bind(RatingEventListener item) {
        this.item = item;
        // Returning null for a null item lets the caller pass the result straight to a setter,
        // which then clears the listener.
        return item == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.item.onRemindMeLater(arg0); 
    }
  }
  public static class RateClickListener implements android.view.View.OnClickListener{
    private RatingEventListener item;

    public RateClickListener bind(RatingEventListener item) {
        this.item = item;
        return item == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.item.onRateClick(arg0); 
    }
  }
  /**
   * Forwards the bar, the new rating and the fromUser flag unchanged to the bound object's
   * onRatingChanged.
   */
  public static class RatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener{
    private RatingEventListener item;

    public RatingChangeListener bind(RatingEventListener item) {
        this.item = item;
        return item == null ? null : this;
    }
    @Override
    public void onRatingChanged(android.widget.RatingBar arg0, float arg1, boolean arg2) {
      this.item.onRatingChanged(arg0, arg1, arg2); 
    }
  }
}
