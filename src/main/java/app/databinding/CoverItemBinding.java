/*
 * Abstract binding that holds the views of a cover item layout (cover image, text container, play
 * icon, overlay and two text views) plus a bindable BaseCarouselItem. A concrete subclass supplies
 * the views through the constructor and does the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

import app.carousel.BaseCarouselItem;

public abstract class CoverItemBinding extends ViewDataBinding {

    /**
     * This class never writes the item; it is left for the subclass to assign.
     */
    @Bindable
    protected BaseCarouselItem item;
    @NonNull
    public final FizyImageCoverView coverImage;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final RelativeLayout overlay;

    @NonNull
    public final FizyTextView titleText;

    @NonNull
    public final FizyTextView subtitleText;

    protected CoverItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyImageCoverView coverImage
        , LinearLayout textContainer
        , ImageView playIcon
        , RelativeLayout overlay
        , FizyTextView titleText
        , FizyTextView subtitleText
    ) {
        // The local field count is the number of observable slots the subclass will register,
        // passed straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.textContainer = textContainer;
        this.playIcon = playIcon;
        this.overlay = overlay;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
