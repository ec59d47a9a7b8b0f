package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

/**
 * Base holding the views of double_select_options_fragment; subclasses supply each view through
 * the constructor.
 */
public abstract class DoubleSelectOptionsBinding extends ViewDataBinding { 

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RecyclerView filtersList;

  @NonNull
  public final RecyclerView ordersList;

  @NonNull
  public final FizyTextView moreFiltersTitle;

  @NonNull
  public final FizyTextView moreOrdersTitle;

  // Constructor
  protected DoubleSelectOptionsBinding(Object bindingComponent , View root , int localFieldCount , Barrier 
  barrier , ConstraintLayout constraintLayout , View divider , ImageView backgroundImage , 
  RecyclerView filtersList , RecyclerView ordersList , FizyTextView moreFiltersTitle , FizyTextView 
  moreOrdersTitle ){
    // localFieldCount is how many observable objects the subclass watches; it is passed through
    // unchanged.
    super( bindingComponent , root , localFieldCount );
    this.barrier = barrier;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.backgroundImage = backgroundImage;
    this.filtersList = filtersList;
    this.ordersList = ordersList;
    this.moreFiltersTitle = moreFiltersTitle;
    this.moreOrdersTitle = moreOrdersTitle;
  }

  /**
   * Inflates the layout of this Binding using the default binding component.
   * @param inflater the inflater to use to inflate the view hierarchy
   * @param parent a container for the view hierarchy being inflated to attach the view hierarchy to
   * @param attachToParent whether to attach the inflated hierarchy to parent
   * @return the binding for the inflated view hierarchy
   */
  @NonNull
  public static DoubleSelectOptionsBinding inflate( @NonNull LayoutInflater inflater , @Nullable 
  ViewGroup parent , boolean attachToParent ){
    // Uses the default binding component, so any custom adapters registered globally apply.
    return inflateInternal( inflater , parent , attachToParent , DataBindingUtil.getDefaultComponent() );
  }

  /**
   * Inflates the layout of this Binding using the given binding component.
   * @param inflater The inflater used to inflate the view.
   * @param parent The parent the view hierarchy will be attached to.
   * @param attachToParent If the view should be attached to the parent.
   * @param component The binding component to use.
   * @return The binding for the inflated view hierarchy.
   */
  @Deprecated
  @NonNull
  public static DoubleSelectOptionsBinding inflateInternal( @NonNull LayoutInflater inflater , @Nullable 
  ViewGroup parent , boolean attachToParent , @Nullable Object component ){
    // The caller's declared type fixes what is returned. The layout must map to a subclass of this
    // class, or the assignment fails at runtime with a cast error.
    return ViewDataBinding.inflateInternal( inflater , AppResources.layout.double_select_options_fragment , parent , attachToParent , component );
  }
}
