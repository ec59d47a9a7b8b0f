/*
 * Abstract base for a cover card binding that keeps non-null references to the card's image, text
 * and container views and a bindable carousel item view model. A subclass finds the inflated views
 * and hands them to the protected constructor, which sets up the base ViewDataBinding before
 * storing each view in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.carousel.BaseCarouselItem;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class CoverCardBinding extends ViewDataBinding {
 @NonNull
 public final FizyImageCoverView coverImage;

 @NonNull
 public final LinearLayout textHolder;

 @NonNull
 public final RelativeLayout container;

 @NonNull
 public final FizyTextView titleText;

 @NonNull
 public final FizyTextView subtitleText;

 // == Initialization =============================================================================================
 protected CoverCardBinding(Object bindingComponent, View root, int localFieldCount
         , FizyImageCoverView coverImage
         , LinearLayout textHolder
         , RelativeLayout container
         , FizyTextView titleText
         , FizyTextView subtitleText
 ) {
  // The base is set up first, so it can track localFieldCount observable slots before any view is
  // stored.
  super(bindingComponent, root, localFieldCount);
  this.coverImage = coverImage;
  this.textHolder = textHolder;
  this.container = container;
  this.titleText = titleText;
  this.subtitleText = subtitleText;
 }


// === Binding facilities =========================================================================================
 @Bindable
 protected BaseCarouselItem viewModel;
}
