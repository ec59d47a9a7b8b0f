/*
 * Declares the views of a toolbar list screen plus two bindable models, a LatestPlaylistsViewModel
 * and a ViewStateModel. The views are a toolbar, a recycler view and two text views. The setters
 * are abstract, so a subclass decides how a new model is observed and rebound. The getters return
 * whatever the last setter stored, and null before any call.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.ViewStateModel;
import com.sysabex.gncplay.viewModel.LatestPlaylistsViewModel;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * Contains a {@link FizyToolbar} and a {@link RecyclerView} to list items.
 */

public abstract class ToolbarListBinding extends ViewDataBinding {
  @NonNull
  public final FizyToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FizyTextView emptyText;

  @NonNull
  public final FizyTextView subtitleText;

  @Bindable
  protected LatestPlaylistsViewModel viewModel;

  @Bindable
  protected ViewStateModel fragmentModel;

  /**
   * The subclass passes the mapped views, and each is kept in a final field for the binding's
   * lifetime.
   */
  protected ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FizyToolbar toolbar, RecyclerView recyclerView, FizyTextView emptyText,
      FizyTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable LatestPlaylistsViewModel viewModel);

  @Nullable
  public LatestPlaylistsViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setFragmentModel(@Nullable ViewStateModel fragmentModel);

  @Nullable
  public ViewStateModel getFragmentModel() {
    return fragmentModel;
  }
}
