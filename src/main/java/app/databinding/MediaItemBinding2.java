/*
 * Abstract base exposing five views of a media row, four text views and one image, plus the
 * bindable EmptyStateViewModel item that subclasses apply to them. Subclasses supply the views
 * through the constructor and implement setItem, which must store into mItem for getItem to return
 * it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.sysabex.gncplay.widget.FizyTextView;

import app.album.EmptyStateViewModel;

public abstract class MediaItemBinding2 extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected EmptyStateViewModel mItem;

    @NonNull
    public final FizyTextView durationView;
    @NonNull
    public final FizyTextView subtitleView;
    @NonNull
    public final FizyTextView artistView;
    @NonNull
    public final FizyTextView titleView;
    @NonNull
    public final ImageView coverImage;

    /**
     * Views are assigned by parameter position, and four share the text view type, so argument
     * order alone decides which field gets which view.
     */
    protected MediaItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FizyTextView durationView, FizyTextView subtitleView, FizyTextView artistView
        , FizyTextView titleView, ImageView coverImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.durationView = durationView;
        this.subtitleView = subtitleView;
        this.artistView = artistView;
        this.titleView = titleView;
        this.coverImage = coverImage;
    }

    public abstract void setItem(@Nullable EmptyStateViewModel Item);

    @Nullable
    public EmptyStateViewModel getItem() {
        return mItem;
    }
}
