/*
 * Gives typed access to the three views of an onboarding search list row: a circular image, a
 * selection foreground image and a title-subtitle view. The static inflate methods inflate
 * R.layout.onboarding_search_list_item through ViewDataBinding and return it as this type. The
 * concrete subclass locates the views and hands them to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.ui.TitleSubtitleView;

public abstract class OnboardingSearchListItemBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView circleImage;

  @NonNull
  public final ImageView selectedForeground;

  @NonNull
  public final TitleSubtitleView titleSubtitleView;

  protected OnboardingSearchListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircularImageView circleImage, ImageView selectedForeground,
      TitleSubtitleView titleSubtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleImage = circleImage;
    this.selectedForeground = selectedForeground;
    this.titleSubtitleView = titleSubtitleView;
  }

  /**
   * Fills in the default component from DataBindingUtil. With attachToRoot false, the row takes
   * root's layout parameters but is not added to it, which leaves a list container free to add it
   * later.
   */
  @NonNull
  public static OnboardingSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnboardingSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<OnboardingSearchListItemBinding>inflateInternal(inflater, R.layout.onboarding_search_list_item, root, attachToRoot, component);
  }
}
