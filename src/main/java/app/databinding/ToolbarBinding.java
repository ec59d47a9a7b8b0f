/*
 * Abstract base for a toolbar binding that stores a non-null icon image view and title text passed
 * in by a subclass. The base ViewDataBinding is set up first, and there are no variables or
 * inflate helpers.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FizyTextView;

public abstract class ToolbarBinding extends ViewDataBinding {
 @NonNull
 public final AppCompatImageView icon;

 @NonNull
 public final FizyTextView title;

 // == Initialization =============================================================================================
 protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount
         , AppCompatImageView icon
         , FizyTextView title
 ) {
  super(bindingComponent, root, localFieldCount);
  this.icon = icon;
  this.title = title;
 }
}
