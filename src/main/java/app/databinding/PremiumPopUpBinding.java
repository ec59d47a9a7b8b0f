/*
 * Abstract binding that exposes the cover image, three text views, confirm button and cross icon
 * of the premium_pop_up_without_play layout, and inflates that layout through the data binding
 * library. Subclasses pass the views to the constructor, which stores them in final fields. The
 * static inflate pair resolves the default component and then calls inflateInternal with the
 * layout resource.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyButton;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class PremiumPopUpBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FizyButton confirmButton;
    @NonNull
    public final FizyTextView contentText;
    @NonNull
    public final FizyImageCoverView coverImage;
    @NonNull
    public final ImageView crossIcon;
    @NonNull
    public final FizyTextView subtitleText;
    @NonNull
    public final FizyTextView titleText;

    /**
     * crossIcon comes first here although it is declared fourth. Three FizyTextView
     * parameters share a type, so a misplaced argument would compile and fill the wrong field.
     */
    protected PremiumPopUpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView crossIcon, FizyButton confirmButton, FizyTextView contentText
        , FizyImageCoverView coverImage, FizyTextView subtitleText, FizyTextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.contentText = contentText;
        this.coverImage = coverImage;
        this.crossIcon = crossIcon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    @NonNull
    public static PremiumPopUpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so this form differs from the four-argument
        // one only in which component is used.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PremiumPopUpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.premium_pop_up_without_play, root, attachToRoot, component);
    }
}
