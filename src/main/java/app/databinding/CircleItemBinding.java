/*
 * Base binding for a carousel item layout that shows a circular image, a nested circle view, and a
 * title and subtitle inside a card. It only holds the views given to its constructor as public
 * final fields, plus the carousel item. Binding that item to the views is left to a subclass,
 * since executeBindings is not implemented here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.carousel.BaseCarouselItem;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.NestedCircleView;

public abstract class CircleItemBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView circleImage;

  @NonNull
  public final LinearLayout textHolder;

  @NonNull
  public final NestedCircleView nestedCircle;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FizyTextView title;

  @NonNull
  public final FizyTextView subtitle;

  @Bindable
  protected BaseCarouselItem item;

  protected CircleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView circleImage, LinearLayout textHolder, NestedCircleView nestedCircle,
      CardView cardView, ConstraintLayout container, FizyTextView title, FizyTextView subtitle) {
    // The local field count tells the base class how many observable slots to reserve for the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.circleImage = circleImage;
    this.textHolder = textHolder;
    this.nestedCircle = nestedCircle;
    this.cardView = cardView;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }
}
