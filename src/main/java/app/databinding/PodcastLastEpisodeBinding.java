/*
 * Abstract binding for the podcast last-episode layout, holding its container, image and title
 * views, with static inflate helpers. The helpers inflate the layout_podcast_last_episode resource
 * through ViewDataBinding.inflateInternal and cast the result to this type. The three-argument
 * form passes DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class PodcastLastEpisodeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView image;
    @NonNull
    public final FizyTextView title;

    protected PodcastLastEpisodeBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, ImageView image, FizyTextView title) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.image = image;
        this.title = title;
    }

    /**
     * Uses the default binding component from DataBindingUtil and delegates to the four-argument
     * overload.
     */
    @NonNull
    public static PodcastLastEpisodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PodcastLastEpisodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null. As with LayoutInflater, attachToRoot decides whether the inflated view
        // is added to root, and the cast returns the binding created for that layout.
        return (PodcastLastEpisodeBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_podcast_last_episode,
            root, attachToRoot, bindingComponent);
    }
}
