/*
 * Abstract binding for a list page with a toolbar, title, action button and list, exposing two
 * bindable variables. One is a ViewStateModel whose visibility values the subclass reads, and the
 * other is an ArtistVideosViewModel for the list content. Subclasses implement both setters and
 * store into the protected fields, which is what the getter returns.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.ArtistVideosViewModel;
import app.album.ViewStateModel;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class ListPageBinding2 extends ViewDataBinding {
  @NonNull
  public final FizyButton actionButton;

  @NonNull
  public final FizyToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FizyTextView titleView;

  @Bindable
  protected ViewStateModel itemViewModel;

  @Bindable
  protected ArtistVideosViewModel listViewModel;

  protected ListPageBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FizyButton actionButton, FizyToolbar toolbar, RecyclerView recyclerView, FizyTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  public abstract void setItemViewModel(@Nullable ViewStateModel itemViewModel);

  /**
   * Returns the list model that setListViewModel last stored, or null before one is set.
   */
  @Nullable
  public ArtistVideosViewModel getListViewModel() {
    return listViewModel;
  }

  public abstract void setListViewModel(@Nullable ArtistVideosViewModel listViewModel);
}
