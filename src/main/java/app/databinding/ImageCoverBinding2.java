/*
 * Abstract holder for the four views of an image cover layout plus a protected bindable media
 * item, which subclasses read and assign directly.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class ImageCoverBinding2 extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final FizyTextView titleView;
    @NonNull
    public final FizyTextView subtitleView;
    @NonNull
    public final FizyImageCoverView coverImage;
    // variables
    @Bindable
    protected com.sysabex.model.base.MediaItem item;

    /**
     * Each argument is stored in the field of the same name, but the cover image comes first here
     * although it is declared last, so subclasses must follow this parameter order.
     */
    protected ImageCoverBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FizyImageCoverView coverImage
        , RelativeLayout container
        , FizyTextView titleView
        , FizyTextView subtitleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.coverImage = coverImage;
    }

}
