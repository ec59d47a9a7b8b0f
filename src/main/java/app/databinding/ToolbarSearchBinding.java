/*
 * Abstract base for a search toolbar binding that stores the order type icon and search text views
 * handed in by ToolbarSearchBindingImpl. The base ViewDataBinding is set up first, and no
 * variables are declared.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FizyTextView;

public abstract class ToolbarSearchBinding extends ViewDataBinding {
 @NonNull
 public final AppCompatImageView orderTypeIcon;

 @NonNull
 public final FizyTextView searchText;

 // == Initialization =============================================================================================
 protected ToolbarSearchBinding(Object bindingComponent, View root, int localFieldCount
         , AppCompatImageView orderTypeIcon
         , FizyTextView searchText
 ) {
  super(bindingComponent, root, localFieldCount);
  this.orderTypeIcon = orderTypeIcon;
  this.searchText = searchText;
 }
}
