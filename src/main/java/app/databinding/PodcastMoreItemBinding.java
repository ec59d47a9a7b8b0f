/*
 * Abstract binding for the podcast more item layout, exposing its cover view and the title,
 * summary and category text views as final fields. It has no bindable variables, and its static
 * inflate methods build it from the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class PodcastMoreItemBinding extends ViewDataBinding {
  @NonNull
  public final FizyTextView categoryView;

  @NonNull
  public final FizyImageCoverView coverView;

  @NonNull
  public final FizyTextView summaryView;

  @NonNull
  public final FizyTextView titleView;

  protected PodcastMoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FizyTextView categoryView, FizyImageCoverView coverView, FizyTextView summaryView,
      FizyTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryView = categoryView;
    this.coverView = coverView;
    this.summaryView = summaryView;
    this.titleView = titleView;
  }

  /**
   * Delegates using DataBindingUtil's default component. With attachToRoot false, the parent is
   * used only for layout parameters.
   */
  @NonNull
  public static PodcastMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates layout_podcast_more_item through the data binding runtime and casts the result to
   * this type.
   */
  @Deprecated
  @NonNull
  public static PodcastMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PodcastMoreItemBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_podcast_more_item, root, attachToRoot, component);
  }
}
