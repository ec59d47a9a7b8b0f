/*
 * Abstract binding for the lyrics share layout that exposes its ten views as final fields: title,
 * subtitle, card, cover and share images, label, the two constraint layouts, footer and caption.
 * Instances come from inflate, which inflates the layout with no parent and without attaching it,
 * so the caller decides where the resulting root view goes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class LyricsShareBinding extends ViewDataBinding {
    @NonNull
    public final FizyTextView title;
    @NonNull
    public final FizyTextView subtitle;
    @NonNull
    public final CardView card;
    @NonNull
    public final AppCompatImageView coverImage;
    @NonNull
    public final AppCompatImageView shareIcon;
    @NonNull
    public final FizyTextView label;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ConstraintLayout shareLayout;
    @NonNull
    public final FizyTextView footer;
    @NonNull
    public final FizyTextView caption;

    /**
     * Takes the view references in the order the fields are declared and never reassigns them.
     */
    protected LyricsShareBinding(Object _bindingComponent, View _root, int _localFieldCount, FizyTextView title, FizyTextView subtitle, CardView card, AppCompatImageView coverImage, AppCompatImageView shareIcon, FizyTextView label, ConstraintLayout layout, ConstraintLayout shareLayout, FizyTextView footer, FizyTextView caption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.card = card;
        this.coverImage = coverImage;
        this.shareIcon = shareIcon;
        this.label = label;
        this.layout = layout;
        this.shareLayout = shareLayout;
        this.footer = footer;
        this.caption = caption;
    }

    @NonNull
    public static LyricsShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LyricsShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned binding's root is detached and
        // must be placed by the caller.
        return (LyricsShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.lyrics_share, null, false, component);
    }

}
