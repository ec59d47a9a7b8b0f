/*
 * Declares the cover image, icon and three text views of a featured album tile, plus a bindable
 * FeaturedAlbumViewModel. The concrete subclass supplies the views and implements setViewModel;
 * the getter only reads the stored field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.album.FeaturedAlbumViewModel;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class ImageCoverBinding extends ViewDataBinding {

    @NonNull
    public final FizyImageCoverView coverImage;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final FizyTextView titleText;
    @NonNull
    public final FizyTextView subtitleText;
    @NonNull
    public final FizyTextView footerText;
    @Bindable
    protected FeaturedAlbumViewModel viewModel;

    /**
     * The five views are stored as final fields, and localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected ImageCoverBinding(Object component, View root, int localFieldCount, FizyImageCoverView coverImage, AppCompatImageView iconImage, FizyTextView titleText, FizyTextView subtitleText, FizyTextView footerText) {
        super(component, root, localFieldCount);
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Nullable
    public FeaturedAlbumViewModel getViewModel() {
        // Reads the protected field directly, which is null while no model is stored.
        return this.viewModel;
    }

    /**
     * Storing the model and scheduling the rebind are left to the concrete binding.
     */
    public abstract void setViewModel(@Nullable FeaturedAlbumViewModel viewModel);
}
