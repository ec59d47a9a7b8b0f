/*
 * Declares the seven views of the share card layout, which has no bindable variables, and inflates
 * that layout. Both inflate overloads end in ViewDataBinding.inflateInternal, whose result is cast
 * to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class InstagramShareBinding extends ViewDataBinding {

    @NonNull
    public final FizyTextView appNameText;
    @NonNull
    public final FizyTextView bottomText;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageView coverImage;
    @NonNull
    public final AppCompatImageView fizyLogo;
    @NonNull
    public final FizyTextView subTitleText;
    @NonNull
    public final FizyTextView titleText;

    /**
     * The view parameters follow the field names in alphabetical order, not their position in the
     * layout.
     */
    protected InstagramShareBinding(Object component, View root, int localFieldCount, FizyTextView appNameText, FizyTextView bottomText, CardView cardView, AppCompatImageView coverImage, AppCompatImageView fizyLogo, FizyTextView subTitleText, FizyTextView titleText) {
        super(component, root, localFieldCount);
        this.appNameText = appNameText;
        this.bottomText = bottomText;
        this.cardView = cardView;
        this.coverImage = coverImage;
        this.fizyLogo = fizyLogo;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static InstagramShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InstagramShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToParent false, the root is inflated on its own and not
        // attached to any view hierarchy.
        return (InstagramShareBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.instagram_share_layout, null, false, component);
    }
}
