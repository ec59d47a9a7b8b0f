/*
 * Base binding for a carousel cover item: a FizyImageCoverView and a text holder with a title and
 * subtitle, inside a card in a ConstraintLayout container. It keeps the given views as public
 * final fields and keeps the bindable carousel item. RadioCoverItemBinding is one subclass that
 * fills these views from the item.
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
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class CoverItemBinding3 extends ViewDataBinding {
  @NonNull
  public final FizyImageCoverView cover;

  @NonNull
  public final LinearLayout textHolder;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FizyTextView title;

  @NonNull
  public final FizyTextView subtitle;

  /**
   * Written by a subclass setter, such as RadioCoverItemBinding.setItem, and read in that
   * subclass's executeBindings.
   */
  @Bindable
  protected BaseCarouselItem item;

  protected CoverItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      FizyImageCoverView cover, LinearLayout textHolder, CardView cardView,
      ConstraintLayout container, FizyTextView title, FizyTextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.textHolder = textHolder;
    this.cardView = cardView;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }
}
