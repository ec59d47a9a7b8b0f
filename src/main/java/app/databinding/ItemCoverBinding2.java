/*
 * Abstract binding base for a cover item. It keeps the cover image view, the linear root and the
 * title view as final fields, set once by a subclass constructor, plus a bindable BaseCarouselItem
 * field for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.carousel.BaseCarouselItem;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class ItemCoverBinding2 extends ViewDataBinding {
  @NonNull
  public final FizyImageCoverView coverView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FizyTextView titleView;

  /**
   * Protected with no accessor here, so only subclasses read or write it.
   */
  @Bindable
  protected BaseCarouselItem coverViewModel;

  protected ItemCoverBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FizyImageCoverView coverView, LinearLayout rootLayout, FizyTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverView = coverView;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }

}
