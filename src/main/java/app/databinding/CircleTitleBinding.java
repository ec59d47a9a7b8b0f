/*
 * Binds an item layout with a ConstraintLayout root that holds a circular image, a foreground
 * image for the selected state, and a TitleSubtitleView, which are exposed through its
 * OnboardingItemBinding parent. It declares no variables and observes no fields, so a bind only
 * finds the views and clears the dirty flag. No data ever reaches the views through this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.ui.TitleSubtitleView;

public class CircleTitleBinding extends OnboardingItemBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEW_INDICES = new SparseIntArray();

  @NonNull
  private final ConstraintLayout root;

  private long dirtyFlags = -1L;

  static {
    VIEW_INDICES.put(AppResources.ViewIds.circleImage, 1);
    VIEW_INDICES.put(AppResources.ViewIds.selected_foreground, 2);
    VIEW_INDICES.put(AppResources.ViewIds.titleSubtitleView, 3);
  }

  public CircleTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses four slots: slot 0 is the root, found through its binding tag, and slots 1 to 3 are
    // filled from VIEW_INDICES.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_INDICES));
  }

  private CircleTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0, because nothing is observed.
    super(bindingComponent, root, 0, (CircularImageView) bindings[1], (ImageView) bindings[2], (TitleSubtitleView) bindings[3]);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag, and executeBindings just clears it.
        dirtyFlags = 0x1L;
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
    // Returns true for any id without storing anything.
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
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
