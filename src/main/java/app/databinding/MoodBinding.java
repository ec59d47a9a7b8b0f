/*
 * Holds the views of a screen with a collapsing header as public final fields: an app bar, a
 * collapsing toolbar, header and back images, a container with a recycler, title and subtitle
 * texts, and a bottom bar with an action button. Callers get an instance through inflate, which
 * inflates the layout_mood resource and returns the binding registered for it. The three-argument
 * overload delegates to the four-argument one with the default binding component. No bindable
 * variables are declared, so the binding carries no data of its own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyButton;

public abstract class MoodBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FizyButton actionButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each view unchanged. Several parameters share a type, such as the two image views and
   * the two text views, so a swapped argument would still compile but would bind the wrong view.
   */
  protected MoodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, AppCompatImageView backImage,
      CollapsingToolbarLayout collapsingToolbar, AppCompatImageView headerImage,
      FrameLayout container, RecyclerView recycler, AppCompatTextView titleText,
      AppCompatTextView subtitleText, LinearLayout bottomBar, FizyButton actionButton,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backImage = backImage;
    this.collapsingToolbar = collapsingToolbar;
    this.headerImage = headerImage;
    this.container = container;
    this.recycler = recycler;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bottomBar = bottomBar;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding class registered for that layout
    // id. The cast requires that class to extend MoodBinding, otherwise it throws a
    // ClassCastException.
    return (MoodBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_mood, root, attachToRoot, component);
  }
}
