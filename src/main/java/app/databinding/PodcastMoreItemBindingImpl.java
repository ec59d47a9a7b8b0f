/*
 * Concrete binding for the podcast more item that only locates views. The constructor maps five
 * views, passes four to the base class and keeps the linear root itself. It then schedules a
 * binding pass that just clears the dirty flags, since no variables or observables exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public class PodcastMoreItemBindingImpl extends PodcastMoreItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;
  public PodcastMoreItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: 0 is the root, found by binding tag, and 1 to 4 come from viewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }
  private PodcastMoreItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes category, cover, summary and title in that order, so the indexes
    // read 4, 1, 3, 2. A new view needs matching entries both here and in the id table.
    super(bindingComponent, root, 0
        , (FizyTextView) bindings[4]
        , (FizyImageCoverView) bindings[1]
        , (FizyTextView) bindings[3]
        , (FizyTextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable slots are registered, so no field change can arrive here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

   static {
    // layout view ids mapped to their binding indexes
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(AppResources.ViewIds.podcastIView,1);
    viewsWithIds.put(AppResources.ViewIds.podcastTitleView,2);
    viewsWithIds.put(AppResources.ViewIds.podcastSummaryView,3);
    viewsWithIds.put(AppResources.ViewIds.podcastCategoryView,4);
  }

}
