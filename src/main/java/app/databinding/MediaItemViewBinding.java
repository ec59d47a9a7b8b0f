/*
 * Holds references to two text views and a plain view of a media item layout. Static inflate
 * methods build a binding for that layout. The class declares no variables and no binding logic.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class MediaItemViewBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.sysabex.gncplay.widget.FizyTextView artistNameTView;
    @NonNull
    public final android.view.View dotView1;
    @NonNull
    public final com.sysabex.gncplay.widget.FizyTextView nameTView;
    /**
     * artistNameTView and nameTView share a type, so passing them in swapped order compiles but mislabels the
     * views.
     */
    protected MediaItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.sysabex.gncplay.widget.FizyTextView artistNameTView
            , android.view.View dotView1
            , com.sysabex.gncplay.widget.FizyTextView nameTView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artistNameTView = artistNameTView;
        this.dotView1 = dotView1;
        this.nameTView = nameTView;
    }

    @NonNull
    public static MediaItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil, which is null unless the app
        // has set one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MediaItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates media_item_view and returns the binding class mapped to that
        // layout, so the typed result relies on that class extending this one. When attachToRoot
        // is true and root is non-null, the inflated view is added to root.
        return ViewDataBinding.<MediaItemViewBinding>inflateInternal(inflater, com.sysabex.gncplay.AppResources.layout.media_item_view, root, attachToRoot, component);
    }
}
