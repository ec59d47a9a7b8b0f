/*
 * Holds the views and the bindable carousel item for a layout with a circular avatar, a nested
 * circle, a card, a content layout and a title. Subclasses supply the views through the
 * constructor and do the actual binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.NestedCircleView;

import app.carousel.BaseCarouselItem;

/**
 * No setter for mItem is declared here, so any value it holds comes from a subclass.
 */
public abstract class CircleAvatarItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CircularImageView avatar;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final NestedCircleView nestedCircle;
    @NonNull
    public final CardView card;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FizyTextView titleView;
    // variables
    @Bindable
    protected BaseCarouselItem mItem;

    /**
     * Passes the binding component, root view and number of observed local slots to
     * ViewDataBinding, then keeps each view. The fields are final, so the views stay fixed for the
     * life of the binding.
     */
    protected CircleAvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircularImageView avatar
            , LinearLayout container
            , NestedCircleView nestedCircle
            , CardView card
            , ConstraintLayout contentLayout
            , FizyTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.container = container;
        this.nestedCircle = nestedCircle;
        this.card = card;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }
}
