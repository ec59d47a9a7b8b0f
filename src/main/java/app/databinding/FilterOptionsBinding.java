/*
 * Declares the views and the bindable filterModel variable for a filter layout that has a header,
 * a list and an empty-state text. The concrete subclass implements setFilterModel, and the getter
 * reads back the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.album.VideoListViewModel;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class FilterOptionsBinding extends ViewDataBinding { 

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FizyTextView emptyText;

  // Bindable Field for databinding
  @Bindable
  protected VideoListViewModel filterModel;

  // Constructor
  protected FilterOptionsBinding(Object bindingComponent , View root , int localFieldCount , 
  LinearLayout container , RelativeLayout header , RecyclerView list , FizyTextView emptyText 
  ){
    super( bindingComponent , root , localFieldCount );
    this.container = container;
    this.header = header;
    this.list = list;
    this.emptyText = emptyText;

  }

  /**
   * Takes a nullable model, so a binding can be left without one.
   */
  public abstract void setFilterModel( @Nullable VideoListViewModel filterModel ) ;

  @Nullable
  public VideoListViewModel getFilterModel(){
    // Returns null until a subclass setter has assigned the field, because the field starts unset.
    return filterModel;
  }
}
