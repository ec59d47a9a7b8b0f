/*
 * Abstract base for a list binding with a container, a RecyclerView and an empty-state text, plus
 * a bindable video list view model. Subclasses pass the views in through the protected constructor
 * and must implement setViewModel. getViewModel returns the field as last stored.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.widget.FizyTextView;

import app.album.VideoListViewModel;

public abstract class ListViewBinding extends ViewDataBinding {
 @NonNull
 public final LinearLayout listContainer;

 @NonNull
 public final RecyclerView recyclerList;

 @NonNull
 public final FizyTextView emptyText;

 // == Initialization =============================================================================================
 protected ListViewBinding(Object bindingComponent, View root, int localFieldCount
         , LinearLayout listContainer
         , RecyclerView recyclerList
         , FizyTextView emptyText
 ) {
  super(bindingComponent, root, localFieldCount);
  this.listContainer = listContainer;
  this.recyclerList = recyclerList;
  this.emptyText = emptyText;
 }


// === Binding facilities =========================================================================================
 @Bindable
 protected VideoListViewModel viewModel;

 @Nullable
 public VideoListViewModel getViewModel() {
  return this.viewModel;
 }

 /**
  * Abstract here; the subclass decides how the new value is stored and rebound.
  */
 public abstract void setViewModel(@Nullable VideoListViewModel viewModel);
}
