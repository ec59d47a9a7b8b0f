/*
 * Builds the search row binding from an inflated view. The static table places the circle image,
 * selection foreground and title-subtitle view in slots 1 to 3, mapBindings fills a four-slot
 * array, and the constructor casts the slots into the superclass fields. Nothing is observed, so a
 * rebind only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OnboardingSearchListItemBindingImpl extends OnboardingSearchListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.sysabex.gncplay.R.id.circleImage, 1);
    sViewsWithIds.put(com.sysabex.gncplay.R.id.selected_foreground, 2);
    sViewsWithIds.put(com.sysabex.gncplay.R.id.titleSubtitleView, 3);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public OnboardingSearchListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the three from sViewsWithIds plus slot 0, which becomes rootLayout.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private OnboardingSearchListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.mikhaellopez.circularimageview.CircularImageView) bindings[1]
        , (ImageView) bindings[2]
        , (com.sysabex.gncplay.ui.TitleSubtitleView) bindings[3]
    );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Leaves the root ConstraintLayout with no tag once mapping is done.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks bit 0x1 and requests a rebind. The first executeBindings then resets the flag to 0,
    // and hasPendingBindings turns false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
   * Every id is reported as set, and the value is dropped.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
