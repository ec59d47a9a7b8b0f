/*
 * Holds typed references to the three views of the selected artist onboarding item layout, and
 * inflates that layout through the data binding library. A subclass finds the views and passes
 * them to the protected constructor. The three-argument inflate forwards to the four-argument one
 * with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class ArtistOnboardingItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final CircularImageView circleImage;
    @NonNull
    public final ImageView crossIcon;
    @NonNull
    public final FizyTextView nameView;

    protected ArtistOnboardingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircularImageView circleImage
        , ImageView crossIcon
        , FizyTextView nameView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleImage = circleImage;
        this.crossIcon = crossIcon;
        this.nameView = nameView;
    }

    @NonNull
    public static ArtistOnboardingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil, so callers need not supply
        // one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ArtistOnboardingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates artist_onboarding_selected_item and returns the binding made
        // for it, and the cast assumes that binding is of this type; attachToRoot works as in
        // LayoutInflater.
        return (ArtistOnboardingItemBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, AppResources.layout.artist_onboarding_selected_item, root, attachToRoot, bindingComponent);
    }

}
