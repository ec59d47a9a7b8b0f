/*
 * Abstract base for an item binding with a title, an image, a circular avatar and a constraint
 * layout container, plus a bindable carousel item view model. The protected constructor sets up
 * the base ViewDataBinding and then stores each view that a subclass passes in as a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.carousel.BaseCarouselItem;

public abstract class ItemBinding extends ViewDataBinding {
 @NonNull
 public final FizyTextView titleText;

 @NonNull
 public final ImageView imageView;

 @NonNull
 public final CircularImageView avatarImage;

 @NonNull
 public final ConstraintLayout container;

 // == Initialization =============================================================================================
 protected ItemBinding(Object bindingComponent, View root, int localFieldCount
         , FizyTextView titleText
         , ImageView imageView
         , CircularImageView avatarImage
         , ConstraintLayout container
 ) {
  // Runs first, so the base tracks localFieldCount observable slots before the views are stored.
  super(bindingComponent, root, localFieldCount);
  this.titleText = titleText;
  this.imageView = imageView;
  this.avatarImage = avatarImage;
  this.container = container;
 }


// === Binding facilities =========================================================================================
 @Bindable
 protected BaseCarouselItem viewModel;
}
