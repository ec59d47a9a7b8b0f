/*
 * Holds typed references to thirteen views: a check box, six image views, a cover view, a linear
 * and two relative layouts, and title and subtitle texts. It also holds a bindable media item
 * model. The class has no setter, getter or binding logic of its own; a subclass fills the views
 * through the constructor and manages mViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SelectableMediaItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.CheckBox checkBox;
    @NonNull
    public final android.widget.ImageView image;
    /**
     * coverView is a custom cover type, unlike the six plain ImageView fields, so it cannot be
     * passed in their places.
     */
    @NonNull
    public final com.sysabex.gncplay.viewModel.FizyImageCoverView coverView;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.ImageView icon2;
    @NonNull
    public final android.widget.ImageView icon3;
    @NonNull
    public final android.widget.ImageView icon4;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout2;
    @NonNull
    public final com.sysabex.gncplay.widget.FizyTextView titleText;
    @NonNull
    public final com.sysabex.gncplay.widget.FizyTextView subtitleText;
    // variables
    @Bindable
    protected com.sysabex.model.base.MediaItem mViewModel;
    protected SelectableMediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.CheckBox checkBox
            , android.widget.ImageView image
            , com.sysabex.gncplay.viewModel.FizyImageCoverView coverView
            , android.widget.ImageView icon
            , android.widget.ImageView icon2
            , android.widget.ImageView icon3
            , android.widget.ImageView icon4
            , android.widget.LinearLayout container
            , android.widget.RelativeLayout relativeLayout
            , android.widget.ImageView imageView
            , android.widget.RelativeLayout relativeLayout2
            , com.sysabex.gncplay.widget.FizyTextView titleText
            , com.sysabex.gncplay.widget.FizyTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.image = image;
        this.coverView = coverView;
        this.icon = icon;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.container = container;
        this.relativeLayout = relativeLayout;
        this.imageView = imageView;
        this.relativeLayout2 = relativeLayout2;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
