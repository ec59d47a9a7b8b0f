/*
 * Base binding for the more-media-items layout, exposing its toolbar and its recycler list. The
 * static inflate methods create the binding by inflating that layout, and the shorter form uses
 * the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class MoreMediaItemsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Keeps the two views as final fields. No bindable variables are declared here.
     */
    protected MoreMediaItemsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FizyToolbar toolbar
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static MoreMediaItemsBinding inflate(@NonNull LayoutInflater inflater
                                                , @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form, passing DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MoreMediaItemsBinding inflate(@NonNull LayoutInflater inflater
                                                , @Nullable ViewGroup root, boolean attachToRoot
                                                , @Nullable Object component) {
        // inflateInternal inflates the layout, optionally attaching it to root, and returns its
        // binding as this type.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.fragment_more_media_items, root, attachToRoot, component);
    }
}
