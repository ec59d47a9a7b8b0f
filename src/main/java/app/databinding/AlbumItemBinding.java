/*
 * Holds, for one carousel row, the round cover view and the title view that the subclass
 * constructor passes in, plus the bound carousel item. setItem is left to the subclass. getItem
 * only reads the protected item field, so it returns null until that field is written.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.carousel.BaseCarouselItem;

/**
 * Base binding of row_linear_circle_item: a round cover and a title for one carousel item
 * (variable "item"). MediaItemBinding is the generated implementation.
 */
public abstract class AlbumItemBinding extends ViewDataBinding {

    @NonNull
    public final CircularImageView coverImage;
    @NonNull
    public final FizyTextView titleText;
    @Bindable
    protected BaseCarouselItem item;

    protected AlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircularImageView coverImage
        , FizyTextView titleText
    ) {
        // Passes the local field count straight to ViewDataBinding, which sizes its observed-field
        // slots from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.titleText = titleText;
    }

    public abstract void setItem(@Nullable BaseCarouselItem item);

    @Nullable
    public BaseCarouselItem getItem() {
        return item;
    }
}
