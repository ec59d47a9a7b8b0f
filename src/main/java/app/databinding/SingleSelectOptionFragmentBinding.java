/*
 * Holds typed, non-null references to the eight views of the single-select option layout, from its
 * root ConstraintLayout to the filter list and cancel button. Callers obtain it through inflate,
 * which uses the default binding component, or through inflateInternal with a component of their
 * own. Both inflate single_select_option_fragment through ViewDataBinding and cast the result to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class SingleSelectOptionFragmentBinding extends ViewDataBinding {
 @NonNull
 public final Barrier barrier;

 @NonNull
 public final FizyButton cancelButton;

 @NonNull
 public final ConstraintLayout rootLayout;

 @NonNull
 public final View divider;

 @NonNull
 public final ImageView ivBackground;

 @NonNull
 public final ImageView ivClose;

 @NonNull
 public final RecyclerView filterList;

 @NonNull
 public final FizyTextView moreOptionsTitle;

 // == Initialization =============================================================================================
 protected SingleSelectOptionFragmentBinding(Object bindingComponent, View root, int localFieldCount
         , Barrier barrier
         , FizyButton cancelButton
         , ConstraintLayout rootLayout
         , View divider
         , ImageView ivBackground
         , ImageView ivClose
         , RecyclerView filterList
         , FizyTextView moreOptionsTitle
 ) {
  // The base is set up before any view field is assigned.
  super(bindingComponent, root, localFieldCount);
  this.barrier = barrier;
  this.cancelButton = cancelButton;
  // rootLayout is the layout root itself, kept as a field alongside the child views.
  this.rootLayout = rootLayout;
  this.divider = divider;
  this.ivBackground = ivBackground;
  this.ivClose = ivClose;
  this.filterList = filterList;
  this.moreOptionsTitle = moreOptionsTitle;
 }

 @NonNull
 public static SingleSelectOptionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
  // Supplies the default component set through DataBindingUtil, which may be null.
  return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
 }

 @Deprecated
 @NonNull
 public static SingleSelectOptionFragmentBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
  // The cast holds only when this layout resource is bound to this class. With attachToRoot false
  // the views stay detached, and root only shapes their layout parameters.
  return (SingleSelectOptionFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.single_select_option_fragment, root, attachToRoot, component);
 }
}
