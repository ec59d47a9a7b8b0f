/*
 * Base binding for a progress row with a container, a title, an image, a progress bar and a
 * subtitle, plus a bindable NetworkRetryViewModel. Subclasses must implement setModel, and
 * getModel returns whatever sits in mModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FizyTextView;

import app.album.NetworkRetryViewModel;

public abstract class ProgressItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final FizyTextView title;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final FizyTextView subtitle;
    // variables
    @Bindable
    protected NetworkRetryViewModel mModel;

    /**
     * Keeps each view as a final field after handing the component, root and slot count to
     * ViewDataBinding.
     */
    protected ProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout container
            , FizyTextView title
            , ImageView image
            , ProgressBar progress
            , FizyTextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
        this.image = image;
        this.progress = progress;
        this.subtitle = subtitle;
    }

    /**
     * getModel reads mModel, so a subclass's setModel must assign mModel for getModel to see the
     * new value.
     */
    public abstract void setModel(@Nullable NetworkRetryViewModel model);

    @Nullable
    public NetworkRetryViewModel getModel() {
        // Returns null until a subclass stores a model.
        return mModel;
    }
}
