/*
 * Concrete binding for the mood meter layout that only maps views. With no variables or
 * observables, its binding pass has nothing to update and just clears the dirty flags. The
 * constructor locates seven views, hands them to the base class, attaches this binding to the root
 * and schedules one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.moodmeter.view.camera.AutoFitTextureView;
import com.sysabex.gncplay.moodmeter.view.mood.MoodView;

public class MoodMeterFragmentBindingImpl extends MoodMeterFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1;
  public MoodMeterFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: index 0 is the root, found by its binding tag, and 1 to 6 come from
    // viewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }
  private MoodMeterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (AppCompatImageButton) bindings[4]
        , (AppCompatImageButton) bindings[6]
        , (FrameLayout) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (MoodView) bindings[5]
        , (AppCompatImageButton) bindings[3]
        , (AutoFitTextureView) bindings[1]
        );
    // Only the root was located by tag, so it is the only view whose tag is cleared.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit used, and executeBindings clears it without touching any view.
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
        // Accepts every id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

   static {
    // layout view ids mapped to their binding indexes
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(AppResources.ViewIds.texture,1);
    viewsWithIds.put(AppResources.ViewIds.control,2);
    viewsWithIds.put(AppResources.ViewIds.takePhotoIBtn,3);
    viewsWithIds.put(AppResources.ViewIds.cameraChangeIBtn,4);
    viewsWithIds.put(AppResources.ViewIds.moodView,5);
    viewsWithIds.put(AppResources.ViewIds.closeIBtn,6);
  }

}
