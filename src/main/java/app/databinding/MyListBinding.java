/*
 * Binds a list screen whose LinearLayout root holds a FizyToolbar, a TabLayout and a ViewPager,
 * which are exposed through the TabbedPagerBinding2 parent. The binding declares no variables and
 * observes no fields, so construction only finds the views and schedules a bind that clears the
 * dirty flag. Any tabs, pages or toolbar content must be set directly on the exposed views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyToolbar;

public class MyListBinding extends TabbedPagerBinding2 {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEW_INDICES = new SparseIntArray();

  @NonNull
  private final LinearLayout root;

  private long dirtyFlags = -1L;

  static {
    VIEW_INDICES.put(AppResources.ViewIds.fizyToolbar, 1);
    VIEW_INDICES.put(AppResources.ViewIds.tlMylist, 2);
    VIEW_INDICES.put(AppResources.ViewIds.vpMylist, 3);
  }

  public MyListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses four slots: slot 0 is the root, found by its binding tag, and slots 1 to 3 are the
    // toolbar, tab layout and pager, taken from VIEW_INDICES.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_INDICES));
  }

  private MyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0, because nothing is observed.
    super(bindingComponent, root, 0, (FizyToolbar) bindings[1], (TabLayout) bindings[2], (ViewPager) bindings[3]);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The only flag bit. It keeps hasPendingBindings true until executeBindings has run once.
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
