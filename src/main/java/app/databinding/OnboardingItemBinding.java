/*
 * Holds typed references to the views of the onboarding list item layout: a circular avatar image,
 * an image drawn over it when selected, and a title and subtitle view. It declares no bindable
 * variables, so it exposes views only. The static inflate methods create the layout together with
 * a concrete binding.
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

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.ui.TitleSubtitleView;

abstract public class OnboardingItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CircularImageView avatarImage;
    @NonNull
    public final ImageView selectedForeground;
    @NonNull
    public final TitleSubtitleView titleSubtitleView;

    protected OnboardingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircularImageView avatarImage
        , ImageView selectedForeground
        , TitleSubtitleView titleSubtitleView
    ) {
        // The base constructor must run before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.selectedForeground = selectedForeground;
        this.titleSubtitleView = titleSubtitleView;
    }


    @NonNull
    public static OnboardingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component registered through
        // DataBindingUtil.setDefaultComponent, if any.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OnboardingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates onboarding_list_item; with attachToRoot false, root only supplies layout
        // parameters.
        return (OnboardingItemBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.onboarding_list_item, root, attachToRoot, component);
    }

}
