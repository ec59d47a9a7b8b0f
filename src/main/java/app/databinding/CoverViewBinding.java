/*
 * Abstract data-binding holder for a cover row. It keeps one bindable MediaItem and final
 * references to a cover view, an image, a container, an explicit-content icon, and title and
 * subtitle texts. Subclasses supply the item handling and binding logic; this class only stores
 * the views handed to its constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.model.base.MediaItem;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class CoverViewBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected MediaItem item;
    // views
    @NonNull
    public final FizyImageCoverView cover;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView explicitIcon;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final FizyTextView subtitleText;

    /**
     * Receives the views already located in the inflated layout and stores them; localFieldCount
     * goes to ViewDataBinding as the number of observable slots a subclass may register.
     */
    protected CoverViewBinding(Object bindingComponent, View root, int localFieldCount,
            FizyImageCoverView cover, ImageView image, LinearLayout container,
            ImageView explicitIcon, FizyTextView titleText, FizyTextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.cover = cover;
        this.image = image;
        this.container = container;
        this.explicitIcon = explicitIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
