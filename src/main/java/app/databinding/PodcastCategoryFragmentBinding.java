/*
 * Abstract binding that exposes the toolbar and RecyclerView of the fragment_podcast_category
 * layout and inflates that layout through the data binding library. The three-argument inflate
 * delegates to the four-argument one with the default binding component, and the four-argument one
 * hands the layout resource to inflateInternal.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class PodcastCategoryFragmentBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FizyToolbar fizyToolbar;
    @NonNull
    public final RecyclerView podcastCategoryRView;

    protected PodcastCategoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyToolbar fizyToolbar, RecyclerView podcastCategoryRView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fizyToolbar = fizyToolbar;
        this.podcastCategoryRView = podcastCategoryRView;
    }
    @NonNull
    public static PodcastCategoryFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the component registered as default with DataBindingUtil; a caller that needs
        // another component must use the deprecated overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PodcastCategoryFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_podcast_category, root, attachToRoot, component);
    }
}
