/*
 * Abstract binding that holds an icon ImageView and a label text view, plus a @Bindable
 * BaseCarouselItem field for subclasses to set and read. The constructor only saves the two view
 * references.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.carousel.BaseCarouselItem;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class SimpleItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final FizyTextView labelText;
    // variables
    @Bindable
    protected BaseCarouselItem item;

    protected SimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage
        , FizyTextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
