/*
 * Holds typed references to a cover card's avatar image, ring, card and container, so that data
 * binding subclasses can expose them after passing in the views they found.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.widget.NestedCircleView;

public abstract class CoverCardBinding5 extends ViewDataBinding {

  @NonNull
  public final CircularImageView avatar;

  @NonNull
  public final NestedCircleView ring;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout container;

  // Constructor
  protected CoverCardBinding5(Object bindingComponent , View root , int localFieldCount , 
  CircularImageView avatar , NestedCircleView ring , CardView card , ConstraintLayout 
  container ){
    // Each final view field is assigned exactly once, after the base binding has been set up with
    // the root and the field count.
    super( bindingComponent , root , localFieldCount );
    this.avatar = avatar;
    this.ring = ring;
    this.card = card;
    this.container = container;
  }

}
