/*
 * Exposes a single FrameLayout container view to data binding subclasses, which supply it through
 * the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  // Constructor
  protected FrameContainerBinding(Object bindingComponent , View root , int localFieldCount ,
                                  FrameLayout container ){
    super( bindingComponent , root , localFieldCount );
    this.container = container;
  }

}
