/*
 * Abstract binding base that holds the two views of a carousel cover row, a circular cover image
 * and a title, plus the bindable item that a subclass binds into them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.carousel.BaseCarouselItem;

public abstract class CoverBinding extends ViewDataBinding {

    @NonNull
    public final CircularImageView coverImage;
    @NonNull
    public final FizyTextView titleText;
    @Bindable
    protected BaseCarouselItem item;

    /**
     * _localFieldCount sets the number of observer slots the subclass can register; the views
     * arrive from the subclass's mapped bindings.
     */
    protected CoverBinding(Object _bindingComponent, View _root,
                           int _localFieldCount, CircularImageView coverImage, FizyTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.titleText = titleText;
    }

}
