/*
 * Binds a toolbar layout whose ConstraintLayout root holds a Toolbar, a title FizyTextView and a
 * ProgressBar, which are exposed through the FizyToolbarBinding parent. It declares no variables
 * and observes nothing, so construction finds the four views, clears the root's tag and schedules
 * a bind that only resets the dirty flag. Title and progress must be set directly on the exposed
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public class ProgressToolbarBinding extends FizyToolbarBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEW_INDICES = new SparseIntArray();

  private long dirtyFlags = -1L;

  static {
    VIEW_INDICES.put(AppResources.ViewIds.toolbar, 1);
    VIEW_INDICES.put(AppResources.ViewIds.tvToolbarTitle, 2);
    VIEW_INDICES.put(AppResources.ViewIds.progressBarBelow, 3);
  }

  public ProgressToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses four slots: slot 0 is the root, found by its binding tag, and slots 1 to 3 are the
    // toolbar, title text and progress bar, taken from VIEW_INDICES.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_INDICES));
  }

  private ProgressToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root in slot 0 goes to the parent as contentLayout, and the progress bar is the parent's
    // first view argument even though it sits in slot 3.
    super(bindingComponent, root, 0, (ProgressBar) bindings[3], (ConstraintLayout) bindings[0], (Toolbar) bindings[1], (FizyTextView) bindings[2]);
    // Only the root carried a binding tag, so it is the only tag cleared.
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The only flag bit. hasPendingBindings reports true until executeBindings clears it.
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
