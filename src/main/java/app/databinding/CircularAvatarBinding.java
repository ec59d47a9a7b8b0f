/*
 * Holds a circular avatar image, a name text and a bindable BaseCarouselItem; with no getter or
 * setter here, subclasses use the protected field directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.widget.FizyTextView;
import app.carousel.BaseCarouselItem;

public abstract class CircularAvatarBinding extends ViewDataBinding {

    @NonNull
    public final CircularImageView avatarImage;
    @NonNull
    public final FizyTextView nameText;
    @Bindable
    protected BaseCarouselItem viewModel;

    /**
     * localFieldCount goes to ViewDataBinding unchanged.
     */
    protected CircularAvatarBinding(Object component, View root, int localFieldCount, CircularImageView avatarImage, FizyTextView nameText) {
        super(component, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }
}
