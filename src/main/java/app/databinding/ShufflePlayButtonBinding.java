/*
 * Abstract binding for the playlist shuffle-and-play button layout, holding its shuffle and play
 * icons. The static inflate overloads load the playlist_shuffle_play_button layout through
 * ViewDataBinding.inflateInternal. The three-argument form passes DataBindingUtil's default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;

public abstract class ShufflePlayButtonBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView shuffleIcon;
    @NonNull
    public final ImageView playIcon;

    /**
     * Stores the two icon views mapped from the inflated layout; both are non-null.
     */
    protected ShufflePlayButtonBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView shuffleIcon, ImageView playIcon) {
        super(bindingComponent, root, localFieldCount);
        this.shuffleIcon = shuffleIcon;
        this.playIcon = playIcon;
    }

    @NonNull
    public static ShufflePlayButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ShufflePlayButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result is cast to this type. root may be null, and attachToRoot decides whether the
        // new view is added to it.
        return (ShufflePlayButtonBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.playlist_shuffle_play_button,
            root, attachToRoot, bindingComponent);
    }
}
