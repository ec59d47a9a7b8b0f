/*
 * Builds the podcast category binding from a two-slot array filled by mapBindings. The category
 * text view sits in slot 1 and the FrameLayout in slot 0. There are no variables or observables,
 * so invalidateAll only sets a flag that executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PodcastCategoryItemBindingImpl extends PodcastCategoryItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The id here is categoryNameTView, but the constructor passes slot 1 on as the superclass's
    // categoryName field.
    sViewsWithIds.put(com.sysabex.gncplay.R.id.categoryNameTView, 1);
  }

  // views
  @NonNull
  private final FrameLayout categoryFrame;

  public PodcastCategoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PodcastCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No local fields are reserved, so no observable slot exists to report changes to
    // onFieldChange.
    super(bindingComponent, root, 0
        , (com.sysabex.gncplay.widget.FizyTextView) bindings[1]
    );
    this.categoryFrame = (android.widget.FrameLayout) bindings[0];
    this.categoryFrame.setTag(null);
    setRootTag(root);
    // Leaves 0x1 in mDirtyFlags and schedules a rebind. That pass writes to no view and only
    // resets the flag to 0.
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
