/*
 * Base binding for a paged list screen with a FizyToolbar, a RecyclerView, and title and subtitle
 * texts. It holds two bindable variables, a LatestAudioBooksViewModel and a ViewStateModel page
 * state. Its setters are abstract and the getters read back the protected fields, so the values
 * seen depend on what the subclass setter stored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.ViewStateModel;
import com.sysabex.gncplay.viewModel.LatestAudioBooksViewModel;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class PageListBinding extends ViewDataBinding {
  @NonNull
  public final FizyToolbar toolbar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FizyTextView titleText;

  @NonNull
  public final FizyTextView subtitleText;

  /**
   * Written by a subclass's setViewModel; getViewModel returns null until that has been called.
   */
  @Bindable
  protected LatestAudioBooksViewModel viewModel;

  /**
   * Kept apart from the view model, so the page state can be swapped without replacing the view
   * model.
   */
  @Bindable
  protected ViewStateModel pageState;

  protected PageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FizyToolbar toolbar, RecyclerView recycler, FizyTextView titleText,
      FizyTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recycler = recycler;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setPageState(@Nullable ViewStateModel pageState);

  public abstract void setViewModel(@Nullable LatestAudioBooksViewModel viewModel);

  @Nullable
  public ViewStateModel getPageState() {
    return pageState;
  }

  @Nullable
  public LatestAudioBooksViewModel getViewModel() {
    return viewModel;
  }
}
