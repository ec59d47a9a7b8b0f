/*
 * Holds the views of a cover row: three icons, a cover image, a container and two text lines,
 * along with a bindable carousel item. The constructor receives each view once and stores it in a
 * final field, so an instance stays tied to one inflated view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.carousel.BaseCarouselItem;

import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;

public abstract class CoverItemBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView centerIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final FizyImageCoverView coverView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final FizyTextView titleText;

    @NonNull
    public final FizyTextView subtitleText;

    /**
     * The cover item is kept for subclasses to use in binding. This class declares no setter or
     * getter for it, so subclasses are the only code that can assign or read it.
     */
    @Bindable
    protected BaseCarouselItem coverModel;

    protected CoverItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftIcon, ImageView centerIcon, ImageView rightIcon, FizyImageCoverView coverView, RelativeLayout container, FizyTextView titleText, FizyTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.coverView = coverView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
