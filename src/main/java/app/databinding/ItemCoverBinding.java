/*
 * Abstract binding base for a carousel cover layout, holding its image, cover view, title and
 * subtitle views plus the BaseCarouselItem they show.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.carousel.BaseCarouselItem;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class ItemCoverBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final FizyImageCoverView cover;
    @NonNull
    public final FizyTextView title;
    @NonNull
    public final FizyTextView subtitle;
    /**
     * Protected, with no setter or getter here, so assigning it is left to a subclass.
     */
    @Bindable
    protected BaseCarouselItem viewModel;

    /**
     * Stores the four view references once; they stay fixed for the life of the binding.
     */
    protected ItemCoverBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, FizyImageCoverView cover, FizyTextView title, FizyTextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.cover = cover;
        this.title = title;
        this.subtitle = subtitle;
    }
}
