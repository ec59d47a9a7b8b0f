/*
 * Wraps the single category-name text view of the podcast category item layout. inflate loads
 * R.layout.layout_podcast_category_item through ViewDataBinding, and the concrete subclass
 * supplies the text view to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class PodcastCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final FizyTextView categoryName;

  protected PodcastCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FizyTextView categoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryName = categoryName;
  }

  @NonNull
  public static PodcastCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingUtil component. attachToRoot controls whether the new view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component on as given, null included.
   */
  @Deprecated
  @NonNull
  public static PodcastCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PodcastCategoryItemBinding>inflateInternal(inflater, R.layout.layout_podcast_category_item, root, attachToRoot, component);
  }
}
