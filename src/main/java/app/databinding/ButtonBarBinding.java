/*
 * Abstract binding base that holds the inflated views of a promo banner layout (two buttons, an
 * image, the button row and its container) together with the PromoBannerViewModel they are bound
 * to.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.album.PromoBannerViewModel;
import com.sysabex.gncplay.widget.FizyButton;

public abstract class ButtonBarBinding extends ViewDataBinding {
    @NonNull
    public final FizyButton primaryButton;
    @NonNull
    public final FizyButton secondaryButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout buttonBar;
    @NonNull
    public final RelativeLayout container;
    /**
     * Assigned only through a subclass's setViewModel; this class offers no getter for it.
     */
    @Bindable
    protected PromoBannerViewModel viewModel;

    /**
     * The local field count goes straight to ViewDataBinding; the five view references are stored
     * once and never change.
     */
    protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount, FizyButton primaryButton, FizyButton secondaryButton, ImageView image, LinearLayout buttonBar, RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.image = image;
        this.buttonBar = buttonBar;
        this.container = container;
    }

    public abstract void setViewModel(@Nullable PromoBannerViewModel viewModel);
}
