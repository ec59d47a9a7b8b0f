/*
 * Base binding for the podcast trailer layout, holding its title, image, play button, container,
 * trailer text and duration text as final fields. It declares no bindable variables, so the view
 * fields are all it exposes. The static inflate methods build it by inflating that layout, and the
 * shorter form uses the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class PodcastTrailerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FizyTextView title;
    @NonNull
    public final ImageView image;
    @NonNull
    public final AppCompatImageView playButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final FizyTextView trailerText;
    @NonNull
    public final FizyTextView durationText;

    /**
     * Keeps each view passed in. PodcastTrailerBindingImpl supplies them from the bindings array,
     * in this parameter order.
     */
    protected PodcastTrailerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FizyTextView title
            , ImageView image
            , AppCompatImageView playButton
            , ConstraintLayout container
            , FizyTextView trailerText
            , FizyTextView durationText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.image = image;
        this.playButton = playButton;
        this.container = container;
        this.trailerText = trailerText;
        this.durationText = durationText;
    }

    @NonNull
    public static PodcastTrailerBinding inflate(@NonNull LayoutInflater inflater
                                                , @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PodcastTrailerBinding inflate(@NonNull LayoutInflater inflater
                                                , @Nullable ViewGroup root, boolean attachToRoot
                                                , @Nullable Object component) {
        // Inflates the trailer layout, optionally attaching it to root, and returns its binding as
        // this type.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_podcast_trailer, root, attachToRoot, component);
    }
}
