/*
 * Holds the views of a circular card item together with a bindable carousel item. The views are a
 * circular image, a nested circle view, a card, a layout holder and two text views. A concrete
 * subclass finds the views and passes them to the constructor, which stores each one in a final
 * field. No inflate helper is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.NestedCircleView;

import app.carousel.BaseCarouselItem;

public abstract class CircleCardItemBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView circleImage;

  @NonNull
  public final LinearLayout layoutHolder;

  @NonNull
  public final NestedCircleView nestedCircleView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FizyTextView titleText;

  @NonNull
  public final FizyTextView subtitleText;

  @Bindable
  protected BaseCarouselItem item;

  protected CircleCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView circleImage, LinearLayout layoutHolder, NestedCircleView nestedCircleView,
      CardView cardView, ConstraintLayout rootLayout, FizyTextView titleText,
      FizyTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleImage = circleImage;
    this.layoutHolder = layoutHolder;
    this.nestedCircleView = nestedCircleView;
    this.cardView = cardView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
