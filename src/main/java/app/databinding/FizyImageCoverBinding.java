/*
 * Holds a cover ImageView inside a CardView for the fizy_image_cover layout, and offers static
 * inflate helpers that build the concrete binding for that layout through the data binding
 * runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.AppResources;

public abstract class FizyImageCoverBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final CardView coverCard;

    /**
     * Stores the two views resolved from the inflated layout; the base constructor keeps the root
     * view and the count of observed local fields.
     */
    protected FizyImageCoverBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView coverImage
        , CardView coverCard
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.coverCard = coverCard;
    }

	
    @NonNull
    public static FizyImageCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default component from DataBindingUtil, so callers never
        // pass one.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	
    @NonNull
    @Deprecated
    public static FizyImageCoverBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the runtime builds a FizyImageCoverBinding for the fizy_image_cover
        // layout id.
        return (FizyImageCoverBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.fizy_image_cover, root, attachToRoot, component
        );
    }
}
