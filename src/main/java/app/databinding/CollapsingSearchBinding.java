/*
 * Abstract data binding for a collapsing search screen. It holds the eight views of its layout as
 * final fields and one bindable MyPodcastsSection variable. A subclass passes the views to the
 * constructor in the order its layout mapping yields them. It also implements setSearchViewModel,
 * which stores the model in searchViewModel so that the getter returns it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

import view.mylist.MyPodcastsSection;

public abstract class CollapsingSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FizyTextView searchTextView;

  @NonNull
  public final FizyToolbar toolbar;

  @NonNull
  public final ImageView orderTypeView;

  @NonNull
  public final RecyclerView rvPodcasts;

  @NonNull
  public final AppCompatEditText searchEditText;

  /**
   * Only the subclass setter writes this field, and the views reflect a new value only after the
   * next binding pass reads it.
   */
  @Bindable
  protected MyPodcastsSection searchViewModel;

  protected CollapsingSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView clearButton, CollapsingToolbarLayout collapsingToolbar,
      FizyTextView searchTextView, FizyToolbar toolbar, ImageView orderTypeView,
      RecyclerView rvPodcasts, AppCompatEditText searchEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clearButton = clearButton;
    this.collapsingToolbar = collapsingToolbar;
    this.searchTextView = searchTextView;
    this.toolbar = toolbar;
    this.orderTypeView = orderTypeView;
    this.rvPodcasts = rvPodcasts;
    this.searchEditText = searchEditText;
  }

  /**
   * Returns whatever setSearchViewModel last stored, or null before any model has been set.
   */
  @Nullable
  public MyPodcastsSection getListViewModel() {
    return searchViewModel;
  }

  /**
   * The implementation registers the model for change notifications and schedules a rebind.
   * Passing null clears the list's adapter and layout manager on the next pass.
   */
  public abstract void setSearchViewModel(@Nullable MyPodcastsSection searchViewModel);
}
